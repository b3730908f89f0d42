/*
 * Checks two exam history queries over one seeded data set. The first lists the exams requested in
 * an attendance, with their requisition data, selected by a HistoricoCardAtendimentoSeletor. The
 * second lists the checked exam results of a record, through a
 * HistoricoExameResultadoQueryCommandFilter that can narrow the list to one attendance and leave
 * out given exam ids. The seed runs before each test and holds five requested exams, each built so
 * that some condition keeps it out of at least one result.
 */
package br.gov.bradebex.esus.pec.business.impl.command.exame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.gov.braretro.query.jpa.JPAQueryCommandExecutor;
import br.gov.bradebex.esus.filter.seletor.atendimento.evolucaosoap.historico.HistoricoCardAtendimentoSeletor;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoExameResultadoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.ProcedimentoExameDetalheEspecificoDbEnum;
import br.gov.bradebex.esus.user.prontuario.finalizar.ProcedimentoRowItem;
import br.ufsc.bridge.pec.backend.app.Application;
import br.ufsc.bridge.pec.data.DAO;

@SpringBootTest(classes = Application.class)
class HistoricoExameQueryCommandsTest {

	@Autowired
	private DAO dao;

	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void seed() {
		jdbc.execute("truncate tb_exame_requisitado, tb_requisicao_exame, tb_proced, tb_cid10, tb_proced_exame_especifico, tb_atend_prof, tb_prontuario cascade");
		jdbc.update("insert into tb_prontuario (co_seq_prontuario) values (1), (2)");
		jdbc.update("insert into tb_atend_prof (co_seq_atend_prof) values (10), (11)");
		jdbc.update("insert into tb_cid10 (co_cid10, nu_cid10, no_cid10) values (1, 'E11', 'Diabetes')");
		// Procedure 2, 'Glicemia', is not a DAB procedure and points through co_proced_sigtap_ref
		// to procedure 3, whose code and name later appear as its reference; procedure 4 is the
		// one expected to be flagged as OCI.
		jdbc.update("insert into tb_proced (co_seq_proced, co_proced, no_proced, co_grupo, st_proced_dab, co_proced_sigtap_ref) values"
				+ " (1, '0202010503', 'Hemoglobina glicada', '02', 1, null), (2, 'ABEX001', 'Glicemia', '02', 0, 3),"
				+ " (3, '0202010473', 'Dosagem de glicose', '02', 1, null), (4, '0901010014', 'OCI cardiologia', '09', 1, null)");
		jdbc.update("insert into tb_requisicao_exame (co_seq_requisicao_exame, ds_justificativa, ds_observacao, co_cid10) values"
				+ " (1, 'controle', 'em jejum', 1), (2, 'avaliar', null, null)");
		jdbc.update("insert into tb_proced_exame_especifico (co_proced_exame_especifico, tp_exame_especifico) values (1, 'HEMOGLOBINA_GLICADA')");
		// All five exams were requested in attendance 10: 100 is checked with its result in
		// attendance 10, 101 is checked with its result in attendance 11, 102 is unchecked and has
		// no result, 103 has no requisition, and 104 is on record 2.
		jdbc.update("insert into tb_exame_requisitado (co_seq_exame_requisitado, co_proced, co_prontuario, co_atend_prof_solicitacao,"
				+ " co_atend_prof_resultado, co_requisicao_exame, co_proced_exame_especifico, ds_resultado, ds_observacao, st_conferido) values"
				+ " (100, 1, 1, 10, 10, 1, 1, '6,5', 'manhã', 1),"
				+ " (101, 2, 1, 10, 11, 1, null, '99', null, 1),"
				+ " (102, 4, 1, 10, null, 2, null, null, null, 0),"
				+ " (103, 3, 1, 10, 10, null, null, 'sem requisição', null, 0),"
				+ " (104, 3, 2, 10, 10, 1, null, 'outro prontuário', null, 1)");
	}

