package br.gov.bradebex.esus.transport.sync;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;
import java.time.Instant;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.thrift.TBase;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.gov.bradebex.esus.sync.common.api.Version;
import br.gov.bradebex.esus.sync.common.protocol.Content;
import br.gov.bradebex.esus.sync.common.protocol.Data;
import br.gov.bradebex.esus.sync.common.protocol.DataList;
import br.gov.bradebex.esus.sync.common.protocol.DataType;
import br.gov.bradebex.esus.sync.common.protocol.Filter;
import br.gov.bradebex.esus.sync.common.protocol.Request;
import br.gov.bradebex.esus.sync.common.protocol.RequestList;
import br.gov.bradebex.esus.sync.common.protocol.SyncRequestException;
import br.gov.bradebex.esus.sync.common.protocol.TipoOrigemApplication;
import br.gov.bradebex.esus.sync.common.protocol.dto.pec.common.CidadaoRowItemTransport;
import br.gov.bradebex.esus.sync.common.protocol.dto.pec.common.EquipeTransport;
import br.gov.bradebex.esus.sync.common.protocol.dto.pec.common.GrupoAtividadeColetivaTransport;
import br.gov.bradebex.esus.sync.common.protocol.dto.pec.common.LotacaoTransport;
import br.gov.bradebex.esus.sync.common.protocol.dto.pec.common.ProcedimentoTransport;
import br.gov.bradebex.esus.sync.common.protocol.dto.pec.common.ProfissionalTransport;
import br.gov.bradebex.esus.sync.common.protocol.dto.pec.common.UnidadeSaudeTransport;
import br.gov.bradebex.esus.sync.common.protocol.filter.pec.GrupoAtividadeColetivaFilterTransport;
import br.gov.bradebex.esus.sync.common.protocol.filter.pec.LotacaoFilterTransport;
import br.gov.bradebex.esus.sync.common.protocol.filter.pec.ProcedimentoFilterTransport;
import br.gov.braretro.common.utils.ThriftSerialize;
import br.ufsc.bridge.pec.backend.app.Application;
import br.ufsc.bridge.pec.backend.module.Resources;

@SpringBootTest(classes = Application.class)
class SyncServerDispatcherTest {

	private static final Instant RECENTE = Instant.parse("2026-01-10T12:00:00Z");
	private static final Instant ANTIGO = Instant.parse("2025-01-01T00:00:00Z");
	private static final byte[] FICHA = { 1, 2, 3 };

