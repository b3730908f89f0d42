/*
 * Loads the detail of one dental attendance record for the history modal, found by the record's
 * unique form UUID together with the citizen's CPF or CNS. The main form row is built from the
 * column mapping in select and the joins and filters in query. execute runs this command through
 * SqlQueryCommandExecutor, then runs two more queries on the same UUID and identifier: one for the
 * evaluated problems (CIAP and CID) and one for the procedures with their quantities. process
 * turns the 0/1 flag columns of the main row into lists of enum values for surveillance, supplies,
 * conduct and referrals. All three queries choose between the CPF column and the CNS column with
 * the same FieldValidator.isValidCPF test, so they all match the same citizen identifier.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimCbo.tbDimCbo;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimCiap.tbDimCiap;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimCid.tbDimCid;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimEquipe.tbDimEquipe;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimLocalAtendimento.tbDimLocalAtendimento;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimProcedimento.tbDimProcedimento;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimProfissional.tbDimProfissional;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimSexo.tbDimSexo;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimUnidadeSaude.tbDimUnidadeSaude;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbFatAtendOdontoProblemas.tbFatAtendOdontoProblemas;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbFatAtendOdontoProced.tbFatAtendOdontoProced;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbFatAtendimentoOdonto.tbFatAtendimentoOdonto;

import br.gov.braretro.common.validation.FieldValidator;
import br.gov.bradebex.esus.HistoricoModalAtendimentoOdontologicoForm;
import br.gov.bradebex.esus.MHistoricoModalAtendimentoOdontologicoForm;
import br.gov.bradebex.esus.filter.seletor.atendimento.evolucaosoap.historico.HistoricoDetailFormSeletor;
import br.gov.bradebex.esus.historico.utils.HistoricoOrderUtils;
import br.gov.bradebex.esus.model.res.enums.TipoEncaminhamentoOdontoDbEnum;
import br.gov.bradebex.esus.model.res.enums.TipoFornecimentoDbEnum;
import br.gov.bradebex.esus.model.res.enums.VigilanciaEmSaudeBucalDbEnum;
import br.gov.bradebex.esus.sql.query.SQLContext;
import br.gov.bradebex.esus.sql.query.executor.PostProcessSqlDslQueryCommand;
import br.gov.bradebex.esus.sql.query.executor.SqlQueryCommandExecutor;
import br.gov.bradebex.esus.transport.model.res.enums.TipoDadoTranspEnum;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoQuantidadeProcedimentoDto;
import br.gov.bradebex.esus.user.prontuario.finalizar.HistoricoProcedimentoDto;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.core.Tuple;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.SQLQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * The selector is the input type. HistoricoModalAtendimentoOdontologicoForm is both the row type
 * produced by select and the type returned by process, so process fills the rows in place.
 */
