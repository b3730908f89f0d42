/*
 * Loads one home-visit record for a history modal and turns its stored flag columns into the list
 * of marked visit reasons. execute hands this command and the selector to an
 * SqlQueryCommandExecutor built on the injected SQLContext. The command supplies three hooks:
 * select() maps columns to form properties, query() sets the tables and filters, and process()
 * post-processes the mapped rows. The filter values (the record's unique code and the citizen's
 * CPF or CNS) are read from the inherited filter's row header. process() fills the IMC and
 * motivoVisitaMarcados on each form in place. Only the first resulting form is returned to the
 * caller.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import br.gov.braretro.common.utils.EsusUtils;
import br.gov.braretro.common.validation.FieldValidator;
import br.gov.bradebex.esus.HistoricoModalVisitaDomiciliarForm;
import br.gov.bradebex.esus.MHistoricoModalVisitaDomiciliarForm;
import br.gov.bradebex.esus.cds.common.api.enums.visitadomiciliar.MotivoVisitaDbEnum;
import br.gov.bradebex.esus.filter.seletor.atendimento.evolucaosoap.historico.HistoricoDetailFormSeletor;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimTipoGlicemia;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbFatVisitaDomiciliar;
import br.gov.bradebex.esus.sql.query.SQLContext;
import br.gov.bradebex.esus.sql.query.executor.PostProcessSqlDslQueryCommand;
import br.gov.bradebex.esus.sql.query.executor.SqlQueryCommandExecutor;
import br.gov.bradebex.esus.transport.model.res.enums.TipoDadoTranspEnum;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.SQLQuery;

import java.util.List;

import javax.inject.Inject;

/**
 * The annotation ties this command to the CDS_FICHA_VISITA_DOMICILIAR transport type, and it is
 * what the class implements HistoricoModalFormQueryCommand for.
 */
@HistoricoQueryCommand(tipo = TipoDadoTranspEnum.CDS_FICHA_VISITA_DOMICILIAR, searchPlace = 1)
public class HistoricoModalVisitaDomiciliarFormQueryCommand extends PostProcessSqlDslQueryCommand<HistoricoDetailFormSeletor, HistoricoModalVisitaDomiciliarForm, HistoricoModalVisitaDomiciliarForm> implements HistoricoModalFormQueryCommand {	

	/**
	 * Injected context used only to build a fresh executor on each execute call; the command holds
	 * no other state of its own.
	 */
	@Inject
	private SQLContext sqlContext;	
	
	/**
	 * Runs the whole select/query/process cycle and returns the first form, or null when nothing
	 * matched. When several rows come back, the rest are silently dropped, so callers see at most
	 * one form.
	 */
	@Override
	public Object execute(HistoricoDetailFormSeletor seletor) {
		List<HistoricoModalVisitaDomiciliarForm> resultList = new SqlQueryCommandExecutor(sqlContext).executeQuery(this, seletor);
		if (resultList.isEmpty()) {
			return null;
		}
		return resultList.get(0);		
	}
	