	@Test
	void requestedExamsOfTheAttendanceWithTheirRequisition() {
		HistoricoCardAtendimentoSeletor seletor = new HistoricoCardAtendimentoSeletor();
		seletor.setIdAtendProf(10L);
		seletor.setProntuarioMaster(1L);

		List<ProcedimentoRowItem> itens = new JPAQueryCommandExecutor(dao).executeQuery(new HistoricoExameRequisicaoDtoQueryCommand(), seletor);

		// Exam 103, which has no requisition, and exam 104, which is on record 2, are not
		// returned, leaving three rows in name order.
		assertEquals(List.of("Glicemia", "Hemoglobina glicada", "OCI cardiologia"), itens.stream().map(ProcedimentoRowItem::getNome).toList());
		ProcedimentoRowItem glicemia = itens.get(0);
		// Glicemia's reference code and name come from procedure 3, reached through
		// co_proced_sigtap_ref.
		assertEquals("0202010473", glicemia.getCodigoReferencia());
		assertEquals("Dosagem de glicose", glicemia.getDescricaoReferencia());
		// The CID10 code and the justification come from requisition 1, which exam 101 shares with
		// exam 100.
		assertEquals("E11", glicemia.getCodigoCid10Procedimento());
		assertEquals("controle", glicemia.getJustificativaRequisicao());
		assertEquals("manhã", itens.get(1).getObservacaoProcedimento());
		// The value 1 in st_proced_dab on procedure 1 reads as true.
		assertTrue(itens.get(1).getProcedimentoDab());
		assertFalse(itens.get(1).isOci());
		assertTrue(itens.get(2).isOci());
		// Requisition 2 has no CID10, so the code is null.
		assertNull(itens.get(2).getCodigoCid10Procedimento());
	}

	@Test
	void checkedResultsOfTheRecordOptionallyOfOneAttendanceLeavingOutExcludedIds() {
		HistoricoExameResultadoQueryCommandFilter filtro = new HistoricoExameResultadoQueryCommandFilter();
		filtro.setProntuarioMaster(1L);
		filtro.setIdAtendProf(10L);

		// With attendance 10 set, only exam 100 remains: 101's result came from attendance 11, 102
		// and 103 are unchecked, and 104 is on record 2.
		List<HistoricoExameResultadoDto> doAtendimento = new JPAQueryCommandExecutor(dao).executeQuery(new HistoricoExameResultadoDtoQueryCommand(), filtro);
		assertEquals(1, doAtendimento.size());
		assertEquals(100L, doAtendimento.get(0).getId());
		assertEquals("6,5", doAtendimento.get(0).getDescricao());
		// Specific-exam row 1 maps its 'HEMOGLOBINA_GLICADA' string to the enum constant of that
		// name.
		assertEquals(ProcedimentoExameDetalheEspecificoDbEnum.HEMOGLOBINA_GLICADA, doAtendimento.get(0).getEspecifico());

		// Clearing the attendance widens the query to the whole record, so 101 joins, and the
		// expected order puts 101 before 100.
		filtro.setIdAtendProf(null);
		List<HistoricoExameResultadoDto> doProntuario = new JPAQueryCommandExecutor(dao).executeQuery(new HistoricoExameResultadoDtoQueryCommand(), filtro);
		assertEquals(List.of(101L, 100L), doProntuario.stream().map(HistoricoExameResultadoDto::getId).toList());
		// Exam 101's procedure has a reference, so its reference name is that of procedure 3.
		assertEquals("Dosagem de glicose", doProntuario.get(0).getProcedimentoNomeReferencia());

		// Ids in this list are left out of the result, so 101 drops and only 100 remains.
		filtro.setIdsExamesZika(List.of(101L));
		assertEquals(List.of(100L), new JPAQueryCommandExecutor(dao).executeQuery(new HistoricoExameResultadoDtoQueryCommand(), filtro)
				.stream().map(HistoricoExameResultadoDto::getId).toList());
	}
}