@HistoricoQueryCommand(tipo = TipoDadoTranspEnum.CDS_FICHA_ATENDIMENTO_ODONTOLOGICO, searchPlace = 1)
public class HistoricoModalAtendimentoOdontologicoFormQueryCommand
        extends PostProcessSqlDslQueryCommand<HistoricoDetailFormSeletor, HistoricoModalAtendimentoOdontologicoForm, HistoricoModalAtendimentoOdontologicoForm>
        implements HistoricoModalFormQueryCommand {
	
	/**
	 * The same context serves the executor in execute and the two extra queries built there with
	 * newQuery().
	 */
	@Inject
	private SQLContext sqlContext;

    @Override
    public Object execute(final HistoricoDetailFormSeletor seletor) {
        // The executor is given this command, so its main query is shaped by select() and query()
        // below, and query() reads the inherited filter rather than the seletor argument.
        final List<HistoricoModalAtendimentoOdontologicoForm> resultList = new SqlQueryCommandExecutor(sqlContext).executeQuery(this, seletor);
        // No main row means no form at all, and the problem and procedure queries are not run.
        if(resultList.isEmpty()) return null;
        
        final List<HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto> finalListProblemaAvaliado = new ArrayList<>();
        // The header row's attendance details supply the one identifier value that every query
        // here compares against, whether it is a CPF or a CNS.
        final String cpfCnsCidadao = seletor.getCabecalhoRowItem().getDetalhesAtendimentoDto().getCpfCnsCidadao();
        // The check is done once here and reused to pick the column in both extra queries. A value
        // that fails CPF validation is always treated as a CNS.
        final boolean isCpf = FieldValidator.isValidCPF(cpfCnsCidadao);

        // Both joins below are inner joins, so a problem row is returned only when its CIAP key
        // and its CID key each match a dimension row. A row missing either match is dropped from
        // the list.
        SQLQuery<Tuple> queryProblemaAvaliado = sqlContext.newQuery().from(tbFatAtendOdontoProblemas).select(tbDimCid.noCid, tbDimCid.nuCid, tbDimCiap.noCiap, tbDimCiap.nuCiap);
        queryProblemaAvaliado.join(tbDimCiap).on(tbFatAtendOdontoProblemas.coDimCiap.eq(tbDimCiap.coSeqDimCiap));
        queryProblemaAvaliado.join(tbDimCid).on(tbFatAtendOdontoProblemas.coDimCid.eq(tbDimCid.coSeqDimCid));
        // The problems are limited to the same form UUID as the main row, so they belong to this
        // one attendance.
        queryProblemaAvaliado.where(tbFatAtendOdontoProblemas.nuUuidFicha.eq(seletor.getCabecalhoRowItem().getCoUnicoRegistro()));
        
        // For example, a string that passes isValidCPF is compared with nuCpfCidadao, while
        // anything else, such as a CNS number, is compared with nuCns.
        final StringPath nuIdentificador = isCpf ? tbFatAtendOdontoProblemas.nuCpfCidadao : tbFatAtendOdontoProblemas.nuCns;

        queryProblemaAvaliado.where(nuIdentificador.eq(cpfCnsCidadao));
        List<Tuple> databaseListProblemaAvaliado = queryProblemaAvaliado.fetch();
        
        // Each tuple becomes one DTO holding the CIAP name and code and the CID name and code, in
        // that constructor order.
        for (Tuple tupla : databaseListProblemaAvaliado) {
        	final String nomeCiap = tupla.get(tbDimCiap.noCiap);
        	final String codigoCiap = tupla.get(tbDimCiap.nuCiap);
        	final String nomeCid = tupla.get(tbDimCid.noCid);
        	final String codigoCid = tupla.get(tbDimCid.nuCid);
			
        	final HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto problemasCondicoesDto = new HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto(nomeCiap, codigoCiap, nomeCid, codigoCid);
        	finalListProblemaAvaliado.add(problemasCondicoesDto);
		}
        
        final List<HistoricoQuantidadeProcedimentoDto> finalListProcedimento = new ArrayList<>();
        
        // The procedure id comes from the fact table's coDimProcedimento, which is also the join
        // key. The description and code come from the procedure dimension.
        SQLQuery<Tuple> queryProcedimento = sqlContext.newQuery().from(tbFatAtendOdontoProced).select(tbFatAtendOdontoProced.qtProcedimentos, tbFatAtendOdontoProced.coDimProcedimento, tbDimProcedimento.dsProced, tbDimProcedimento.coProced);
        queryProcedimento.join(tbDimProcedimento).on(tbFatAtendOdontoProced.coDimProcedimento.eq(tbDimProcedimento.coSeqDimProcedimento));
        queryProcedimento.where(tbFatAtendOdontoProced.nuUuidFicha.eq(seletor.getCabecalhoRowItem().getCoUnicoRegistro()));
        
        // This repeats the CPF/CNS choice on the procedures fact table's own identifier columns.
        final StringPath nuIdentificadorProcedimento = isCpf ? tbFatAtendOdontoProced.nuCpfCidadao : tbFatAtendOdontoProced.nuCns;

        queryProcedimento.where(nuIdentificadorProcedimento.eq(cpfCnsCidadao));
        // The procedures keep this database order by description because, unlike the problems
        // list, they are not sorted again in Java.
        queryProcedimento.orderBy(tbDimProcedimento.dsProced.asc());
        List<Tuple> databaseListProcedimento = queryProcedimento.fetch();
        
        for (Tuple tupla : databaseListProcedimento) {
        	final Integer quantidade = tupla.get(tbFatAtendOdontoProced.qtProcedimentos);
        	final Long id = tupla.get(tbFatAtendOdontoProced.coDimProcedimento);
        	final String nome = tupla.get(tbDimProcedimento.dsProced);
        	final String numero = tupla.get(tbDimProcedimento.coProced);
        	
        	// The procedure DTO is wrapped with its quantity, so the same procedure appears once
        	// per fact row, each time with that row's count.
        	final HistoricoProcedimentoDto procedimento = new HistoricoProcedimentoDto(id, nome, numero);
        	final HistoricoQuantidadeProcedimentoDto dto = new HistoricoQuantidadeProcedimentoDto(quantidade, procedimento);
        	finalListProcedimento.add(dto);
		}
        
        // Only the first main row is used. If more rows matched, the rest are ignored, and both
        // lists are attached to this first row only.
        HistoricoModalAtendimentoOdontologicoForm result = resultList.get(0);
        
        // The problems are put in the order given by the shared history comparator before being
        // attached. The SQL for problems has no ORDER BY.
        Collections.sort(finalListProblemaAvaliado, HistoricoOrderUtils.getComparatorToHistoricoEvolucaoSoapAvaliacaoCiapCidDto());
        
        // Both lists replace whatever the form held for these properties. An attendance with no
        // problems or procedures gets empty lists, not null.
        result.setProblemasCondicoesAvaliadas(finalListProblemaAvaliado);
        result.setProcedimentos(finalListProcedimento);
        return result;
    }

    /**
     * Each as(...) call maps one column to a property path on the form. The shared-attendance DTO
     * is filled from the professional, CBO, team and health unit dimensions joined in query().
     */
    @Override
    public Select<HistoricoModalAtendimentoOdontologicoForm> select() {
        MHistoricoModalAtendimentoOdontologicoForm metaForm = MHistoricoModalAtendimentoOdontologicoForm.meta;
        Select<HistoricoModalAtendimentoOdontologicoForm> select = select(HistoricoModalAtendimentoOdontologicoForm.class);
        select.as(tbDimProfissional.noProfissional, metaForm.atendimentoCompartilhadoDto().nomeProfissional);
        select.as(tbDimProfissional.nuCns, metaForm.atendimentoCompartilhadoDto().cnsProfissional);
        select.as(tbDimProfissional.coSeqDimProfissional, metaForm.atendimentoCompartilhadoDto().idProfissional);
        select.as(tbDimCbo.noCbo, metaForm.atendimentoCompartilhadoDto().nomeEspecialidade);
        select.as(tbDimCbo.coSeqDimCbo, metaForm.atendimentoCompartilhadoDto().idCbo);
        select.as(tbDimEquipe.nuIne, metaForm.atendimentoCompartilhadoDto().ineEquipe);
        select.as(tbDimEquipe.noEquipe, metaForm.atendimentoCompartilhadoDto().nomeEquipe);
        select.as(tbDimEquipe.coSeqDimEquipe, metaForm.atendimentoCompartilhadoDto().idEquipe);
        select.as(tbDimUnidadeSaude.noUnidadeSaude, metaForm.atendimentoCompartilhadoDto().nomeUnidadeSaude);
        select.as(tbDimUnidadeSaude.nuCnes, metaForm.atendimentoCompartilhadoDto().cnes);
        select.as(tbDimUnidadeSaude.coSeqDimUnidadeSaude, metaForm.atendimentoCompartilhadoDto().idUnidadeSaude);
        
        // The place of attendance description comes from the location dimension joined through
        // coDimLocalAtendimento.
        select.as(tbDimLocalAtendimento.dsLocalAtendimento, metaForm.localDto().atendimento);
        
        // These two values are copied as selected. process does not convert them into any enum
        // list.
        select.as(tbFatAtendimentoOdonto.stPacienteNecessidadesEspec, metaForm.necessidadesEspeciaisDto().necessidadesEspeciais);
        select.as(tbFatAtendimentoOdonto.stGestante, metaForm.gestante);
        
        // The seven surveillance flags land in vigilanciaEmSaudeBucalDto, and process later reads
        // each one as an int and adds an enum value when it equals 1.
        select.as(tbFatAtendimentoOdonto.stVigilAbscessoDentoalveola, metaForm.vigilanciaEmSaudeBucalDto().abscessoDentoalveolar);
        select.as(tbFatAtendimentoOdonto.stVigilAlteracTecidosMoles, metaForm.vigilanciaEmSaudeBucalDto().alteracaoEmTecidosMoles);
        select.as(tbFatAtendimentoOdonto.stVigilDorDente, metaForm.vigilanciaEmSaudeBucalDto().dorDeDente);
        select.as(tbFatAtendimentoOdonto.stVigilFendasFissurasLabio, metaForm.vigilanciaEmSaudeBucalDto().fendasOuFissurasLabiopalatais);
        select.as(tbFatAtendimentoOdonto.stVigilFluoroseDentaria, metaForm.vigilanciaEmSaudeBucalDto().fluoroseDentariaModerada);
        select.as(tbFatAtendimentoOdonto.stVigilTraumatDentoalveolar, metaForm.vigilanciaEmSaudeBucalDto().traumatismoDentoalveolar);
        select.as(tbFatAtendimentoOdonto.stVigilNaoIdentificado, metaForm.vigilanciaEmSaudeBucalDto().naoIdentificado);
        
        // The supply flags are read by process into getFornecimentoMarcados().
        select.as(tbFatAtendimentoOdonto.stFornecimentoEscovaDental, metaForm.fornecimentoDto().escovaDental);
        select.as(tbFatAtendimentoOdonto.stFornecimentoCremeDental, metaForm.fornecimentoDto().cremeDental);
        select.as(tbFatAtendimentoOdonto.stFornecimentoFioDental, metaForm.fornecimentoDto().fioDental);
        
        // The six conduct flags are later converted into the condutasOdonto list inside the same
        // condutaDto.
        select.as(tbFatAtendimentoOdonto.stCondutaConsultaAgendada, metaForm.condutaDto().retornoConsultaAgendada);
        select.as(tbFatAtendimentoOdonto.stCondutaOutrosProfissioAb, metaForm.condutaDto().agendamentoOutrProfissionaisAb);
        select.as(tbFatAtendimentoOdonto.stCondutaAgendamentoNasf, metaForm.condutaDto().agendamentoParaNasf);
        select.as(tbFatAtendimentoOdonto.stCondutaAgendamentoGrupos, metaForm.condutaDto().agendamentoParaGrupos);
        select.as(tbFatAtendimentoOdonto.stCondutaAltaEpisodio, metaForm.condutaDto().altaDoEpisodio);
        select.as(tbFatAtendimentoOdonto.stCondutaTratamentoConcluid, metaForm.condutaDto().tratamentoConcluido);
        
        // The eleven referral flags feed encaminhamentosOdonto. The ortodontia property, from the
        // orthodontics/orthopedics column, becomes ORTODONTIA_ORTOPEDIA.
        select.as(tbFatAtendimentoOdonto.stEncaminhamentoNecessEspec, metaForm.encaminhamentoDto().atendPctsNecessidadesEspeciais);
        select.as(tbFatAtendimentoOdonto.stEncaminhamentoCirurgiaBmf, metaForm.encaminhamentoDto().cirurgiaBmf);
        select.as(tbFatAtendimentoOdonto.stEncaminhamentoEndodontia, metaForm.encaminhamentoDto().endodontia);
        select.as(tbFatAtendimentoOdonto.stEncaminhamentoEstomatologi, metaForm.encaminhamentoDto().estomatologia);
        select.as(tbFatAtendimentoOdonto.stEncaminhamentoImplantodont, metaForm.encaminhamentoDto().implantodontia);
        select.as(tbFatAtendimentoOdonto.stEncaminhamentoOdontopediat, metaForm.encaminhamentoDto().odontopediatria);
        select.as(tbFatAtendimentoOdonto.stEncaminhamentoOrtodOrtop, metaForm.encaminhamentoDto().ortodontia);
        select.as(tbFatAtendimentoOdonto.stEncaminhamentoPeriodontia, metaForm.encaminhamentoDto().periodontia);
        select.as(tbFatAtendimentoOdonto.stEncaminhamentoProteseDent, metaForm.encaminhamentoDto().proteseDentaria);
        select.as(tbFatAtendimentoOdonto.stEncaminhamentoRadiologia, metaForm.encaminhamentoDto().radiologia);
        select.as(tbFatAtendimentoOdonto.stEncaminhamentoOutros, metaForm.encaminhamentoDto().outros);
        
        return select;
    }

    @Override
    public void query(SQLQuery<HistoricoModalAtendimentoOdontologicoForm> query) {
        // The fact table is the root, and every selected dimension column is reached from it
        // through the joins below.
        query.from(tbFatAtendimentoOdonto);
        
        // The professional, CBO, team and unit joins use the fact table's columns ending in 2, so
        // the shared-attendance data describes the dimension rows those columns point to.
        query.join(tbDimProfissional).on(tbFatAtendimentoOdonto.coDimProfissional2.eq(tbDimProfissional.coSeqDimProfissional));
        query.join(tbDimCbo).on(tbFatAtendimentoOdonto.coDimCbo2.eq(tbDimCbo.coSeqDimCbo));
        query.join(tbDimEquipe).on(tbFatAtendimentoOdonto.coDimEquipe2.eq(tbDimEquipe.coSeqDimEquipe));
        query.join(tbDimUnidadeSaude).on(tbFatAtendimentoOdonto.coDimUnidadeSaude2.eq(tbDimUnidadeSaude.coSeqDimUnidadeSaude));
        query.join(tbDimLocalAtendimento).on(tbFatAtendimentoOdonto.coDimLocalAtendimento.eq(tbDimLocalAtendimento.coSeqDimLocalAtendimento));
        // All six joins are inner joins, so the main row appears only when every dimension key
        // matches. The sex dimension adds no selected column but still takes part in that match.
        query.join(tbDimSexo).on(tbFatAtendimentoOdonto.coDimSexo.eq(tbDimSexo.coSeqDimSexo));
        
        // The filter is limited to the record's unique form UUID, the same key that execute uses
        // for the problem and procedure queries.
        query.where(tbFatAtendimentoOdonto.nuUuidFicha.eq(filter.getCabecalhoRowItem().getCoUnicoRegistro()));
        
        String cpfCnsCidadao = filter.getCabecalhoRowItem().getDetalhesAtendimentoDto().getCpfCnsCidadao();
        // This repeats the CPF/CNS decision made in execute, so the main row and the extra lists
        // are matched on the same identifier column type.
        final StringPath nuIdentificador = FieldValidator.isValidCPF(cpfCnsCidadao) ? tbFatAtendimentoOdonto.nuCpfCidadao : tbFatAtendimentoOdonto.nuCns;
        query.where(nuIdentificador.eq(cpfCnsCidadao));
    }

    /**
     * The same list is returned after each form in it has been changed in place. Every flag read
     * below is unboxed with intValue(), so each selected flag must be non-null for a row to be
     * processed.
     */
    @Override
    public List<HistoricoModalAtendimentoOdontologicoForm> process(List<HistoricoModalAtendimentoOdontologicoForm> result) {
        // Only a flag equal to 1 adds a value. A 0 or any other number adds nothing, and nothing
        // clears these collections first.
        for (HistoricoModalAtendimentoOdontologicoForm form : result) {
            
            //vigilancia
            if(form.getVigilanciaEmSaudeBucalDto().getAbscessoDentoalveolar().intValue() == 1){
                // The surveillance values go into the form's own getVigilanciaMarcados(), not into
                // vigilanciaEmSaudeBucalDto, in the order of the checks below.
                form.getVigilanciaMarcados().add(VigilanciaEmSaudeBucalDbEnum.ABSCESSO_DENTO_ALVEOLAR);
            }
            // For example, with abscess = 1, pain = 1 and every other flag 0, the form ends with
            // ABSCESSO_DENTO_ALVEOLAR followed by DOR_DE_DENTE.
            if(form.getVigilanciaEmSaudeBucalDto().getAlteracaoEmTecidosMoles().intValue() == 1){
                form.getVigilanciaMarcados().add(VigilanciaEmSaudeBucalDbEnum.ALTERACAO_EM_TECIDOS_MOLES);
            }
            if(form.getVigilanciaEmSaudeBucalDto().getDorDeDente().intValue() == 1){
                form.getVigilanciaMarcados().add(VigilanciaEmSaudeBucalDbEnum.DOR_DE_DENTE);
            }
            if(form.getVigilanciaEmSaudeBucalDto().getFendasOuFissurasLabiopalatais().intValue() == 1){
                form.getVigilanciaMarcados().add(VigilanciaEmSaudeBucalDbEnum.FENDAS_OU_FISSURAS_LABIO_PALATAIS);
            }
            if(form.getVigilanciaEmSaudeBucalDto().getFluoroseDentariaModerada().intValue() == 1){
                form.getVigilanciaMarcados().add(VigilanciaEmSaudeBucalDbEnum.FLUOROSE_DENTARIA_MODERADA_OU_SEVERA);
            }
            if(form.getVigilanciaEmSaudeBucalDto().getNaoIdentificado().intValue() == 1){
                form.getVigilanciaMarcados().add(VigilanciaEmSaudeBucalDbEnum.NAO_IDENTIFICADO);
            }
            if(form.getVigilanciaEmSaudeBucalDto().getTraumatismoDentoalveolar().intValue() == 1){
                form.getVigilanciaMarcados().add(VigilanciaEmSaudeBucalDbEnum.TRAUMATISMO_DENTO_ALVEOLAR);
            }
            
            //fornecimento
            if(form.getFornecimentoDto().getCremeDental().intValue() == 1){
                // Supplies are checked in the order toothpaste, toothbrush, floss. So when all
                // three are 1, CREME_DENTAL comes first even though select maps the toothbrush
                // column first.
                form.getFornecimentoMarcados().add(TipoFornecimentoDbEnum.CREME_DENTAL);
            }
            if(form.getFornecimentoDto().getEscovaDental().intValue() == 1){
                form.getFornecimentoMarcados().add(TipoFornecimentoDbEnum.ESCOVA_DENTAL);
            }
            if(form.getFornecimentoDto().getFioDental().intValue() == 1){
                form.getFornecimentoMarcados().add(TipoFornecimentoDbEnum.FIO_DENTAL);
            }
            
            //conduta
            if(form.getCondutaDto().getAgendamentoParaGrupos().intValue() == 1){
                // Conduct values use TipoEncaminhamentoOdontoDbEnum, the same enum as referrals,
                // but they are kept in condutaDto's own condutasOdonto. For example, groups = 1
                // and scheduled return = 1 give AGENDAMENTO_P_GRUPOS then
                // RETORNO_PARA_CONSULTA_AGENDADA.
                form.getCondutaDto().getCondutasOdonto().add(TipoEncaminhamentoOdontoDbEnum.AGENDAMENTO_P_GRUPOS);
            }
            if(form.getCondutaDto().getAgendamentoParaNasf().intValue() == 1){
                form.getCondutaDto().getCondutasOdonto().add(TipoEncaminhamentoOdontoDbEnum.AGENDAMENTO_P_NASF);
            }
            if(form.getCondutaDto().getAgendamentoOutrProfissionaisAb().intValue() == 1){
                form.getCondutaDto().getCondutasOdonto().add(TipoEncaminhamentoOdontoDbEnum.AGENDAMENTO_P_OUTROS_PROFISSIONAIS_AB);
            }
            if(form.getCondutaDto().getAltaDoEpisodio().intValue() == 1){
                form.getCondutaDto().getCondutasOdonto().add(TipoEncaminhamentoOdontoDbEnum.ALTA_DO_EPISODIO);
            }
            if(form.getCondutaDto().getRetornoConsultaAgendada().intValue() == 1){
                form.getCondutaDto().getCondutasOdonto().add(TipoEncaminhamentoOdontoDbEnum.RETORNO_PARA_CONSULTA_AGENDADA);
            }
            if(form.getCondutaDto().getTratamentoConcluido().intValue() == 1){
                form.getCondutaDto().getCondutasOdonto().add(TipoEncaminhamentoOdontoDbEnum.TRATAMENTO_CONCLUIDO);
            }
            
            //encaminhamentos
            if(form.getEncaminhamentoDto().getAtendPctsNecessidadesEspeciais().intValue() == 1){
                // Referrals are stored in encaminhamentoDto's encaminhamentosOdonto. OUTROS is
                // checked before PERIODONTIA, so when both are 1 it comes earlier in the list.
                form.getEncaminhamentoDto().getEncaminhamentosOdonto().add(TipoEncaminhamentoOdontoDbEnum.PACIENTES_COM_NECESSIDADES_ESPECIAIS);
            }
            if(form.getEncaminhamentoDto().getCirurgiaBmf().intValue() == 1){
                form.getEncaminhamentoDto().getEncaminhamentosOdonto().add(TipoEncaminhamentoOdontoDbEnum.CIRURGIA_BMF);
            }
            if(form.getEncaminhamentoDto().getEndodontia().intValue() == 1){
                form.getEncaminhamentoDto().getEncaminhamentosOdonto().add(TipoEncaminhamentoOdontoDbEnum.ENDODONTIA);
            }
            if(form.getEncaminhamentoDto().getEstomatologia().intValue() == 1){
                form.getEncaminhamentoDto().getEncaminhamentosOdonto().add(TipoEncaminhamentoOdontoDbEnum.ESTOMATOLOGIA);
            }
            if(form.getEncaminhamentoDto().getImplantodontia().intValue() == 1){
                form.getEncaminhamentoDto().getEncaminhamentosOdonto().add(TipoEncaminhamentoOdontoDbEnum.IMPLANTODONTIA);
            }
            if(form.getEncaminhamentoDto().getOdontopediatria().intValue() == 1){
                form.getEncaminhamentoDto().getEncaminhamentosOdonto().add(TipoEncaminhamentoOdontoDbEnum.ODONTOPEDIATRIA);
            }
            if(form.getEncaminhamentoDto().getOrtodontia().intValue() == 1){
                form.getEncaminhamentoDto().getEncaminhamentosOdonto().add(TipoEncaminhamentoOdontoDbEnum.ORTODONTIA_ORTOPEDIA);
            }
            if(form.getEncaminhamentoDto().getOutros().intValue() == 1){
                form.getEncaminhamentoDto().getEncaminhamentosOdonto().add(TipoEncaminhamentoOdontoDbEnum.OUTROS);
            }
            if(form.getEncaminhamentoDto().getPeriodontia().intValue() == 1){
                form.getEncaminhamentoDto().getEncaminhamentosOdonto().add(TipoEncaminhamentoOdontoDbEnum.PERIODONTIA);
            }
            if(form.getEncaminhamentoDto().getProteseDentaria().intValue() == 1){
                form.getEncaminhamentoDto().getEncaminhamentosOdonto().add(TipoEncaminhamentoOdontoDbEnum.PROTESE_DENTARIA);
            }
            if(form.getEncaminhamentoDto().getRadiologia().intValue() == 1){
                form.getEncaminhamentoDto().getEncaminhamentosOdonto().add(TipoEncaminhamentoOdontoDbEnum.RADIOLOGIA);
            }
            
        }
        // The returned list is the same one received, now holding the enum values that execute
        // reads back through the first form.
        return result;
    }
}
