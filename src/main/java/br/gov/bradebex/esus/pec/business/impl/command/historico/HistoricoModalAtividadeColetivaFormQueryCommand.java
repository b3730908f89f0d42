/*
 * Loads the detail of one collective activity record for one citizen and shapes it for display.
 * execute builds a SqlQueryCommandExecutor on the injected SQLContext, passes it this command and
 * the selector, and keeps at most the first row. select maps columns of the activity fact table,
 * its extension and participant tables and three dimension tables onto nested parts of the form.
 * query joins those tables and narrows them to the record's unique identifier and the citizen's
 * CPF or CNS. process then derives more fields on each form: the no-health-professional flag, the
 * IMC text, and enum lists built from flag values equal to 1.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPnct.ABANDONOU_O_GRUPO;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPnct.CESSOU_HABITO_DE_FUMAR;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPraticasTemaSaudeDbEnum.ACOES_COMBATE_AEDES_AEGYPTI;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPraticasTemaSaudeDbEnum.AGRAVOS_E_DOENCAS_NEGLIGENCIADAS;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPraticasTemaSaudeDbEnum.ALIMENTACAO_SAUDAVEL;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPraticasTemaSaudeDbEnum.ANTROPOMETRIA;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPraticasTemaSaudeDbEnum.APLICACAO_TOPICA_DE_FLUOR;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPraticasTemaSaudeDbEnum.AUTOCUIDADO_DE_PESSOAS_COM_DOENCAS_CRONICAS;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPraticasTemaSaudeDbEnum.CIDADANIA_E_DIREITOS_HUMANOS;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPraticasTemaSaudeDbEnum.DESENVOLVIMENTO_DA_LINGUAGEM;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPraticasTemaSaudeDbEnum.ENVELHECIMENTO_CLIMATERIO_ANDROPAUSA_ETC;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPraticasTemaSaudeDbEnum.ESCOVACAO_DENTAL_SUPERVISIONADA;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPraticasTemaSaudeDbEnum.OUTRAS_PRATICAS;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPraticasTemaSaudeDbEnum.OUTROS_TEMAS;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPraticasTemaSaudeDbEnum.OUTRO_PROCEDIMENTO_COLETIVO;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPraticasTemaSaudeDbEnum.PLANTAS_MEDICINAIS_FITOTERAPIA;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPraticasTemaSaudeDbEnum.PRATICAS_CORPORAIS_ATIVIDADE_FISICA;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPraticasTemaSaudeDbEnum.PREVENCAO_AO_USO_DE_ALCOOL_TABACO_E_OUTRAS_DROGAS;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPraticasTemaSaudeDbEnum.PREVENCAO_DA_VIOLENCIA_E_PROMOCAO_DA_CULTURA_DA_PAZ;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPraticasTemaSaudeDbEnum.PROGRAMA_NACIONAL_CONTROLE_TABAGISMO_1;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPraticasTemaSaudeDbEnum.PROGRAMA_NACIONAL_CONTROLE_TABAGISMO_2;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPraticasTemaSaudeDbEnum.PROGRAMA_NACIONAL_CONTROLE_TABAGISMO_3;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPraticasTemaSaudeDbEnum.PROGRAMA_NACIONAL_CONTROLE_TABAGISMO_4;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPraticasTemaSaudeDbEnum.SAUDE_ADITIVA;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPraticasTemaSaudeDbEnum.SAUDE_AMBIENTAL;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPraticasTemaSaudeDbEnum.SAUDE_BUCAL;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPraticasTemaSaudeDbEnum.SAUDE_DO_TRABALHADOR;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPraticasTemaSaudeDbEnum.SAUDE_MENTAL;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPraticasTemaSaudeDbEnum.SAUDE_OCULAR;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPraticasTemaSaudeDbEnum.SAUDE_SEXUAL_E_REPRODUTIVA;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPraticasTemaSaudeDbEnum.SEMANA_SAUDE_NA_ESCOLA;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPraticasTemaSaudeDbEnum.VERIFICACAO_DA_SITUACAO_VACINAL;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPublicoAlvoDbEnum.ADOLESCENTE;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPublicoAlvoDbEnum.COMUNIDADE_EM_GERAL;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPublicoAlvoDbEnum.CRIANCA_0_A_3_ANOS;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPublicoAlvoDbEnum.CRIANCA_4_A_5_ANOS;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPublicoAlvoDbEnum.CRIANCA_6_A_11_ANOS;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPublicoAlvoDbEnum.FAMILIARES;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPublicoAlvoDbEnum.GESTANTE;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPublicoAlvoDbEnum.HOMEM;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPublicoAlvoDbEnum.IDOSO;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPublicoAlvoDbEnum.MULHER;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPublicoAlvoDbEnum.OUTROS;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPublicoAlvoDbEnum.PESSOAS_COM_DOENCAS_CRONICAS;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPublicoAlvoDbEnum.PESSOAS_DE_SOFRIMENTO_MENTAL_SAUDE_MENTAL;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPublicoAlvoDbEnum.PROFISSIONAL_DE_EDUCACAO;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPublicoAlvoDbEnum.USUARIO_DE_ALCOOL;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPublicoAlvoDbEnum.USUARIO_DE_OUTRAS_DROGAS;
import static br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPublicoAlvoDbEnum.USUARIO_DE_TABACO;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimInep.tbDimInep;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimProcedimento.tbDimProcedimento;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimUnidadeSaude.tbDimUnidadeSaude;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbFatAtividadeColetiva.tbFatAtividadeColetiva;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbFatAtvddColetivaExt.tbFatAtvddColetivaExt;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbFatAtvddColetivaPart.tbFatAtvddColetivaPart;
import static br.gov.bradebex.esus.transport.model.res.enums.TipoDadoTranspEnum.CDS_FICHA_ATIVIDADE_COLETIVA;

import br.gov.braretro.common.utils.EsusUtils;
import br.gov.braretro.common.validation.FieldValidator;
import br.gov.bradebex.esus.HistoricoModalAtividadeColetivaForm;
import br.gov.bradebex.esus.MHistoricoModalAtividadeColetivaForm;
import br.gov.bradebex.esus.filter.seletor.atendimento.evolucaosoap.historico.HistoricoDetailFormSeletor;
import br.gov.bradebex.esus.sql.query.SQLContext;
import br.gov.bradebex.esus.sql.query.executor.PostProcessSqlDslQueryCommand;
import br.gov.bradebex.esus.sql.query.executor.SqlQueryCommandExecutor;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.SQLQuery;

import java.util.List;

import javax.inject.Inject;

/**
 * The tipo attribute ties this command to CDS_FICHA_ATIVIDADE_COLETIVA. The superclass's type
 * arguments use the same form class for the raw row and the post-processed result, so process
 * edits rows in place instead of mapping them to another class.
 */
