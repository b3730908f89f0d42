/*
 * Seeds allergies, their evaluations and their manifestations with SQL, then runs two history
 * query commands through JPAQueryCommandExecutor. The first command takes a selector holding an
 * attendance and a master record, and returns the allergies evaluated in that attendance. The
 * second takes a list of ids and returns the linked manifestations. The seed mixes one food
 * substance and one medicine, so the joined columns are checked on both branches.
 */
package br.gov.bradebex.esus.pec.business.impl.command.alergia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.gov.braretro.query.jpa.JPAQueryCommandExecutor;
import br.gov.bradebex.esus.filter.seletor.atendimento.evolucaosoap.historico.HistoricoCardAtendimentoSeletor;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAvaliacaoAlergiaCondicaoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAvaliacaoAlergiaManifestacaoDto;
import br.ufsc.bridge.pec.backend.app.Application;
import br.ufsc.bridge.pec.data.DAO;

@SpringBootTest(classes = Application.class)
class HistoricoAvaliacaoAlergiaQueryCommandsTest {

	@Autowired
	private DAO dao;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void allergiesEvaluatedInTheAttendanceOfTheRecordWithTheirManifestations() {
		// Truncating with cascade resets every seeded table, so the fixed ids can be inserted
		// again on each run.
		jdbc.execute("truncate rl_alergia_evolucao_manifestacao, tb_alergia_evolucao, tb_alergia, tb_substancia_especifica_alergia,"
				+ " tb_categoria_substancia_alergia, tb_substancia_cbara_alergia, tb_criticidade_alergia, tb_manifestacao_alergia,"
				+ " tb_medicamento_catmat, tb_medicamento, tb_imunobiologico, tb_atend_prof, tb_prontuario cascade");
		jdbc.update("insert into tb_prontuario (co_seq_prontuario) values (1), (2)");
		jdbc.update("insert into tb_atend_prof (co_seq_atend_prof) values (10)");
		jdbc.update("insert into tb_categoria_substancia_alergia (co_categoria_substancia_alergia, no_categoria_substancia, tp_categoria_substancia)"
				+ " values (1, 'Alimento', 'ALIMENTO'), (2, 'Medicamento', 'MEDICAMENTO')");
		jdbc.update("insert into tb_substancia_cbara_alergia (co_substancia_cbara_alergia, no_substancia_cbara) values (1, 'Amendoim')");
		jdbc.update("insert into tb_medicamento (co_seq_medicamento, no_principio_ativo, ds_concentracao) values (1, 'Dipirona', '500 mg')");
		jdbc.update("insert into tb_medicamento_catmat (co_seq_medicamento_catmat, co_medicamento) values (1, 1)");
		jdbc.update("insert into tb_substancia_especifica_alergia (co_substancia_especifica_alergia, co_categoria_substancia_alergia,"
				+ " co_substancia_cbara_alergia, co_medicamento_catmat) values (1, 1, 1, null), (2, 2, null, 1)");
		jdbc.update("insert into tb_criticidade_alergia (co_criticidade_alergia, tp_criticidade) values (1, 'ALTA')");
		// Evaluations reach allergies through co_unico_alergia, not through the sequence id.
		// Allergy 3 is also evaluated in attendance 10 but belongs to record 2.
		jdbc.update("insert into tb_alergia (co_seq_alergia, co_unico_alergia, co_prontuario, co_substancia_especifica_alergia) values"
				+ " (1, 100, 1, 1), (2, 200, 1, 2), (3, 300, 2, 1)");
		jdbc.update("insert into tb_alergia_evolucao (co_seq_alergia_evolucao, co_unico_alergia, co_atend_prof, co_criticidade_alergia, ds_observacao)"
				+ " values (1, 100, 10, 1, 'grave'), (2, 200, 10, null, null), (3, 300, 10, null, null)");
		jdbc.update("insert into tb_manifestacao_alergia (co_manifestacao_alergia, no_manifestacao, co_snomed) values (1, 'Urticária', '126485001'), (2, 'Edema', '267038008')");
		jdbc.update("insert into rl_alergia_evolucao_manifestacao (co_alergia_evolucao, co_manifestacao_alergia) values (1, 1), (1, 2), (2, 1)");

		HistoricoCardAtendimentoSeletor seletor = new HistoricoCardAtendimentoSeletor();
		seletor.setIdAtendProf(10L);
		seletor.setProntuarioMaster(1L);
		// Only allergies 1 and 2 come back; the attendance filter alone would also match allergy
		// 3, so the master record filter is what drops it.
		List<HistoricoAvaliacaoAlergiaCondicaoDto> alergias = new JPAQueryCommandExecutor(dao)
				.executeQuery(new HistoricoAvaliacaoAlergiaCondicaoDtoQueryCommand(), seletor);

		assertEquals(List.of(1L, 2L), alergias.stream().map(HistoricoAvaliacaoAlergiaCondicaoDto::getId).toList());
		// getCategoriaSubstancia holds the substance name from the CBARA table, while
		// getCategoriaAgente holds the category type code.
		assertEquals("Amendoim", alergias.get(0).getCategoriaSubstancia());
		assertEquals("ALTA", alergias.get(0).getCriticidade());
		assertEquals("ALIMENTO", alergias.get(0).getCategoriaAgente());
		assertNull(alergias.get(0).getPrincipioAtivoMedicamento());
		// Dipirona is reached through the CATMAT row, which points at tb_medicamento. This allergy
		// has no substance row and no criticality, yet it is still returned, with null
		// criticality.
		assertEquals("Dipirona", alergias.get(1).getPrincipioAtivoMedicamento());
		assertNull(alergias.get(1).getCriticidade());

		// Id 1 yields only the two manifestations linked to evaluation 1; the Urticária link of
		// evaluation 2 is left out.
		List<HistoricoAvaliacaoAlergiaManifestacaoDto> manifestacoes = new JPAQueryCommandExecutor(dao)
				.executeQuery(new HistoricoAvaliacaoAlergiaManifestacoesQueryCommand(), List.of(1L));
		// Edema comes first although it has the higher id, and the code is the SNOMED value taken
		// from co_snomed.
		assertEquals(List.of("Edema", "Urticária"), manifestacoes.stream().map(HistoricoAvaliacaoAlergiaManifestacaoDto::getNome).toList());
		assertEquals("126485001", manifestacoes.get(1).getCodigo());
	}
}
