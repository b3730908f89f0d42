/*
 * Loads the type-specific result form for a requested exam: it picks a selector from the exam's
 * detail enum, sets the exam id on it and runs it through the injected CrudService. The
 * two-argument overload builds a minimal ExameRequisitado, so both entry points share one path.
 */
package br.gov.bradebex.esus.pec.business.impl.user.exameresultado;

import br.gov.bradebex.esus.CrudService;
import br.gov.bradebex.esus.model.res.exame.ExameRequisitado;
import br.gov.bradebex.esus.model.res.exame.ProcedimentoExameDetalheEspecifico;
import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor.ResultadoExameEspecificoSeletor;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.ProcedimentoExameDetalheEspecificoDbEnum;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.ResultadoExameEspecificoForm;

import org.springframework.stereotype.Component;

@Component
public class ExameResultadoService {

    private final CrudService crudService;

    public ExameResultadoService(final CrudService crudService) {
        this.crudService = crudService;
    }

    @SuppressWarnings("unchecked")
    public ResultadoExameEspecificoForm loadExameResultadoEspecifico(Long id,
            ProcedimentoExameDetalheEspecificoDbEnum especifico) {
        // Only the id and the detail enum are set on this stub, which is all the other overload
        // reads.
        ExameRequisitado er = new ExameRequisitado();
        er.setId(id);
        ProcedimentoExameDetalheEspecifico pede = new ProcedimentoExameDetalheEspecifico();
        pede.setProcedimentoExameDetalheEspecifico(especifico);
        er.setProcedimentoExameDetalheEspecifico(pede);
        return this.loadExameResultadoEspecifico(er);
    }
    
    @SuppressWarnings("unchecked")
    public ResultadoExameEspecificoForm loadExameResultadoEspecifico(ExameRequisitado exameRequisitado) {
        
        // This is checked before the factory is used, so a null id fails with this message even
        // when the enum is also missing.
        if(exameRequisitado.getId() == null) {
            throw new RuntimeException("Id do resultado n\u00e3o pode ser nulo");
        }
        
        // A null ProcedimentoExameDetalheEspecifico throws NullPointerException on this chain, and
        // a null enum inside it throws in the factory's switch.
        ResultadoExameEspecificoSeletor<? extends ResultadoExameEspecificoForm> seletor = 
                        new ExameResultadoEspecificoSeletorFactory()
                        .getSeletorByProcedimentoExameDetalheEspecificoDbEnum(
                                exameRequisitado.getProcedimentoExameDetalheEspecifico().getProcedimentoExameDetalheEspecifico()); 
        seletor.setIdResultadoExame(exameRequisitado.getId());
        return this.crudService.loadBy(seletor);
    }

}