	@Autowired
	private SyncServerDispatcher server;

	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * User 10 may register collective activities at unit 1 (CNES 1111111, team 1), user 11 at unit 2 (team 2).
	 * Unit 1 has groups g1 (changed recently) and g2 (long ago), unit 2 has g3; each group has a participant and a
	 * form stored in its serialized form.
	 */
	@BeforeEach
	void seed() {
		jdbc.execute("truncate tb_usuario, tb_prof, tb_ator_papel, tb_lotacao, tb_perfil, tb_perfil_recurso, rl_ator_papel_perfil,"
				+ " tb_unidade_saude, tb_cbo, tb_equipe, tb_grupo_ativ_col, tb_prof_grupo_ativ_col, rl_grupo_ativ_col_prof,"
				+ " tb_cidadao_grupo_ativ_col, rl_grupo_ativ_col_cidadao, tb_ativ_col_grupo, tb_dado_transp, tb_proced cascade");
		jdbc.update("insert into tb_usuario (co_seq_usuario) values (10), (11)");
		jdbc.update("insert into tb_prof (co_seq_prof, no_civil_profissional, nu_cpf, nu_cns, co_usuario)"
				+ " values (20, 'Ana', '11111111111', '700000000000001', 10), (21, 'Bia', '22222222222', null, 11)");
		jdbc.update("insert into tb_unidade_saude (co_seq_unidade_saude, nu_cnes, no_unidade_saude) values (1, '1111111', 'UBS Centro'), (2, '2222222', 'UBS Norte')");
		jdbc.update("insert into tb_cbo (co_cbo, co_cbo_2002, no_cbo) values (1, '225142', 'Médico')");
		jdbc.update("insert into tb_equipe (co_seq_equipe, nu_ine, no_equipe, st_ativo) values (1, '0000000001', 'Equipe 1', 1), (2, '0000000002', 'Equipe 2', 1)");
		jdbc.update("insert into tb_ator_papel (co_seq_ator_papel, co_prof, no_tipo_ator_papel, st_ativo) values (100, 20, 'LOTACAO', 1), (101, 21, 'LOTACAO', 1)");
		jdbc.update("insert into tb_lotacao (co_ator_papel, co_prof, co_cbo, co_unidade_saude, co_equipe) values (100, 20, 1, 1, 1), (101, 21, 1, 2, 2)");
		jdbc.update("insert into tb_perfil (co_seq_perfil, no_perfil, st_ativo) values (1, 'Coordenador', 1)");
		jdbc.update("insert into tb_perfil_recurso (co_perfil, no_recurso) values (1, ?)", Resources.cds.fichaAtividadeColetiva.cadastrar.uri());
		jdbc.update("insert into rl_ator_papel_perfil (co_ator_papel, co_perfil) values (100, 1), (101, 1)");

		String grupo = "insert into tb_grupo_ativ_col (co_seq_grupo_ativ_col, co_unico_grupo, no_grupo, nu_cnes, dt_ultima_atualizacao)"
				+ " values (?, ?, ?, ?, ?)";
		jdbc.update(grupo, 1, "g1", "Caminhada", "1111111", Timestamp.from(RECENTE));
		jdbc.update(grupo, 2, "g2", "Tabagismo", "1111111", Timestamp.from(ANTIGO));
		jdbc.update(grupo, 3, "g3", "Gestantes", "2222222", Timestamp.from(RECENTE));
		jdbc.update("insert into tb_prof_grupo_ativ_col (co_seq_prof_grupo_ativ_col, no_profissional, nu_cns) values (1, 'Ana', '700000000000001')");
		jdbc.update("insert into rl_grupo_ativ_col_prof (co_seq_rl_grupo_ativ_col_prof, co_grupo_ativ_col, co_prof_grupo_ativ_col, tp_situacao) values (1, 1, 1, 'ATIVO')");
		jdbc.update("insert into tb_cidadao_grupo_ativ_col (co_seq_cidadao_grupo_ativ_col, co_unico_cidadao, no_cidadao, st_nao_possui_cpf)"
				+ " values (1, 'c1', 'Carlos', 1), (3, 'c3', 'Clara', 0)");
		jdbc.update("insert into rl_grupo_ativ_col_cidadao (co_seq_rl_grupo_ativ_col_cidadao, co_grupo_ativ_col, co_cidadao_grupo_ativ_col, tp_situacao) values (1, 1, 1, 'ATIVO'), (3, 3, 3, 'ATIVO')");
		jdbc.update("insert into tb_ativ_col_grupo (co_seq_ativ_col_grupo, co_unico_ficha, co_grupo_ativ_col, tp_situacao, dt_atualizacao) values (1, 'f1', 1, 'ATIVO', ?), (3, 'f3', 3, 'ATIVO', ?)",
				Timestamp.from(RECENTE), Timestamp.from(RECENTE));
		jdbc.update("insert into tb_dado_transp (co_seq_dado_transp, co_unico_dado, tp_dado_transp, ds_dado_serializado, ds_versao) values (1, 'f1', 'CDS_FICHA_ATIVIDADE_COLETIVA', ?, 'V1'),"
				+ " (3, 'f3', 'CDS_FICHA_ATIVIDADE_COLETIVA', ?, 'V1')", FICHA, new byte[] { 9 });

		String proced = "insert into tb_proced (co_seq_proced, co_proced, no_proced, no_proced_filtro, tp_proced, st_ativo, dt_atualizado) values (?, ?, ?, ?, ?, 1, ?)";
		jdbc.update(proced, 1, "0101010010", "Prática corporal", "PRATICA CORPORAL", "GRUPO", Timestamp.from(RECENTE));
		jdbc.update(proced, 2, "0101010028", "Educação em saúde", "EDUCACAO EM SAUDE", "GRUPO", Timestamp.from(ANTIGO));
		jdbc.update(proced, 3, "0301010072", "Consulta médica", "CONSULTA MEDICA", "INDIVIDUAL", Timestamp.from(RECENTE));
	}

