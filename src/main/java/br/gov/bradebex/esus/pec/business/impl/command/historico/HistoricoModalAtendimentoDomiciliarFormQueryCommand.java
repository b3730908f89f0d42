/*
 * Loads the detail form of one home-care attendance record for the history view, identified by the
 * selected header row's record UUID and the citizen's CPF or CNS. The inherited query-command base
 * is handed this command and the selector, and uses select, query and process as its hooks: select
 * maps dimension columns onto the form's meta paths, query builds the FROM, joins and filters, and
 * process fills the checked-condition list. execute then takes the first returned form and runs
 * three extra queries, for procedures, the CIAP problem and the CID problem, keyed by the same
 * UUID and the form id.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimCbo.tbDimCbo;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimCiap.tbDimCiap;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimCid.tbDimCid;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimCondutaAd.tbDimCondutaAd;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimEquipe.tbDimEquipe;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimLocalAtendimento.tbDimLocalAtendimento;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimModalidadeAd.tbDimModalidadeAd;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimProcedimento.tbDimProcedimento;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimProfissional.tbDimProfissional;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimUnidadeSaude.tbDimUnidadeSaude;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbFatAtendDomProbCond.tbFatAtendDomProbCond;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbFatAtendDomProced.tbFatAtendDomProced;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbFatAtendimentoDomiciliar.tbFatAtendimentoDomiciliar;

import br.gov.braretro.common.validation.FieldValidator;
import br.gov.bradebex.esus.HistoricoModalAtendimentoDomiciliarForm;
import br.gov.bradebex.esus.MHistoricoModalAtendimentoDomiciliarForm;
import br.gov.bradebex.esus.filter.seletor.atendimento.evolucaosoap.historico.HistoricoDetailFormSeletor;
import br.gov.bradebex.esus.model.res.enums.CondutaDesfechoDbEnum;
import br.gov.bradebex.esus.pec.business.impl.command.atencaodomiciliar.AtencaoDomiciliarQueryCommandUtils;
import br.gov.bradebex.esus.pec.business.impl.command.atencaodomiciliar.CondicoesAvaliadasProcessHelper;
import br.gov.bradebex.esus.pec.business.impl.converter.AtencaoDomiciliarModalidadeSelectionConverter;
import br.gov.bradebex.esus.sql.query.SQLContext;
import br.gov.bradebex.esus.sql.query.executor.PostProcessSqlDslQueryCommand;
import br.gov.bradebex.esus.sql.query.executor.SqlQueryCommandExecutor;
import br.gov.bradebex.esus.transport.model.res.enums.TipoDadoTranspEnum;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto;
import br.gov.bradebex.esus.user.prontuario.finalizar.HistoricoProcedimentoDto;
import br.ufsc.bridge.querydsl.selection.Select;
import br.ufsc.bridge.querydsl.selection.SelectionConverter;

import com.querydsl.core.Tuple;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.SQLQuery;

import java.util.List;

import javax.inject.Inject;

/**
 * Bound to the home-care attendance sheet data type through the annotation, so it is registered as
 * the history modal query for that sheet.
 */