	/**
	 * Declares, column by column, which field of the visit fact table fills which property of the
	 * form or of its nested DTOs (medicaoDto, historicoMotivoVisitaDto, sinaisVitaisDto,
	 * glicemiaDto). Adding a new displayed field needs a mapping here; deriving a marked reason
	 * from it also needs a branch in process().
	 */
	@Override
	public Select<HistoricoModalVisitaDomiciliarForm> select() {
		final MHistoricoModalVisitaDomiciliarForm meta = MHistoricoModalVisitaDomiciliarForm.meta;
		Select<HistoricoModalVisitaDomiciliarForm> select = select(HistoricoModalVisitaDomiciliarForm.class);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stVisitaCompartilhada, meta.visitaCompartilhada);
		// Height and weight are mapped raw; the IMC has no column of its own and is computed later
		// in process() from these two values.
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.nuAltura, meta.medicaoDto().altura);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.nuPeso, meta.medicaoDto().peso);
		// From here to the control-of-vectors block, each stMotVis column is a top-level reason.
		// Each stBuscaAtiva, stAcomp or stCtrlAmbVet column is a sub-flag. process() reads a
		// sub-flag only when its group flag (temBuscaAtiva, temAcompanhamento,
		// temControleAmbientalVetorial) is non-zero.
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stMotVisCadAtt, meta.historicoMotivoVisitaDto().cadastramentoAtualizacao);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stMotVisVisitaPeriodica, meta.historicoMotivoVisitaDto().visitaPeriodica);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stMotVisEgressoInternacao, meta.historicoMotivoVisitaDto().egressoInternacao);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stMotVisConvteAtviddCltva, meta.historicoMotivoVisitaDto().conviteAtivColet);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stMotVisOrintacaoPrevncao, meta.historicoMotivoVisitaDto().orientacaoPrevencao);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stMotVisOutros, meta.historicoMotivoVisitaDto().outros);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stMotVisBuscaAtiva, meta.historicoMotivoVisitaDto().temBuscaAtiva);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stBuscaAtivaConsulta, meta.historicoMotivoVisitaDto().consulta);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stBuscaAtivaExame, meta.historicoMotivoVisitaDto().exame);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stBuscaAtivaVacina, meta.historicoMotivoVisitaDto().vacina);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stBuscaAtivaBolsaFamilia, meta.historicoMotivoVisitaDto().condBolsaFamiliaBuscaAtiva);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stMotVisAcompanhamento, meta.historicoMotivoVisitaDto().temAcompanhamento);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stAcompGestante, meta.historicoMotivoVisitaDto().gestante);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stAcompPuerpera, meta.historicoMotivoVisitaDto().puerpera);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stAcompRecemNascido, meta.historicoMotivoVisitaDto().recemNascido);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stAcompCrianca, meta.historicoMotivoVisitaDto().crianca);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stAcompPessoaDesnutricao, meta.historicoMotivoVisitaDto().comDesnutricao);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stAcompPessoaReabilDeficie, meta.historicoMotivoVisitaDto().emReabOuComDef);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stAcompPessoaHipertensao, meta.historicoMotivoVisitaDto().comHipertensao);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stAcompPessoaDiabetes, meta.historicoMotivoVisitaDto().comDiabetes);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stAcompPessoaAsma, meta.historicoMotivoVisitaDto().comAsma);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stAcompPessoaDpocEnfisema, meta.historicoMotivoVisitaDto().comDPOC);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stAcompPessoaCancer, meta.historicoMotivoVisitaDto().comCancer);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stAcompPessoaDoencaCronica, meta.historicoMotivoVisitaDto().comOutrasDoencasCronicas);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stAcompPessoaHanseniase, meta.historicoMotivoVisitaDto().comHanseniase);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stAcompPessoaTuberculose, meta.historicoMotivoVisitaDto().comTuberculose);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stAcompSintomaticosRespirat, meta.historicoMotivoVisitaDto().sintomaticosRespiratorios);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stAcompTabagista, meta.historicoMotivoVisitaDto().tabagista);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stAcompDomiciliadosAcamados, meta.historicoMotivoVisitaDto().domiciliadosAcamados);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stAcompCondiVulnerabSocial, meta.historicoMotivoVisitaDto().condicoesVulnerabilidadeSocial);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stAcompCondiBolsaFamilia, meta.historicoMotivoVisitaDto().condBolsaFamiliaAcompanhamento);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stAcompSaudeMental, meta.historicoMotivoVisitaDto().saudeMental);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stAcompUsuarioAlcool, meta.historicoMotivoVisitaDto().usuarioDeAlcool);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stAcompUsuarioOutrasDrogra, meta.historicoMotivoVisitaDto().usuarioDeOutrasDrogas);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stAcompPessoaIdosa, meta.historicoMotivoVisitaDto().pessoaIdosa);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stMotVisCtrlAmbnteVetor, meta.historicoMotivoVisitaDto().temControleAmbientalVetorial);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stCtrlAmbVetAcaoEducativa, meta.historicoMotivoVisitaDto().acaoEducativa);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stCtrlAmbVetImovelFoco, meta.historicoMotivoVisitaDto().imovelComFoco);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stCtrlAmbVetAcaoMecanica, meta.historicoMotivoVisitaDto().acaoMecanica);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.stCtrlAmbVetTratamntFocal, meta.historicoMotivoVisitaDto().tratamentoFocal);
		// Temperature and blood pressure go to sinaisVitaisDto; process() does not touch them.
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.nuMedicaoTemperatura, meta.sinaisVitaisDto().temperatura);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.nuMedicaoPressaoArterial, meta.sinaisVitaisDto().pressaoArterial);
		select.as(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.nuMedicaoGlicemia, meta.glicemiaDto().glicemia);
		// The collection moment is a description taken from the glycemia type dimension, so it
		// depends on the left join in query(). It stays null when the visit has no matching
		// glycemia type.
		select.as(QTbDimTipoGlicemia.tbDimTipoGlicemia.dsTipoGlicemia, meta.glicemiaDto().momentoColeta);
		
		return select;
	}
		
	/**
	 * Builds the FROM, JOIN and WHERE parts. Both where calls are combined with AND, so a row must
	 * match the record's unique code and the citizen identifier at the same time.
	 */
	@Override
	public void query(SQLQuery<HistoricoModalVisitaDomiciliarForm> query) {
		query.from(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar);
		// A left join keeps the visit row even when coDimTipoGlicemia matches no dimension row; an
		// inner join would hide visits without a glycemia type.
		query.leftJoin(QTbDimTipoGlicemia.tbDimTipoGlicemia).on(QTbDimTipoGlicemia.tbDimTipoGlicemia.coSeqDimTipoGlicemia.eq(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.coDimTipoGlicemia));
		// Narrows the fact table to the record whose nuUuidFicha equals the header's
		// coUnicoRegistro.
		query.where(QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.nuUuidFicha.eq(filter.getCabecalhoRowItem().getCoUnicoRegistro()));
		// The same string is later compared against only one column, so its format decides which
		// column is searched.
		String cpfCnsCidadao = filter.getCabecalhoRowItem().getDetalhesAtendimentoDto().getCpfCnsCidadao();
		// The citizen is identified by CPF when valid, otherwise by CNS
		StringPath nuIdentificador = FieldValidator.isValidCPF(cpfCnsCidadao) ? QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.nuCpfCidadao : QTbFatVisitaDomiciliar.tbFatVisitaDomiciliar.nuCns;
		// If the unique code matches but the chosen identifier column holds a different value, no
		// row is returned and execute yields null. For example, a value that fails CPF validation
		// is compared only with nuCns, never with nuCpfCidadao.
		query.where(nuIdentificador.eq(cpfCnsCidadao));
	}
	
	/**
	 * Mutates each form in place and returns the very list it received; no row is added, removed
	 * or reordered.
	 */
	@Override
	public List<HistoricoModalVisitaDomiciliarForm> process(final List<HistoricoModalVisitaDomiciliarForm> result) {
		for (HistoricoModalVisitaDomiciliarForm form : result) {
			// IMC is computed only when both measures are present. The result of calculaIMC may
			// itself be null, in which case imc is set to null instead of calling toString on it.
			// When either measure is missing, imc is left as it was.
			if (form.getMedicaoDto().getAltura() != null && form.getMedicaoDto().getPeso() != null) {
				Double imc = EsusUtils.calculaIMC(form.getMedicaoDto().getPeso(), form.getMedicaoDto().getAltura());
				form.getMedicaoDto().setImc(imc == null ? null : imc.toString());
			}
			// The follow-up group (temAcompanhamento) is a gate: any non-zero value opens it, but
			// each sub-flag is marked only when it is exactly 1. For example, temAcompanhamento =
			// 2 and gestante = 1 adds GESTANTE, while gestante = 2 adds nothing.
			if (form.getHistoricoMotivoVisitaDto().getTemAcompanhamento() != 0 ) {
				// The follow-up Bolsa Família flag maps to BOLSA_FAMILIA. The active-search one
				// later maps to CONDICIONALIDADES_BOLSA_FAMILIA, so the same visit can carry both.
				if (form.getHistoricoMotivoVisitaDto().getCondBolsaFamiliaAcompanhamento() == 1) {
					form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.BOLSA_FAMILIA);
				}
				if (form.getHistoricoMotivoVisitaDto().getCondicoesVulnerabilidadeSocial() == 1) {
					form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.VULNERABILIDADE_SOCIAL);
				}
				if (form.getHistoricoMotivoVisitaDto().getCrianca() == 1) {
					form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.CRIANCA);
				}
				if (form.getHistoricoMotivoVisitaDto().getDomiciliadosAcamados() == 1) {
					form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.DOMICILIADOS_ACAMADOS);
				}
				if (form.getHistoricoMotivoVisitaDto().getGestante() == 1) {
					form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.GESTANTE);
				}
				if (form.getHistoricoMotivoVisitaDto().getComAsma() == 1) {
					form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.ASMA);
				}
				if (form.getHistoricoMotivoVisitaDto().getComCancer() == 1) {
					form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.CANCER);
				}
				if (form.getHistoricoMotivoVisitaDto().getComDesnutricao() == 1) {
					form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.DESNUTRICAO);
				}
				if (form.getHistoricoMotivoVisitaDto().getComDiabetes() == 1) {
					form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.DIABETES);
				}
				if (form.getHistoricoMotivoVisitaDto().getComDPOC() == 1) {
					form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.DPOC_ENFISEMA);
				}
				if (form.getHistoricoMotivoVisitaDto().getComHanseniase() == 1) {
					form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.HANSENIASE);
				}
				if (form.getHistoricoMotivoVisitaDto().getComHipertensao() == 1) {
					form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.HIPERTENSAO);
				}
				if (form.getHistoricoMotivoVisitaDto().getComOutrasDoencasCronicas() == 1) {
					form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.OUTRASDOENCASCRONICAS);
				}
				if (form.getHistoricoMotivoVisitaDto().getComTuberculose() == 1) {
					form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.TUBERCULOSE);
				}
				if (form.getHistoricoMotivoVisitaDto().getEmReabOuComDef() == 1) {
					form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.REABILITACAO_DEFICIENCIA);
				}
				if (form.getHistoricoMotivoVisitaDto().getPuerpera() == 1) {
					form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.PUERPERA);
				}
				if (form.getHistoricoMotivoVisitaDto().getRecemNascido() == 1) {
					form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.RECEMNASCIDO);
				}
				if (form.getHistoricoMotivoVisitaDto().getSaudeMental() == 1) {
					form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.SAUDE_MENTAL);
				}
				if (form.getHistoricoMotivoVisitaDto().getSintomaticosRespiratorios() == 1) {
					form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.SINTOMATICOS_RESPIRATORIOS);
				}
				if (form.getHistoricoMotivoVisitaDto().getTabagista() == 1) {
					form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.TABAGISTA);
				}
				if (form.getHistoricoMotivoVisitaDto().getUsuarioDeAlcool() == 1) {
					form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.USUARIO_ALCOOL);
				}
				if (form.getHistoricoMotivoVisitaDto().getUsuarioDeOutrasDrogas() == 1) {
					form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.USUARIO_OUTRAS_DROGAS);
				}
				if (form.getHistoricoMotivoVisitaDto().getPessoaIdosa() == 1) {
					form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.PESSOA_IDOSA);
				}
			}
			// The active-search group works like the follow-up group. With temBuscaAtiva = 0, a
			// stored vacina = 1 is ignored and VACINA is not marked.
			if (form.getHistoricoMotivoVisitaDto().getTemBuscaAtiva() != 0 ) {
				if (form.getHistoricoMotivoVisitaDto().getCondBolsaFamiliaBuscaAtiva() == 1) {
					form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.CONDICIONALIDADES_BOLSA_FAMILIA);
				}
				if (form.getHistoricoMotivoVisitaDto().getConsulta() == 1) {
					form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.CONSULTA);
				}
				if (form.getHistoricoMotivoVisitaDto().getExame() == 1) {
					form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.EXAME);
				}
				if (form.getHistoricoMotivoVisitaDto().getVacina() == 1) {
					form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.VACINA);
				}
			}
			// Registration or update is a top-level reason with no group gate, checked on every
			// form.
			if (form.getHistoricoMotivoVisitaDto().getCadastramentoAtualizacao() == 1) {
				form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.CADASTRAMENTO_ATUALIZACAO);
			}
			// Control-of-vectors sub-flags, gated by temControleAmbientalVetorial in the same way
			// as the other groups.
			if (form.getHistoricoMotivoVisitaDto().getTemControleAmbientalVetorial() != 0 ) {
				if (form.getHistoricoMotivoVisitaDto().getAcaoEducativa() == 1) {
					form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.ACAO_EDUCATIVA);
				}
				if (form.getHistoricoMotivoVisitaDto().getAcaoMecanica() == 1) {
					form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.ACAO_MECANICA);
				}
				if (form.getHistoricoMotivoVisitaDto().getImovelComFoco() == 1) {
					form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.IMOVEL_COM_FOCO);
				}
				if (form.getHistoricoMotivoVisitaDto().getTratamentoFocal() == 1) {
					form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.TRATAMENTO_FOCAL);
				}
			}
			// The remaining top-level reasons are checked without a gate. Worked case:
			// temAcompanhamento = 1, gestante = 1, temBuscaAtiva = 0, vacina = 1 and
			// visitaPeriodica = 1 add GESTANTE and VISITA_PERIODICA in that order.
			if (form.getHistoricoMotivoVisitaDto().getConviteAtivColet() == 1) {
				form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.CONVITE_ATIVIDADES_CAMPANHA);
			}
			if (form.getHistoricoMotivoVisitaDto().getEgressoInternacao() == 1) {
				form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.EGRESSO_INTERNACAO);
			}
			if (form.getHistoricoMotivoVisitaDto().getOrientacaoPrevencao() == 1) {
				form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.ORIENTACAO_PREVENCAO);
			}
			if (form.getHistoricoMotivoVisitaDto().getOutros() == 1) {
				form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.OUTROS);
			}
			if (form.getHistoricoMotivoVisitaDto().getVisitaPeriodica() == 1) {
				form.getMotivoVisitaMarcados().add(MotivoVisitaDbEnum.VISITA_PERIODICA);
			}
			
		}
		// The same list comes back with every form's motivoVisitaMarcados filled in, in the order
		// the checks above run.
		return result;
	}
	
}
