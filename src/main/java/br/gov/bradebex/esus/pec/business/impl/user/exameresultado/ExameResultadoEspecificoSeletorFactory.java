/*
 * Maps an exam-detail enum constant to the selector that loads that exam's specific result form.
 * ExameResultadoService calls it once per load, sets the result id on the returned selector and
 * hands it to CrudService.loadBy, so the selector's form type decides what the caller gets back.
 * The factory keeps no state, and each call builds a new selector, so setting an id on one result
 * never affects another call.
 */
package br.gov.bradebex.esus.pec.business.impl.user.exameresultado;

import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor.ClearanceCreatinaResultadoExameLoadBySeletor;
import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor.ColesterolHDLResultadoExameLoadBySeletor;
import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor.ColesterolLDLResultadoExameLoadBySeletor;
import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor.ColesterolTotalResultadoExameLoadBySeletor;
import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor.CreatinaSericaResultadoExameLoadBySeletor;
import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor.ExamesImagemRNMResultadoExameLoadBySeletor;
import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor.ExamesImagemTCResultadoExameLoadBySeletor;
import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor.ExamesImagemUSResultadoExameLoadBySeletor;
import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor.FundoscopiaResultadoExameLoadBySeletor;
import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor.HemoglobinaGlicadaResultadoExameLoadBySeletor;
import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor.PeateABResultadoExameLoadBySeletor;
import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor.PeateSTResultadoExameLoadBySeletor;
import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor.PreNatalResultadoExameLoadBySeletor;
import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor.ProvaDoLacoResultadoExameLoadBySeletor;
import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor.ResultadoExameEspecificoSeletor;
import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor.TesteOlhinhoResultadoExameLoadBySeletor;
import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor.TriglicerideosResultadoExameLoadBySeletor;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.ProcedimentoExameDetalheEspecificoDbEnum;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.ResultadoExameEspecificoForm;

public class ExameResultadoEspecificoSeletorFactory {

    /**
     * Returns a matching selector for the sixteen listed constants and null for any other
     * constant, so an enum constant added without a case here yields null rather than an error.
     */
    public ResultadoExameEspecificoSeletor<? extends ResultadoExameEspecificoForm> getSeletorByProcedimentoExameDetalheEspecificoDbEnum(
            ProcedimentoExameDetalheEspecificoDbEnum procedimentoExameEnum) {
        // Switching on a null enum throws NullPointerException before any case is tested.
        switch (procedimentoExameEnum) {
            case HEMOGLOBINA_GLICADA:
                return new HemoglobinaGlicadaResultadoExameLoadBySeletor();
            case PRENATAL:
                return new PreNatalResultadoExameLoadBySeletor();
            case FUNDOSCOPIA:
                return new FundoscopiaResultadoExameLoadBySeletor();
            case EXAMES_IMAGEM_US:
                return new ExamesImagemUSResultadoExameLoadBySeletor();
            case EXAMES_IMAGEM_TC:
                return new ExamesImagemTCResultadoExameLoadBySeletor();
            // EXAMES_IMAGEM_RMN maps to ExamesImagemRNMResultadoExameLoadBySeletor despite the
            // different letter order, so search by either spelling when tracing it.
            case EXAMES_IMAGEM_RMN:
                return new ExamesImagemRNMResultadoExameLoadBySeletor();
            case PEATEST:
                return new PeateSTResultadoExameLoadBySeletor();
            case PEATEAB:
                return new PeateABResultadoExameLoadBySeletor();
            case TESTE_OLHINHO:
                return new TesteOlhinhoResultadoExameLoadBySeletor();
            case COLESTEROL_TOTAL:
                return new ColesterolTotalResultadoExameLoadBySeletor();
            case COLESTEROL_HDL:
                return new ColesterolHDLResultadoExameLoadBySeletor();
            case COLESTEROL_LDL:
                return new ColesterolLDLResultadoExameLoadBySeletor();
            case CLEARANCE_DE_CREATINA:
                return new ClearanceCreatinaResultadoExameLoadBySeletor();
            case TRIGLICERIDIOS:
                return new TriglicerideosResultadoExameLoadBySeletor();
            // DOSAGEM_DE_CREATINA is served by the CreatinaSerica selector, while
            // CLEARANCE_DE_CREATINA above has its own selector, so the two creatinine cases are
            // not interchangeable.
            case DOSAGEM_DE_CREATINA:
                return new CreatinaSericaResultadoExameLoadBySeletor();
            case PROVA_DO_LACO:
                return new ProvaDoLacoResultadoExameLoadBySeletor();
            // Unlisted constants fall through to the null return below. ExameResultadoService then
            // calls setIdResultadoExame on that null, so such a constant ends in a
            // NullPointerException in that service.
            default:
                break;
        }  
        return null;
    }    

}