@HistoricoQueryCommand(searchPlace = 1, tipo = CDS_FICHA_ATIVIDADE_COLETIVA)
public class HistoricoModalAtividadeColetivaFormQueryCommand extends PostProcessSqlDslQueryCommand<HistoricoDetailFormSeletor, HistoricoModalAtividadeColetivaForm, HistoricoModalAtividadeColetivaForm> implements HistoricoModalFormQueryCommand {

	/**
	 * Used only to build a fresh SqlQueryCommandExecutor on each execute call.
	 */
	@Inject
	private SQLContext sqlContext;
	
	@Override
	public Object execute(HistoricoDetailFormSeletor seletor) {
		// The executor returns a list even though this screen shows a single record; the command
		// passes itself together with the selector.
		List<HistoricoModalAtividadeColetivaForm> resultList = new SqlQueryCommandExecutor(sqlContext).executeQuery(this, seletor);
		// The list is empty when no participant row carries the citizen's identifier, or when any
		// inner join in query finds no matching row; execute then returns null rather than
		// throwing.
		if (resultList.isEmpty()) {
			return null;
		}
		// If several rows match, only the first is kept. query sets no ordering, so the database
		// decides which row comes first.
		return resultList.get(0);
	}
	
	/**
	 * Declares the result type and every column-to-property pair. A column added here must come
	 * from a table that query joins.
	 */
	@Override
	public Select<HistoricoModalAtividadeColetivaForm> select() {
		// Each select.as call pairs a table column with a property path on metaForm. A nested path
		// such as pseDto().educacao fills a field of a nested object inside the result form.
		MHistoricoModalAtividadeColetivaForm metaForm = MHistoricoModalAtividadeColetivaForm.meta;
		Select<HistoricoModalAtividadeColetivaForm> select = select(HistoricoModalAtividadeColetivaForm.class);
		// These columns come from the activity fact table itself: the PSE education and health
		// values, then the place fields. The place fields are the INEP id and code, the free-text
		// other locality, and the health unit id, name and CNES.
		select.as(tbFatAtividadeColetiva.stPseEducacao, metaForm.pseDto().educacao);
		select.as(tbFatAtividadeColetiva.stPseSaude, metaForm.pseDto().saude);
		select.as(tbFatAtividadeColetiva.coDimInep, metaForm.historicoLocalDeAtividade().idInep);
		select.as(tbDimInep.nuIdentificador, metaForm.historicoLocalDeAtividade().inep);
		select.as(tbFatAtividadeColetiva.dsOutraLocalidade, metaForm.historicoLocalDeAtividade().outraLocalidade);
		select.as(tbFatAtividadeColetiva.coDimUnddSadeAcdmSade, metaForm.historicoLocalDeAtividade().idCnes);
		select.as(tbDimUnidadeSaude.noUnidadeSaude, metaForm.historicoLocalDeAtividade().unidadeSaude);
		select.as(tbDimUnidadeSaude.nuCnes, metaForm.historicoLocalDeAtividade().cnes);
		
		// Target-audience flags come from the extension table, each into the property of
		// publicoAlvoDto with the matching name. process turns each flag equal to 1 into a
		// CdsPublicoAlvoDbEnum entry, so a new flag needs both a mapping here and a check there.
		select.as(tbFatAtvddColetivaExt.stPblcAlvoComunidadeGeral, metaForm.publicoAlvoDto().comunidadeEmGeral);
		select.as(tbFatAtvddColetivaExt.stPblcAlvoCrianca03Anos, metaForm.publicoAlvoDto().crianca0a3anos);
		select.as(tbFatAtvddColetivaExt.stPblcAlvoCrianca45Anos, metaForm.publicoAlvoDto().crianca4a5anos);
		select.as(tbFatAtvddColetivaExt.stPblcAlvoCrianca611Anos, metaForm.publicoAlvoDto().crianca6a11anos);
		select.as(tbFatAtvddColetivaExt.stPblcAlvoAdolescente, metaForm.publicoAlvoDto().adolescente);
		select.as(tbFatAtvddColetivaExt.stPblcAlvoMulher, metaForm.publicoAlvoDto().mulher);
		select.as(tbFatAtvddColetivaExt.stPblcAlvoGestante, metaForm.publicoAlvoDto().gestante);
		select.as(tbFatAtvddColetivaExt.stPblcAlvoHomem, metaForm.publicoAlvoDto().homem);
		select.as(tbFatAtvddColetivaExt.stPblcAlvoFamiliares, metaForm.publicoAlvoDto().familiares);
		select.as(tbFatAtvddColetivaExt.stPblcAlvoIdoso, metaForm.publicoAlvoDto().idoso);
		select.as(tbFatAtvddColetivaExt.stPblcAlvoPessoaDoenCroni, metaForm.publicoAlvoDto().pessoasComDoencasCronicas);
		select.as(tbFatAtvddColetivaExt.stPblcAlvoUsuarioTabaco, metaForm.publicoAlvoDto().usuarioDeTabaco);
		select.as(tbFatAtvddColetivaExt.stPblcAlvoUsuarioAlcool, metaForm.publicoAlvoDto().usuarioDeAlcool);
		select.as(tbFatAtvddColetivaExt.stPblcAlvoUsuarioOutrDrog, metaForm.publicoAlvoDto().usuarioDeOutrasDrogas);
		select.as(tbFatAtvddColetivaExt.stPblcAlvoPesSofrTrtmMen, metaForm.publicoAlvoDto().pessoasSofrimentoTranstMental);
		select.as(tbFatAtvddColetivaExt.stPblcAlvoProfissEducacao, metaForm.publicoAlvoDto().profissionalDeEducacao);
		select.as(tbFatAtvddColetivaExt.stPblcAlvoOutros, metaForm.publicoAlvoDto().outros);
		
		// Health-topic flags also come from the extension table. The column names differ from the
		// properties and from the enum names used in process: stTemaSaudeDependenQuimica fills
		// dependenciaQuimica, which process reports as
		// PREVENCAO_AO_USO_DE_ALCOOL_TABACO_E_OUTRAS_DROGAS.
		select.as(tbFatAtvddColetivaExt.stTemaSaudeCombAedesAegyp, metaForm.temasSaudeDto().aedesAegypti);
		select.as(tbFatAtvddColetivaExt.stTemaSaudeAgravosNegligen, metaForm.temasSaudeDto().agravosNegligenciados);
		select.as(tbFatAtvddColetivaExt.stTemaSaudeAlimentSaudavel, metaForm.temasSaudeDto().alimentacaoSaudavel);
		select.as(tbFatAtvddColetivaExt.stTemaSaudePessDoencCroni, metaForm.temasSaudeDto().autocuidPessoasDoencasCronicas);
		select.as(tbFatAtvddColetivaExt.stTemaSaudeCidadDirtHuman, metaForm.temasSaudeDto().cidadania);
		select.as(tbFatAtvddColetivaExt.stTemaSaudeDependenQuimica, metaForm.temasSaudeDto().dependenciaQuimica);
		select.as(tbFatAtvddColetivaExt.stTemaSaudeEnvelhecimento, metaForm.temasSaudeDto().envelhecimento);
		select.as(tbFatAtvddColetivaExt.stTemaSaudePantMedicFitot, metaForm.temasSaudeDto().plantasMedicinais);
		select.as(tbFatAtvddColetivaExt.stTemaSaudePrevenViolencia, metaForm.temasSaudeDto().prevencaoDaViolencia);
		select.as(tbFatAtvddColetivaExt.stTemaSaudeSaudeAmbiental, metaForm.temasSaudeDto().saudeAmbiental);
		select.as(tbFatAtvddColetivaExt.stTemaSaudeSaudeBucal, metaForm.temasSaudeDto().saudeBucal);
		select.as(tbFatAtvddColetivaExt.stTemaSaudeSaudeTrabalhad, metaForm.temasSaudeDto().saudeTrabalhador);
		select.as(tbFatAtvddColetivaExt.stTemaSaudeSaudeMental, metaForm.temasSaudeDto().saudeMental);
		select.as(tbFatAtvddColetivaExt.stTemaSaudeSaudeSexRepro, metaForm.temasSaudeDto().saudeSexual);
		select.as(tbFatAtvddColetivaExt.stTemaSaudeSemanSaudEsco, metaForm.temasSaudeDto().semanaSaudeNaEscola);
		select.as(tbFatAtvddColetivaExt.stTemaSaudeOutros, metaForm.temasSaudeDto().outros);
		
		// Health-practice flags, including the four pnct entries. outroProcedimentoColetivo is
		// only a flag here; the procedure's details come from the procedure dimension mapped
		// below.
		select.as(tbFatAtvddColetivaExt.stPratSaudeAntropometria, metaForm.praticaEmSaudeDto().antropometria);
		select.as(tbFatAtvddColetivaExt.stPratSaudeAplicTopiFluor, metaForm.praticaEmSaudeDto().fluor);
		select.as(tbFatAtvddColetivaExt.stPratSaudeDesenvLinguagem, metaForm.praticaEmSaudeDto().linguagem);
		select.as(tbFatAtvddColetivaExt.stPratSaudeEscovSupervisio, metaForm.praticaEmSaudeDto().escovacao);
		select.as(tbFatAtvddColetivaExt.stPratSaudePrtCorpAtvFis, metaForm.praticaEmSaudeDto().praticasCorporais);
		select.as(tbFatAtvddColetivaExt.stPratSaudePnct1, metaForm.praticaEmSaudeDto().pnct1);
		select.as(tbFatAtvddColetivaExt.stPratSaudePnct2, metaForm.praticaEmSaudeDto().pnct2);
		select.as(tbFatAtvddColetivaExt.stPratSaudePnct3, metaForm.praticaEmSaudeDto().pnct3);
		select.as(tbFatAtvddColetivaExt.stPratSaudePnct4, metaForm.praticaEmSaudeDto().pnct4);
		select.as(tbFatAtvddColetivaExt.stPratSaudeSaudeAuditiva, metaForm.praticaEmSaudeDto().saudeAuditiva);
		select.as(tbFatAtvddColetivaExt.stPratSaudeSaudeOcular, metaForm.praticaEmSaudeDto().saudeOcular);
		select.as(tbFatAtvddColetivaExt.stPratSaudeSituacaoVacinal, metaForm.praticaEmSaudeDto().situacaoVacinal);
		select.as(tbFatAtvddColetivaExt.stPratSaudeOutras, metaForm.praticaEmSaudeDto().outras);
		select.as(tbFatAtvddColetivaExt.stPratSaudeOutroProcedimen, metaForm.praticaEmSaudeDto().outroProcedimentoColetivo);
		
		// The procedure id is read from the fact row's own foreign key. The name and reference
		// code come from tbDimProcedimento through the join on that same key in query.
		select.as(tbFatAtividadeColetiva.coDimProcedimento, metaForm.outroProcedimentoColetivo().procedimentoDto().id);
		select.as(tbDimProcedimento.dsProced, metaForm.outroProcedimentoColetivo().procedimentoDto().nome);
		select.as(tbDimProcedimento.coProced, metaForm.outroProcedimentoColetivo().procedimentoDto().codigoReferencia);
		
		// These values come from tbFatAtvddColetivaPart, the row that query selects by the
		// citizen's CPF or CNS. They are the altered-assessment flag, the two PNCT outcome flags,
		// and the weight and height that process uses for the IMC.
		select.as(tbFatAtvddColetivaPart.stAvaliacaoAlterada, metaForm.avaliacaoAlterada);
		select.as(tbFatAtvddColetivaPart.stPcntCessouHabitoFumar, metaForm.pnct().cesouHabitoFumar);
		select.as(tbFatAtvddColetivaPart.stPcntAbandonouGrupo, metaForm.pnct().abandonouGrupo);
		select.as(tbFatAtvddColetivaPart.nuParticipantePeso, metaForm.medicoes().peso);
		select.as(tbFatAtvddColetivaPart.nuParticipanteAltura, metaForm.medicoes().altura);
		
		return select;
	}
	