	private Set<String> ids(long usuarioId, DataType type, Date desde, Filter filter) throws SyncRequestException {
		DataList dataList = server.getDataList(usuarioId, TipoOrigemApplication.AC, type, desde, new RequestList().setPage(1), filter);
		assertEquals(type, dataList.getType());
		return dataList.getIds();
	}

	private <T extends TBase<?, ?>> T data(DataType type, String id, T transport) throws Exception {
		Data data = server.getData(TipoOrigemApplication.AC, type, new Request().setId(id));
		ThriftSerialize.unserializeBinaryProtocol(data.getContent(), transport);
		return transport;
	}

	@Test
	void healthUnits() throws Exception {
		assertEquals(Set.of("1"), ids(10, DataType.UNIDADE_SAUDE, null, null));
		assertEquals(Set.of("2"), ids(11, DataType.UNIDADE_SAUDE, null, null));
		assertEquals("1111111", data(DataType.UNIDADE_SAUDE, "1", new UnidadeSaudeTransport()).getCnes());
	}

	@Test
	void teams() throws Exception {
		assertEquals(Set.of("0000000001"), ids(10, DataType.EQUIPE, null, null));
		EquipeTransport equipe = data(DataType.EQUIPE, "0000000001", new EquipeTransport());
		assertEquals("Equipe 1", equipe.getNome());
		assertTrue(equipe.isAtivo());
	}

	@Test
	void professionals() throws Exception {
		assertEquals(Set.of("20"), ids(10, DataType.PROFISSIONAL, null, null));
		ProfissionalTransport profissional = data(DataType.PROFISSIONAL, "20", new ProfissionalTransport());
		assertEquals("Ana", profissional.getNome());
		assertEquals("700000000000001", profissional.getCns());
	}

	@Test
	void lotacoes() throws Exception {
		assertEquals(Set.of("100"), ids(10, DataType.LOTACAO, null, new LotacaoFilterTransport()));
		LotacaoTransport lotacao = data(DataType.LOTACAO, "100", new LotacaoTransport());
		assertEquals("0000000001", lotacao.getIneEquipe());
		assertTrue(lotacao.isPossuiRecurso());
	}

	@Test
	void citizens() throws Exception {
		assertEquals(Set.of("c1"), ids(10, DataType.CIDADAO_AC, null, null));
		CidadaoRowItemTransport cidadao = data(DataType.CIDADAO_AC, "c1", new CidadaoRowItemTransport());
		assertEquals("Carlos", cidadao.getNome());
		assertTrue(cidadao.isStNaoPossuiCpf());
	}

	@Test
	void groups() throws Exception {
		assertEquals(Set.of("g1", "g2"), ids(10, DataType.GRUPO_ATIVIDADE_COLETIVA, null, null));
		assertEquals(Set.of("g3"), ids(11, DataType.GRUPO_ATIVIDADE_COLETIVA, null, null));
		GrupoAtividadeColetivaTransport grupo = data(DataType.GRUPO_ATIVIDADE_COLETIVA, "g1", new GrupoAtividadeColetivaTransport());
		assertEquals("Caminhada", grupo.getNome());
		assertEquals("ATIVO", grupo.getProfissionais().get(0).getStatus());
		assertEquals("c1", grupo.getParticipantes().get(0).getUuid());
		assertEquals(RECENTE.toEpochMilli(), grupo.getFichas().get(0).getDataAtualizacao());
	}

	@Test
	void procedures() throws Exception {
		assertEquals(Set.of("0101010010", "0101010028"), ids(10, DataType.PROCEDIMENTO, null, null));
		ProcedimentoTransport procedimento = data(DataType.PROCEDIMENTO, "0101010010", new ProcedimentoTransport());
		assertEquals("Prática corporal", procedimento.getNome());
		assertEquals(RECENTE.toEpochMilli(), procedimento.getDataAtualizacao());
	}

