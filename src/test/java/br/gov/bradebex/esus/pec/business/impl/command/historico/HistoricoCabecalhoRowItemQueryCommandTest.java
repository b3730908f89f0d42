/*
 * Checks the history header query, which builds a citizen's attendance history for a period. It
 * covers rows found through citizens unified into that citizen, rows found through a record of the
 * group, concatenated rows, and the professional-name and presentation filters. The seed creates
 * citizens, records and reference tables, plus six header rows through the cabecalho helper.
 * seletor builds the baseline selector for citizen 1 and professional 5, run executes the command
 * through a SqlQueryCommandExecutor over the injected SQLContext, and each test changes a fresh
 * selector before running it.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.gov.bradebex.esus.CidadaoInfoDto;
import br.gov.bradebex.esus.HistoricoAtendimentoProfissionalDto;
import br.gov.bradebex.esus.HistoricoCabecalhoRowItem;
import br.gov.bradebex.esus.cds.common.api.enums.fichaconsumoalimentar.FaixaEtariaConsumoAlimentar;
import br.gov.bradebex.esus.enums.HistoricoTipoAtendimentoOrigemEnum;
import br.gov.bradebex.esus.enums.HistoricoTipoModalEnum;
import br.gov.bradebex.esus.filter.seletor.atendimento.evolucaosoap.historico.HistoricoCabecalhoPageSeletor;
import br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.UnificacaoCadastrosServiceImpl;
import br.gov.bradebex.esus.sql.query.SQLContext;
import br.gov.bradebex.esus.sql.query.executor.SqlQueryCommandExecutor;
import br.gov.bradebex.esus.transport.model.res.enums.TipoDadoTranspEnum;
import br.gov.bradebex.esus.util.cdi.CdiHelper;
import br.ufsc.bridge.pec.backend.app.Application;
import br.ufsc.bridge.pec.backend.app.config.security.UserPrincipal;
import br.ufsc.bridge.pec.backend.module.usuario.model.UsuarioSessaoDto;

@SpringBootTest(classes = Application.class)
class HistoricoCabecalhoRowItemQueryCommandTest {

	@Autowired
	private JdbcTemplate jdbc;
	@Autowired
	private SQLContext sqlContext;
	/**
	 * cdiHelper and unificacaoCadastrosService are used only to build the query command in run.
	 */
	@Autowired
	private CdiHelper cdiHelper;
	@Autowired
	private UnificacaoCadastrosServiceImpl unificacaoCadastrosService;

	@BeforeEach
	void seed() {
		// Cascade truncation clears every table the header rows join to, so the fixed ids and
		// codes below start from empty tables.
		jdbc.execute("truncate tb_historico_cabecalho, rl_historico_cabecalho, tb_retificacao_atend, tb_prof, tb_prof_historico_cns,"
				+ " tb_conselho_classe, tb_uf, tb_cbo, tb_unidade_saude, tb_equipe, tb_cidadao, tb_cidadao_grupo, tb_prontuario cascade");
		// Citizen 1 is the master of 2; 3 is someone else. Records 10 and 20 form one group.
		jdbc.update("insert into tb_cidadao (co_seq_cidadao, nu_cns, nu_cpf) values (1, '700000000000001', '11144477735'), (2, '700000000000002', null), (3, '700000000000003', null)");
		// Citizen 2 points to master 1, so the history of citizen 1 also picks up rows identified
		// by citizen 2's CNS, as u1 shows.
		jdbc.update("insert into tb_cidadao_grupo (co_cidadao, co_cidadao_master) values (2, 1)");
		jdbc.update("insert into tb_prontuario (co_seq_prontuario, co_cidadao, co_prontuario_grupo) values (10, 1, 10), (20, 2, 10), (30, 3, 30)");
		jdbc.update("insert into tb_uf (co_uf, sg_uf) values (1, 'SC')");
		jdbc.update("insert into tb_conselho_classe (co_conselho_classe, sg_conselho_classe) values (1, 'CRM')");
		// Professional 5 has a council (CRM, number 1234, issued in SC) and professional 6 has
		// none; the filter name is upper case without the accent, while the civil name keeps it.
		jdbc.update("insert into tb_prof (co_seq_prof, no_civil_profissional, no_profissional_filtro, co_conselho_classe, nu_conselho_classe,"
				+ " co_uf_emissora_conselho_classe) values (5, 'Ána Souza', 'ANA SOUZA', 1, '1234', 1), (6, 'Bruno Lima', 'BRUNO LIMA', null, null, null)");
		// Header rows name their professional only by CNS, and this table maps each of those CNS
		// values to professional 5 or 6.
		jdbc.update("insert into tb_prof_historico_cns (nu_cns, co_prof) values ('800000000000005', 5), ('800000000000006', 6)");
		// The CBO, CNES and INE seeded here equal the constants that cabecalho writes into every
		// header row, which lets the team name resolve.
		jdbc.update("insert into tb_cbo (co_cbo, co_cbo_2002, no_cbo) values (1, '225142', 'Médico da estratégia de saúde da família')");
		jdbc.update("insert into tb_unidade_saude (co_seq_unidade_saude, nu_cnes, no_unidade_saude) values (1, '1234567', 'UBS Centro')");
		jdbc.update("insert into tb_equipe (co_seq_equipe, nu_ine, no_equipe, st_ativo) values (1, '0000000001', 'Equipe Azul', 1)");
		// u1 is a home-care form of citizen 2, found through that citizen's CNS, recorded by
		// professional 5 inside the period; u6 is later concatenated into it.
		cabecalho(1, "u1", "2026-03-10 09:00", TipoDadoTranspEnum.CDS_FICHA_ATENDIMENTO_DOMICILIAR, null, HistoricoTipoAtendimentoOrigemEnum.ATENDIMENTO_DOMICILIAR,
				"700000000000002", null, "800000000000005");
		// u2 is a vaccination found through citizen 1's CPF and recorded by professional 6; its
		// time is ten hours past the end timestamp, yet it is listed, so the end bound is not
		// compared as an exact instant.
		cabecalho(2, "u2", "2026-03-12 10:00", TipoDadoTranspEnum.CDS_FICHA_VACINACAO, null, HistoricoTipoAtendimentoOrigemEnum.VACINACAO,
				"11144477735", null, "800000000000006");
		// u3 is a food-consumption form with subtype 2 and a CPF/CNS that matches no citizen; it
		// is listed only through record 20, citizen 2's record.
		cabecalho(3, "u3", "2026-03-11 08:00", TipoDadoTranspEnum.CDS_FICHA_CONSUMO_ALIMENTAR, 2L, HistoricoTipoAtendimentoOrigemEnum.CONSULTA,
				"999999999999999", 20L, null);
		// u4 is citizen 3's vaccination on record 30, at the same time as u3, and must not be
		// listed.
		cabecalho(4, "u4", "2026-03-11 08:00", TipoDadoTranspEnum.CDS_FICHA_VACINACAO, null, HistoricoTipoAtendimentoOrigemEnum.VACINACAO,
				"700000000000003", 30L, null);
		// u5 is citizen 1's vaccination from before the period start.
		cabecalho(5, "u5", "2026-01-05 08:00", TipoDadoTranspEnum.CDS_FICHA_VACINACAO, null, HistoricoTipoAtendimentoOrigemEnum.VACINACAO,
				"700000000000001", null, null);
		// u6 is citizen 1's vaccination inside the period, but its concatenation into u1 keeps it
		// out of the top-level list.
		cabecalho(6, "u6", "2026-03-10 09:30", TipoDadoTranspEnum.CDS_FICHA_VACINACAO, null, HistoricoTipoAtendimentoOrigemEnum.VACINACAO,
				"700000000000001", null, null);
		// The origin header id 1 is u1 and the concatenated header id 6 is u6.
		jdbc.update("insert into rl_historico_cabecalho (co_ficha_origem_concatenacao, co_ficha_concatenada) values (1, 6)");
		// The rectification row matches u2 by its unique code, not by its header id.
		jdbc.update("insert into tb_retificacao_atend (co_unico_atend_prof) values ('u2')");
	}

	/**
	 * Inserts one header row with origin 1 and the CBO, CNES and INE seeded above; ':00' is
	 * appended because Timestamp.valueOf needs seconds. The type is stored by its id and the
	 * presentation by its ordinal, so reordering that enum would change which rows match.
	 */
	private void cabecalho(long id, String uuid, String data, TipoDadoTranspEnum tipo, Long subtipo, HistoricoTipoAtendimentoOrigemEnum apresentacao,
			String cpfCns, Long prontuario, String cnsProf) {
		jdbc.update("insert into tb_historico_cabecalho (co_seq_historico_cabecalho, co_unico_registro, dt_atendimento, co_tipo_atendimento,"
				+ " co_subtipo_atendimento, co_origem_atendimento, co_tipo_apresentacao, nu_cpf_cns_cidadao, co_prontuario, nu_cns_prof, co_cbo,"
				+ " nu_cnes_unid, nu_ine) values (?, ?, ?, ?, ?, 1, ?, ?, ?, ?, '225142', '1234567', '0000000001')", id, uuid, Timestamp.valueOf(data + ":00"),
				tipo.getId(), subtipo, apresentacao.ordinal(), cpfCns, prontuario, cnsProf);
	}

	/**
	 * Builds a new selector on each call, so a test can change one filter without affecting
	 * another. It sets citizen 1 with CPF and name, the logged-in professional 5, and a period
	 * that starts at noon and ends at midnight.
	 */
	private HistoricoCabecalhoPageSeletor seletor() {
		CidadaoInfoDto cidadao = new CidadaoInfoDto();
		cidadao.setId(1L);
		cidadao.setCpf("11144477735");
		cidadao.setNome("Maria");
		UserPrincipal user = new UserPrincipal();
		user.setUsuario(new UsuarioSessaoDto());
		// Professional 5 matches the CNS recorded on u1, which makes u1 the only row flagged as
		// this user's own attendance.
		user.getUsuario().setProfissionalId(5L);
		HistoricoCabecalhoPageSeletor seletor = new HistoricoCabecalhoPageSeletor();
		seletor.setCidadaoInfoDto(cidadao);
		seletor.setUserData(user);
		seletor.setPeriodo(new HistoricoCabecalhoPageSeletor.Periodo());
		seletor.getPeriodo().setDataInicio(Timestamp.valueOf("2026-03-01 12:00:00"));
		seletor.getPeriodo().setDataFim(Timestamp.valueOf("2026-03-12 00:00:00"));
		return seletor;
	}

	/**
	 * A new executor and command are built on every run, so no state carries over between runs.
	 */
	private List<HistoricoCabecalhoRowItem> run(HistoricoCabecalhoPageSeletor seletor) {
		return new SqlQueryCommandExecutor(sqlContext).executeQuery(new HistoricoCabecalhoRowItemQueryCommand(cdiHelper, unificacaoCadastrosService), seletor);
	}

	/**
	 * Keeps the collection's iteration order, so both result lists and map key sets can be
	 * compared as ordered lists.
	 */
	private static List<String> uuids(java.util.Collection<HistoricoCabecalhoRowItem> rows) {
		return rows.stream().map(HistoricoCabecalhoRowItem::getCoUnicoRegistro).collect(Collectors.toList());
	}

	@Test
	void historyOfTheUnifiedCitizenInThePeriod() {
		List<HistoricoCabecalhoRowItem> rows = run(seletor());

		// Newest day first; u4 is another citizen's, u5 is before the period, u6 is concatenated into u1.
		assertEquals(List.of("u2", "u3", "u1"), uuids(rows));
		HistoricoCabecalhoRowItem vacina = rows.get(0);
		HistoricoCabecalhoRowItem consumo = rows.get(1);
		HistoricoCabecalhoRowItem domiciliar = rows.get(2);

		// Only u2 has a rectification row.
		assertTrue(vacina.getIsMarcadoExclusao());
		assertFalse(domiciliar.getIsMarcadoExclusao());
		// u1 was recorded under professional 5's CNS; u2 belongs to professional 6 and u3 has no
		// professional CNS.
		assertTrue(domiciliar.getIsProfissionalDoAtendimento());
		assertFalse(vacina.getIsProfissionalDoAtendimento());
		assertFalse(consumo.getIsProfissionalDoAtendimento());

		HistoricoAtendimentoProfissionalDto profissional = domiciliar.getDetalhesAtendimentoDto().getHistoricoAtendimentoProfissionalDto();
		// The professional details come through the CNS lookup: the civil name with its accent,
		// council CRM issued in SC, and the team found through the row's INE.
		assertEquals("Ána Souza", profissional.getNomeProfissional());
		assertEquals("CRM", profissional.getConselhoProf().getNome());
		assertEquals("SC", profissional.getConselhoProf().getUfSigla());
		assertEquals("Equipe Azul", profissional.getNomeEquipe());
		// The citizen name comes from the selector, since the tb_cidadao rows were seeded without
		// a name.
		assertEquals("Maria", domiciliar.getDetalhesAtendimentoDto().getNomeCidadao());
		assertEquals(TipoDadoTranspEnum.CDS_FICHA_ATENDIMENTO_DOMICILIAR, domiciliar.getDetalhesAtendimentoDto().getTipoAtendimento());
		assertEquals(HistoricoTipoModalEnum.FICHA_CDS, domiciliar.getDetalhesAtendimentoDto().getTipoModal());
		assertFalse(domiciliar.getShowImprimirButton());

		// The subtype 2 stored on u3 resolves to MAIOR_SEIS_MESES_MENOR_DOIS_ANOS, and its
		// description is the enum's own text.
		assertEquals(FaixaEtariaConsumoAlimentar.MAIOR_SEIS_MESES_MENOR_DOIS_ANOS, consumo.getDetalhesAtendimentoDto().getSubTipoAtendimento());
		assertEquals(FaixaEtariaConsumoAlimentar.MAIOR_SEIS_MESES_MENOR_DOIS_ANOS.getDescricao(),
				consumo.getDetalhesAtendimentoDto().getSubTipoAtendimentoDescricao());
		// u1 was inserted with a null subtype.
		assertNull(domiciliar.getDetalhesAtendimentoDto().getSubTipoAtendimento());

		// A detail command is registered for home-care forms, none for vaccination records.
		assertTrue(domiciliar.getHasDetailModal());
		assertFalse(vacina.getHasDetailModal());

		// The origin first, then the record concatenated into it.
		assertEquals(List.of("u1", "u6"), uuids(domiciliar.getConcatenadasMap().keySet()));
		// The second key is u6; its map value is u6's own presentation, VACINACAO, not u1's.
		HistoricoCabecalhoRowItem concatenada = new ArrayList<>(domiciliar.getConcatenadasMap().keySet()).get(1);
		assertEquals(HistoricoTipoAtendimentoOrigemEnum.VACINACAO, domiciliar.getConcatenadasMap().get(concatenada));
		assertEquals(TipoDadoTranspEnum.CDS_FICHA_VACINACAO, concatenada.getDetalhesAtendimentoDto().getTipoAtendimento());
		// u2 has no concatenated rows, so its map is empty rather than null.
		assertTrue(vacina.getConcatenadasMap().isEmpty());
	}

	@Test
	void professionalNameAndPresentationFilters() {
		HistoricoCabecalhoPageSeletor porNome = seletor();
		// The lower-case fragment without accents must match professional 5's filter name 'ANA
		// SOUZA' regardless of case, which leaves only u1.
		porNome.setProfissionalNome("ana sou");
		assertEquals(List.of("u1"), uuids(run(porNome)));

		HistoricoCabecalhoPageSeletor porApresentacao = seletor();
		// Selecting CONSULTA leaves only u3, whose presentation was stored as that constant's
		// ordinal even though its type is a food-consumption form.
		porApresentacao.setTipoAtendimentoOrigem(HistoricoTipoAtendimentoOrigemEnum.CONSULTA);
		assertEquals(List.of("u3"), uuids(run(porApresentacao)));
	}
}