	/**
	 * Sets the FROM clause, joins and filters on the query passed in; the column list comes from
	 * select.
	 */
	@Override
	public void query(SQLQuery<HistoricoModalAtividadeColetivaForm> query) {
		// Every join below is an inner join. A record missing its extension row, its participant
		// row or any of its three dimension rows returns nothing, and execute then yields null.
		query.from(tbFatAtividadeColetiva);
		// The extension and participant tables both point back to the fact row through
		// coFatAtividadeColetiva. The participant join yields one row per matching participant
		// until the identifier filter narrows it.
		query.join(tbFatAtvddColetivaExt).on(tbFatAtividadeColetiva.coSeqFatAtividadeColetiva.eq(tbFatAtvddColetivaExt.coFatAtividadeColetiva));
		query.join(tbFatAtvddColetivaPart).on(tbFatAtividadeColetiva.coSeqFatAtividadeColetiva.eq(tbFatAtvddColetivaPart.coFatAtividadeColetiva));
		// These three joins turn foreign keys held on the fact row into display values: the health
		// unit name and CNES, the procedure name and code, and the INEP number.
		query.join(tbDimUnidadeSaude).on(tbFatAtividadeColetiva.coDimUnddSadeAcdmSade.eq(tbDimUnidadeSaude.coSeqDimUnidadeSaude));
		query.join(tbDimProcedimento).on(tbFatAtividadeColetiva.coDimProcedimento.eq(tbDimProcedimento.coSeqDimProcedimento));
		query.join(tbDimInep).on(tbFatAtividadeColetiva.coDimInep.eq(tbDimInep.coSeqDimInep));
	
		// filter is inherited from the superclass and carries the header row. Its coUnicoRegistro
		// is compared with the record's UUID, so only one activity record is read.
		query.where(tbFatAtividadeColetiva.nuUuidFicha.eq(filter.getCabecalhoRowItem().getCoUnicoRegistro()));
		
		// The citizen identifier may be either a CPF or a CNS
		String cpfCnsCidadao = filter.getCabecalhoRowItem().getDetalhesAtendimentoDto().getCpfCnsCidadao();
		// isValidCPF chooses which participant column to compare. A value that passes the CPF
		// check is matched on nuCpfParticipante, and anything else on nuParticipanteCns, so a
		// 15-digit CNS number goes to the CNS column.
		StringPath nuIdentificador = FieldValidator.isValidCPF(cpfCnsCidadao) ? tbFatAtvddColetivaPart.nuCpfParticipante : tbFatAtvddColetivaPart.nuParticipanteCns;
		// The value is compared as an exact string, so it must match the stored column text
		// character for character.
		query.where(nuIdentificador.eq(cpfCnsCidadao));
	}