	@Test
	void collectiveActivityForms() throws Exception {
		assertEquals(Set.of("f1"), ids(10, DataType.FICHA_ATIVIDADE_COLETIVA, null, null));
		Data data = server.getData(TipoOrigemApplication.AC, DataType.FICHA_ATIVIDADE_COLETIVA, new Request().setId("f1"));
		assertArrayEquals(FICHA, data.getContent());
		assertEquals(Version.V1, data.getDataVersion());
		List<Content> contents = server.getData(TipoOrigemApplication.AC, DataType.FICHA_ATIVIDADE_COLETIVA,
				new Request().setIds(Set.of("f1", "f3"))).getContents();
		assertEquals(2, contents.size());
	}

	@Test
	void sinceTheLastSyncOnlyChangedGroupsOfKnownUnitsAndChangedProcedures() throws Exception {
		Date desde = Date.from(Instant.parse("2025-06-01T00:00:00Z"));
		GrupoAtividadeColetivaFilterTransport conhecidas = new GrupoAtividadeColetivaFilterTransport();
		conhecidas.setCnesUnidadesSaude(List.of("1111111"));
		assertEquals(Set.of("g1"), ids(10, DataType.GRUPO_ATIVIDADE_COLETIVA, desde, conhecidas));
		assertEquals(Set.of("g1", "g2"), ids(10, DataType.GRUPO_ATIVIDADE_COLETIVA, desde, new GrupoAtividadeColetivaFilterTransport()));
		assertEquals(Set.of("g1", "g2"), ids(10, DataType.GRUPO_ATIVIDADE_COLETIVA, new Date(0), conhecidas));

		ProcedimentoFilterTransport procedimentos = new ProcedimentoFilterTransport();
		procedimentos.setDataUltimaAtualizacao(desde);
		assertEquals(Set.of("0101010010"), ids(10, DataType.PROCEDIMENTO, null, procedimentos));
	}

	@Test
	void idsComeInPagesOfAThousand() throws Exception {
		jdbc.update("insert into tb_proced select 100 + n, '8' || lpad(n::text, 9, '0'), 'P', 'P', 'GRUPO', 1, null from generate_series(1, 999) n");
		DataList primeira = server.getDataList(10, TipoOrigemApplication.AC, DataType.PROCEDIMENTO, null, new RequestList().setPage(1), null);
		DataList segunda = server.getDataList(10, TipoOrigemApplication.AC, DataType.PROCEDIMENTO, null, new RequestList().setPage(2), null);
		assertEquals(2, primeira.getPageCount());
		assertEquals(2, segunda.getPage());
		assertEquals(1000, primeira.getIds().size());
		assertEquals(Set.of("8000000999"), segunda.getIds());
	}

	@Test
	void aBatchGivesOneContentPerRecordFoundKeyedByItsId() throws Exception {
		Data data = server.getData(TipoOrigemApplication.AC, DataType.GRUPO_ATIVIDADE_COLETIVA, new Request().setIds(Set.of("g1", "g3", "x")));
		Map<String, byte[]> contents = data.getContents().stream().collect(Collectors.toMap(Content::getId, Content::getContent));
		assertEquals(Set.of("g1", "g3"), contents.keySet());
		GrupoAtividadeColetivaTransport g3 = new GrupoAtividadeColetivaTransport();
		ThriftSerialize.unserializeBinaryProtocol(contents.get("g3"), g3);
		assertEquals("Gestantes", g3.getNome());
	}

	@Test
	void anUnknownIdOrAFilterOfAnotherTypeIsTheErrorOfThatRequest() throws Exception {
		SyncRequestException inexistente = assertThrows(SyncRequestException.class,
				() -> server.getData(TipoOrigemApplication.AC, DataType.GRUPO_ATIVIDADE_COLETIVA, new Request().setId("x")));
		assertEquals("Grupo não existe.", inexistente.getMessage());

		SyncRequestException filtro = assertThrows(SyncRequestException.class,
				() -> ids(10, DataType.PROCEDIMENTO, null, new LotacaoFilterTransport()));
		assertTrue(filtro.getMessage().contains("ClassCastException"), filtro.getMessage());
		assertEquals(new HashSet<>(Set.of("0101010010", "0101010028")), ids(10, DataType.PROCEDIMENTO, null, null));
	}
}