@HistoricoQueryCommand(searchPlace = 1, tipo = TipoDadoTranspEnum.CDS_FICHA_ATENDIMENTO_DOMICILIAR)
public class HistoricoModalAtendimentoDomiciliarFormQueryCommand extends
		PostProcessSqlDslQueryCommand<HistoricoDetailFormSeletor, HistoricoModalAtendimentoDomiciliarForm, HistoricoModalAtendimentoDomiciliarForm>
											implements HistoricoModalFormQueryCommand{
	
	/**
	 * Injected context shared by the main query (through the executor) and the three follow-up
	 * queries built in execute.
	 */
	@Inject
	private SQLContext sqlContext;
	
	/**
	 * Returns the enriched form, or null when the main query finds no row or its first element is
	 * null. Only the first form is used; any further rows returned are ignored.
	 */
	@Override
	public Object execute(final HistoricoDetailFormSeletor seletor) {
		final List<HistoricoModalAtendimentoDomiciliarForm> formList = new SqlQueryCommandExecutor(sqlContext).executeQuery(this, seletor);
		
		if(!formList.isEmpty() && formList != null && formList.get(0) != null){
			final HistoricoModalAtendimentoDomiciliarForm form = formList.get(0);
			//PROCEDIMENTOS
			final SQLQuery<Tuple> queryProceds = sqlContext.newQuery().from(tbFatAtendDomProced)
					.select(tbDimProcedimento.coSeqDimProcedimento, tbDimProcedimento.dsProced, tbDimProcedimento.coProced);
			// Inner join, so a procedure fact row whose procedure dimension has no match is left
			// out.
			queryProceds.join(tbDimProcedimento).on(tbFatAtendDomProced.coDimProcedimento.eq(tbDimProcedimento.coSeqDimProcedimento));
			// Both conditions are needed: the UUID ties the rows to the selected sheet and the
			// fact id ties them to the attendance that the main query found.
			queryProceds.where(tbFatAtendDomProced.nuUuidFicha.eq(seletor.getCabecalhoRowItem().getCoUnicoRegistro()));
			queryProceds.where(tbFatAtendDomProced.coFatAtendDomiciliar.eq(form.getId()));
			// Ordering by description makes the procedures list alphabetical, since tuples are
			// appended in fetch order.
			queryProceds.orderBy(tbDimProcedimento.dsProced.asc());
			
			final List<Tuple> procedsList = queryProceds.fetch();
			// Each tuple is appended to the form's existing procedures list, which is assumed to
			// be initialised by the form itself.
			for (final Tuple tuple : procedsList) {
				final Long idProcedimento = tuple.get(tbDimProcedimento.coSeqDimProcedimento);
				final String nomeProcedimento = tuple.get(tbDimProcedimento.dsProced);
				final String codigoProcedimento = tuple.get(tbDimProcedimento.coProced);
				
				final HistoricoProcedimentoDto procedRealizado = new HistoricoProcedimentoDto(idProcedimento, nomeProcedimento, codigoProcedimento);
				form.getProcedimentos().add(procedRealizado);
			}
			
			//PROBLEMAS
			final SQLQuery<Tuple> queryCiap = sqlContext.newQuery().from(tbFatAtendDomProbCond)
					.select(tbDimCiap.nuCiap, tbDimCiap.noCiap);
			queryCiap.join(tbDimCiap).on(tbFatAtendDomProbCond.coDimCiap.eq(tbDimCiap.coSeqDimCiap));
			queryCiap.where(tbFatAtendDomProbCond.nuUuidFicha.eq(seletor.getCabecalhoRowItem().getCoUnicoRegistro()));
			queryCiap.where(tbFatAtendDomProbCond.coFatAtendDomiciliar.eq(form.getId()));
			
			// Querydsl fetchOne returns null when no row matches, in which case the CIAP problem
			// is left unset. It throws if more than one row matches.
			Tuple tupleCiap = queryCiap.fetchOne();
			if(tupleCiap != null) {
				final HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto problemasCondicoesDto = new HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto();
				problemasCondicoesDto.setCiapCodigo(tupleCiap.get(tbDimCiap.nuCiap));
				problemasCondicoesDto.setCiapDescricao(tupleCiap.get(tbDimCiap.noCiap));
				
				form.setProblemaCondicaoDtoCiap(problemasCondicoesDto);
			}
			
			// Reads the same problem/condition fact rows as the CIAP query but joins the CID
			// dimension instead, so a row coded only with CIAP yields no CID result and the
			// reverse.
			final SQLQuery<Tuple> queryCid = sqlContext.newQuery().from(tbFatAtendDomProbCond)
					.select(tbDimCid.nuCid, tbDimCid.noCid);
			queryCid.join(tbDimCid).on(tbFatAtendDomProbCond.coDimCid.eq(tbDimCid.coSeqDimCid));
			queryCid.where(tbFatAtendDomProbCond.nuUuidFicha.eq(seletor.getCabecalhoRowItem().getCoUnicoRegistro()));
			queryCid.where(tbFatAtendDomProbCond.coFatAtendDomiciliar.eq(form.getId()));
			
			Tuple tupleCid = queryCid.fetchOne();
			// A separate DTO is built for the CID result, so the form holds the CIAP and CID codes
			// in two distinct objects rather than one combined object.
			if(tupleCid != null) {
				final HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto problemasCondicoesDto = new HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto();
				problemasCondicoesDto.setCid10Codigo(tupleCid.get(tbDimCid.nuCid));
				problemasCondicoesDto.setCid10Descricao(tupleCid.get(tbDimCid.noCid));
				
				form.setProblemaCondicaoDtoCid(problemasCondicoesDto);
			}
			
			return form;
		}
		return null;
	}
	
	/**
	 * Every mapped column comes from a left-joined dimension, so a missing dimension row leaves
	 * the matching form field null rather than dropping the attendance.
	 */
	@Override
	public Select<HistoricoModalAtendimentoDomiciliarForm> select() {
		final Select<HistoricoModalAtendimentoDomiciliarForm> select = select(HistoricoModalAtendimentoDomiciliarForm.class);
		final MHistoricoModalAtendimentoDomiciliarForm meta = MHistoricoModalAtendimentoDomiciliarForm.meta;
		
		//IDENTIFICACAO DO ATENDIMENTO
		select.as(tbFatAtendimentoDomiciliar.coSeqFatAtendDomiciliar, meta.id);		
		// These fields describe the professional, specialty, team and health unit reached through
		// the second set of dimension keys (the columns ending in 2) used in query.
		select.as(tbDimProfissional.noProfissional, meta.atendimentoCompartilhadoDto().nomeProfissional);
		select.as(tbDimProfissional.nuCns, meta.atendimentoCompartilhadoDto().cnsProfissional);
		select.as(tbDimProfissional.coSeqDimProfissional, meta.atendimentoCompartilhadoDto().idProfissional);
		select.as(tbDimCbo.noCbo, meta.atendimentoCompartilhadoDto().nomeEspecialidade);
		select.as(tbDimCbo.coSeqDimCbo, meta.atendimentoCompartilhadoDto().idCbo);
		select.as(tbDimEquipe.nuIne, meta.atendimentoCompartilhadoDto().ineEquipe);
		select.as(tbDimEquipe.noEquipe, meta.atendimentoCompartilhadoDto().nomeEquipe);
		select.as(tbDimEquipe.coSeqDimEquipe, meta.atendimentoCompartilhadoDto().idEquipe);
		select.as(tbDimUnidadeSaude.noUnidadeSaude, meta.atendimentoCompartilhadoDto().nomeUnidadeSaude);
		select.as(tbDimUnidadeSaude.nuCnes, meta.atendimentoCompartilhadoDto().cnes);
		select.as(tbDimUnidadeSaude.coSeqDimUnidadeSaude, meta.atendimentoCompartilhadoDto().idUnidadeSaude);
		//DADOS DO LOCAL ATENDIMENTO
		select.as(tbDimLocalAtendimento.dsLocalAtendimento, meta.localDto()
				.atendimento);		
		
		//ATENDIMENTO DOMICILIAR
		select.as(tbDimModalidadeAd.nuIdentificador, meta.atendDomiciliarDto().modalidade, new AtencaoDomiciliarModalidadeSelectionConverter());

		//Condições avaliadas
		AtencaoDomiciliarQueryCommandUtils.configSelectToCondicoesAvaliadas(select, meta.condicoesAvaliadasFicha());
				
		// The conduct identifier is read as a string and turned into the enum by parsing it to a
		// Long and looking it up by id. For example, "3" becomes 3L and then the constant whose id
		// is 3.
		select.as(tbDimCondutaAd.nuIdentificador, 
				meta.atendDomiciliarDto().condutaDesfechoDto().condutaDesfecho,
				new SelectionConverter<String, CondutaDesfechoDbEnum>() {

					@Override
					public CondutaDesfechoDbEnum convert(String id) {
						// Long.parseLong throws NumberFormatException on non-numeric text.
						return CondutaDesfechoDbEnum.getEnumById(Long.parseLong(id));
					}
				});
		
		return select;
	}
	
	/**
	 * Joins and filters use the inherited filter field, which is expected to hold the same
	 * selector that execute receives.
	 */
	@Override
	public void query(final SQLQuery<HistoricoModalAtendimentoDomiciliarForm> query) {
		query.from(tbFatAtendimentoDomiciliar);
		
		//DADOS PROFISSIONAIS
		query.leftJoin(tbDimProfissional).on(tbFatAtendimentoDomiciliar.coDimProfissional2.eq(tbDimProfissional.coSeqDimProfissional));
		query.leftJoin(tbDimCbo).on(tbFatAtendimentoDomiciliar.coDimCbo2.eq(tbDimCbo.coSeqDimCbo));
		query.leftJoin(tbDimEquipe).on(tbFatAtendimentoDomiciliar.coDimEquipe2.eq(tbDimEquipe.coSeqDimEquipe));
		query.leftJoin(tbDimUnidadeSaude).on(tbFatAtendimentoDomiciliar.coDimUnidadeSaude2.eq(tbDimUnidadeSaude.coSeqDimUnidadeSaude));
		
		//DADOS DO ATENDIMENTO
		query.leftJoin(tbDimLocalAtendimento).on(tbFatAtendimentoDomiciliar.coDimLocalAtendimento.eq(tbDimLocalAtendimento.coSeqDimLocalAtendimento));

		//ATENDIMENTO DOMICILIAR		
		query.leftJoin(tbDimModalidadeAd).on(tbFatAtendimentoDomiciliar.coDimModalidadeAd.eq(tbDimModalidadeAd.coSeqDimModalidadeAd));
		// The modality and conduct dimensions feed the converters defined in select.
		query.leftJoin(tbDimCondutaAd).on(tbFatAtendimentoDomiciliar.coDimCondutaAd.eq(tbDimCondutaAd.coSeqDimCondutaAd));
		
		// Restricts the result to the fact rows of the selected sheet, identified by its unique
		// record UUID.
		query.where(tbFatAtendimentoDomiciliar.nuUuidFicha.eq(filter.getCabecalhoRowItem().getCoUnicoRegistro()));
		
		// One header value can hold either a CPF or a CNS, and the column to filter on is chosen
		// from its format.
		final String cpfCnsCidadao = filter.getCabecalhoRowItem().getDetalhesAtendimentoDto().getCpfCnsCidadao();
		// A value that passes CPF validation is matched against the CPF column, and anything else
		// against the CNS column. For example, a 15-digit CNS fails CPF validation, which expects
		// 11 digits, so it is compared with nuCns.
		final StringPath nuIdentificador = FieldValidator.isValidCPF(cpfCnsCidadao) ? tbFatAtendimentoDomiciliar.nuCpfCidadao : tbFatAtendimentoDomiciliar.nuCns;
		query.where(nuIdentificador.eq(cpfCnsCidadao));
	}
	
	/**
	 * Runs on the raw result list before execute takes its first element, so the checked
	 * conditions are already filled when the extra queries run.
	 */
	@Override
	public List<HistoricoModalAtendimentoDomiciliarForm> process(
			List<HistoricoModalAtendimentoDomiciliarForm> result) {
		
		for (HistoricoModalAtendimentoDomiciliarForm form : result) {
			// Derives the checked conditions from the flags loaded into condicoesAvaliadasFicha by
			// the select configuration and appends them, so the target list must not be null.
			form.getCondicoesAvaliadasMarcados().addAll(CondicoesAvaliadasProcessHelper.getCondicoesMarcadas(form.getCondicoesAvaliadasFicha()));
		}
		
		return result;
	}
}