	/**
	 * Walks over every row and changes each form in place. Entries are appended to the lists the
	 * form already holds, and no row is added or removed.
	 */
	@Override
	public List<HistoricoModalAtividadeColetivaForm> process(List<HistoricoModalAtividadeColetivaForm> result) {
		for (HistoricoModalAtividadeColetivaForm form : result) {
			// This flag is taken from pseDto, which select filled from the PSE education and
			// health columns.
			form.setSemProfissionalDeSaude(form.getPseDto().semProfissionalDeSaude());
			
			// IMC is computed only when both weight and height are present; otherwise the imc
			// field is not touched. The Double is stored as text without rounding, so a result of
			// 22.5 becomes "22.5", and a null result is stored as null.
			if (form.getMedicoes().getAltura() != null && form.getMedicoes().getPeso() != null) {
				Double imc = EsusUtils.calculaIMC(form.getMedicoes().getPeso(), form.getMedicoes().getAltura());
				form.getMedicoes().setImc(imc == null ? null : imc.toString());
			}
			
			// Each flag is compared with 1, and any other value, 0 included, leaves its enum out.
			// For example, adolescente = 1 and idoso = 0 add ADOLESCENTE but not IDOSO.
			if(form.getPublicoAlvoDto().getAdolescente() == 1){
				form.getPublicoAlvoMarcados().add(ADOLESCENTE);
			}
			if(form.getPublicoAlvoDto().getComunidadeEmGeral() == 1){
				form.getPublicoAlvoMarcados().add(COMUNIDADE_EM_GERAL);
			}
			if(form.getPublicoAlvoDto().getCrianca0a3anos() == 1){
				form.getPublicoAlvoMarcados().add(CRIANCA_0_A_3_ANOS);
			}
			if(form.getPublicoAlvoDto().getCrianca4a5anos() == 1){
				form.getPublicoAlvoMarcados().add(CRIANCA_4_A_5_ANOS);
			}
			if(form.getPublicoAlvoDto().getCrianca6a11anos() == 1){
				form.getPublicoAlvoMarcados().add(CRIANCA_6_A_11_ANOS);
			}
			if(form.getPublicoAlvoDto().getFamiliares() == 1){
				form.getPublicoAlvoMarcados().add(FAMILIARES);
			}
			if(form.getPublicoAlvoDto().getGestante() == 1){
				form.getPublicoAlvoMarcados().add(GESTANTE);
			}
			if(form.getPublicoAlvoDto().getHomem() == 1){
				form.getPublicoAlvoMarcados().add(HOMEM);
			}
			if(form.getPublicoAlvoDto().getIdoso() == 1){
				form.getPublicoAlvoMarcados().add(IDOSO);
			}
			if(form.getPublicoAlvoDto().getMulher() == 1){
				form.getPublicoAlvoMarcados().add(MULHER);
			}
			if(form.getPublicoAlvoDto().getOutros() == 1){
				form.getPublicoAlvoMarcados().add(OUTROS);
			}
			if(form.getPublicoAlvoDto().getPessoasComDoencasCronicas() == 1){
				form.getPublicoAlvoMarcados().add(PESSOAS_COM_DOENCAS_CRONICAS);
			}
			// This field name does not match its constant: pessoasSofrimentoTranstMental maps to
			// PESSOAS_DE_SOFRIMENTO_MENTAL_SAUDE_MENTAL.
			if(form.getPublicoAlvoDto().getPessoasSofrimentoTranstMental() == 1){
				form.getPublicoAlvoMarcados().add(PESSOAS_DE_SOFRIMENTO_MENTAL_SAUDE_MENTAL);
			}
			if(form.getPublicoAlvoDto().getProfissionalDeEducacao() == 1){
				form.getPublicoAlvoMarcados().add(PROFISSIONAL_DE_EDUCACAO);
			}
			if(form.getPublicoAlvoDto().getUsuarioDeAlcool() == 1){
				form.getPublicoAlvoMarcados().add(USUARIO_DE_ALCOOL);
			}
			if(form.getPublicoAlvoDto().getUsuarioDeOutrasDrogas() == 1){
				form.getPublicoAlvoMarcados().add(USUARIO_DE_OUTRAS_DROGAS);
			}
			if(form.getPublicoAlvoDto().getUsuarioDeTabaco() == 1){
				form.getPublicoAlvoMarcados().add(USUARIO_DE_TABACO);
			}
			
			// Topic flags fill temasParaSaudeMarcados under the same equal-to-1 rule. Topics and
			// practices share the CdsPraticasTemaSaudeDbEnum type but go to separate lists.
			if(form.getTemasSaudeDto().getAedesAegypti() == 1){
				form.getTemasParaSaudeMarcados().add(ACOES_COMBATE_AEDES_AEGYPTI);
			}
			if(form.getTemasSaudeDto().getAgravosNegligenciados() == 1){
				form.getTemasParaSaudeMarcados().add(AGRAVOS_E_DOENCAS_NEGLIGENCIADAS);
			}
			if(form.getTemasSaudeDto().getAlimentacaoSaudavel() == 1){
				form.getTemasParaSaudeMarcados().add(ALIMENTACAO_SAUDAVEL);
			}
			if(form.getTemasSaudeDto().getAutocuidPessoasDoencasCronicas() == 1){
				form.getTemasParaSaudeMarcados().add(AUTOCUIDADO_DE_PESSOAS_COM_DOENCAS_CRONICAS);
			}
			if(form.getTemasSaudeDto().getCidadania() == 1){
				form.getTemasParaSaudeMarcados().add(CIDADANIA_E_DIREITOS_HUMANOS);
			}
			if(form.getTemasSaudeDto().getDependenciaQuimica() == 1){
				form.getTemasParaSaudeMarcados().add(PREVENCAO_AO_USO_DE_ALCOOL_TABACO_E_OUTRAS_DROGAS);
			}
			if(form.getTemasSaudeDto().getEnvelhecimento() == 1){
				form.getTemasParaSaudeMarcados().add(ENVELHECIMENTO_CLIMATERIO_ANDROPAUSA_ETC);
			}
			if(form.getTemasSaudeDto().getOutros() == 1){
				form.getTemasParaSaudeMarcados().add(OUTROS_TEMAS);
			}
			if(form.getTemasSaudeDto().getPlantasMedicinais() == 1){
				form.getTemasParaSaudeMarcados().add(PLANTAS_MEDICINAIS_FITOTERAPIA);
			}
			if(form.getTemasSaudeDto().getPrevencaoDaViolencia() == 1){
				form.getTemasParaSaudeMarcados().add(PREVENCAO_DA_VIOLENCIA_E_PROMOCAO_DA_CULTURA_DA_PAZ);
			}
			if(form.getTemasSaudeDto().getSaudeAmbiental() == 1){
				form.getTemasParaSaudeMarcados().add(SAUDE_AMBIENTAL);
			}
			if(form.getTemasSaudeDto().getSaudeBucal() == 1){
				form.getTemasParaSaudeMarcados().add(SAUDE_BUCAL);
			}
			if(form.getTemasSaudeDto().getSaudeTrabalhador() == 1){
				form.getTemasParaSaudeMarcados().add(SAUDE_DO_TRABALHADOR);
			}
			if(form.getTemasSaudeDto().getSaudeMental() == 1){
				form.getTemasParaSaudeMarcados().add(SAUDE_MENTAL);
			}
			if(form.getTemasSaudeDto().getSaudeSexual() == 1){
				form.getTemasParaSaudeMarcados().add(SAUDE_SEXUAL_E_REPRODUTIVA);
			}
			if(form.getTemasSaudeDto().getSemanaSaudeNaEscola() == 1){
				form.getTemasParaSaudeMarcados().add(SEMANA_SAUDE_NA_ESCOLA);
			}
			
			// Practice flags fill praticasEmSaudeMarcados from the same enum. pnct1 through pnct4
			// map one by one to PROGRAMA_NACIONAL_CONTROLE_TABAGISMO_1 through _4.
			if(form.getPraticaEmSaudeDto().getAntropometria() == 1){
				form.getPraticasEmSaudeMarcados().add(ANTROPOMETRIA);
			}		
			if(form.getPraticaEmSaudeDto().getFluor() == 1){
				form.getPraticasEmSaudeMarcados().add(APLICACAO_TOPICA_DE_FLUOR);
			}
			if(form.getPraticaEmSaudeDto().getLinguagem() == 1){
				form.getPraticasEmSaudeMarcados().add(DESENVOLVIMENTO_DA_LINGUAGEM);
			}
			if(form.getPraticaEmSaudeDto().getEscovacao() == 1){
				form.getPraticasEmSaudeMarcados().add(ESCOVACAO_DENTAL_SUPERVISIONADA);
			}
			if(form.getPraticaEmSaudeDto().getOutras() == 1){
				form.getPraticasEmSaudeMarcados().add(OUTRAS_PRATICAS);
			}
			if(form.getPraticaEmSaudeDto().getPraticasCorporais() == 1){
				form.getPraticasEmSaudeMarcados().add(PRATICAS_CORPORAIS_ATIVIDADE_FISICA);
			}
			if(form.getPraticaEmSaudeDto().getPnct1() == 1){
				form.getPraticasEmSaudeMarcados().add(PROGRAMA_NACIONAL_CONTROLE_TABAGISMO_1);
			}
			if(form.getPraticaEmSaudeDto().getPnct2() == 1){
				form.getPraticasEmSaudeMarcados().add(PROGRAMA_NACIONAL_CONTROLE_TABAGISMO_2);
			}
			if(form.getPraticaEmSaudeDto().getPnct3() == 1){
				form.getPraticasEmSaudeMarcados().add(PROGRAMA_NACIONAL_CONTROLE_TABAGISMO_3);
			}
			if(form.getPraticaEmSaudeDto().getPnct4() == 1){
				form.getPraticasEmSaudeMarcados().add(PROGRAMA_NACIONAL_CONTROLE_TABAGISMO_4);
			}
			// saudeAuditiva maps to the constant SAUDE_ADITIVA, spelled as the enum declares it.
			if(form.getPraticaEmSaudeDto().getSaudeAuditiva() == 1){
				form.getPraticasEmSaudeMarcados().add(SAUDE_ADITIVA);
			}
			if(form.getPraticaEmSaudeDto().getSaudeOcular() == 1){
				form.getPraticasEmSaudeMarcados().add(SAUDE_OCULAR);
			}
			if(form.getPraticaEmSaudeDto().getSituacaoVacinal() == 1){
				form.getPraticasEmSaudeMarcados().add(VERIFICACAO_DA_SITUACAO_VACINAL);
			}
			// Unlike the other practices, this flag is not added to the practice list. It sets one
			// value on outroProcedimentoColetivo, beside the procedure id, name and code selected
			// from tbDimProcedimento.
			if(form.getPraticaEmSaudeDto().getOutroProcedimentoColetivo() == 1){
				form.getOutroProcedimentoColetivo().setOutroProcedimento(OUTRO_PROCEDIMENTO_COLETIVO);
			}
			
			// PNCT outcomes are read from the participant row, so they describe this citizen
			// rather than the whole activity. They use the CdsPnct enum and go into their own
			// list, pnctMarcados.
			if(form.getPnct().getAbandonouGrupo() == 1){
				form.getPnctMarcados().add(ABANDONOU_O_GRUPO);
			}
			if(form.getPnct().getCesouHabitoFumar() == 1){
				form.getPnctMarcados().add(CESSOU_HABITO_DE_FUMAR);
			}
		}
		
		// The input list itself is returned, holding the same forms after their in-place changes.
		return result;
	}
}
