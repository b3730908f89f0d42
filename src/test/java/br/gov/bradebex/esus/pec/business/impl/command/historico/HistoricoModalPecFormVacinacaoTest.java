/*
 * Checks the vaccination-origin detail of attendance 1. This path is expected to fill the
 * vaccination section from the vaccination records and to leave the SOAP, condition, measurement
 * and pregnancy sections empty or null. Before each test the vaccination tables are emptied and
 * filled with lookup rows, two vaccinations of the attendance and three records, one of them only
 * scheduled. A CID10 condition and a retification are also seeded, so the tests can show that
 * neither appears on this path; the retification appears only when its flag is on.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import br.gov.bradebex.esus.HistoricoAtendimentoPecForm;
import br.gov.bradebex.esus.HistoricoCabecalhoRowItem;
import br.gov.bradebex.esus.enums.HistoricoTipoAtendimentoOrigemEnum;
import br.ufsc.bridge.pec.backend.app.config.properties.flags.aspect.FlagPath;
import br.ufsc.bridge.pec.backend.module.vacinacao.HistoriocoVacinacaoDto;
import br.ufsc.bridge.pec.backend.module.vacinacao.RegistroVacinaHistoricoDto;

/**
 * The short path of a vaccination attendance: the vaccines applied, sorted by name, without the scheduled ones, and
 * no SOAP section.
 */
class HistoricoModalPecFormVacinacaoTest extends HistoricoModalPecTestSupport {

	@BeforeEach
	void seed() {
		seedAtendimento();
		jdbc.execute("truncate tb_registro_vacinacao, tb_vacinacao, tb_imunobiologico, tb_dose_imunobiologico, tb_imunobiologico_lote,"
				+ " tb_imunobiologico_fabricante, tb_via_adm_vacina, tb_local_apl_vacina, tb_estrategia_vacinacao, tb_grupo_atendimento cascade");
		// Ids 1 to 3 are Hepatite B, BCG and Antirrábica, and the names matter because the records
		// are expected sorted by them.
		jdbc.update("insert into tb_imunobiologico (co_imunobiologico, no_imunobiologico) values (1, 'Hepatite B'), (2, 'BCG'), (3, 'Antirrábica')");
		jdbc.update("insert into tb_dose_imunobiologico (co_dose_imunobiologico, no_dose_imunobiologico) values (1, '1ª dose'), (2, 'Dose única')");
		jdbc.update("insert into tb_imunobiologico_fabricante (co_seq_imunobiologico_fabrcnt, co_fabricante_rnds, sg_fabricante, no_fabricante) values (1, '123', 'BUT', 'Butantan')");
		jdbc.update("insert into tb_imunobiologico_lote (co_seq_imunobiologico_lote, co_imunobiologico_fabricante, ds_lote, dt_validade) values (1, 1, 'L123', '2027-01-31')");
		jdbc.update("insert into tb_via_adm_vacina (co_via_adm_vacina, no_via_adm_vacina) values (1, 'Intramuscular')");
		jdbc.update("insert into tb_local_apl_vacina (co_local_apl_vacina, no_local_apl_vacina) values (1, 'Deltoide direito')");
		jdbc.update("insert into tb_estrategia_vacinacao (co_estrategia_vacinacao, no_estrategia_vacinacao) values (1, 'Rotina')");
		jdbc.update("insert into tb_grupo_atendimento (co_grupo_atendimento, no_grupo_atendimento) values (1, 'Gestantes')");
		jdbc.update("insert into tb_cid10 (co_cid10, nu_cid10, no_cid10) values (1, 'Z23', 'Necessidade de imunização')");
		jdbc.update("insert into tb_evolucao_avaliacao_ciap_cid (co_seq_evolucao_avaliacao_ciap_cid, co_atend_prof, co_cid10) values (1, 1, 1)");
		// Vaccination 1 is marked as traveller, not Hansen's-disease contact, with the maternal
		// condition 'Gestante'. Vaccination 2 has the opposite flags and 'Puérpera'. The form is
		// expected to take vaccination 1's values.
		jdbc.update("insert into tb_vacinacao (co_seq_vacinacao, co_prontuario, co_atend_prof, st_viajante, st_comunicante_hanseniase, no_condicao_maternal) values"
				+ " (1, 1, 1, 1, 0, 'Gestante'), (2, 1, 1, 0, 1, 'Puérpera')");
		// Record 1 (vaccination 1, Hepatite B) fills every column, and record 2 (vaccination 2,
		// BCG) has only its name, dose and date. Record 3 (vaccination 1, Antirrábica) has record
		// type 2, no application date and a scheduling date, and it is expected to be left out.
		jdbc.update("insert into tb_registro_vacinacao (co_seq_registro_vacinacao, co_vacinacao, co_tipo_registro_vacinacao, co_imunobiologico,"
				+ " co_dose_imunobiologico, co_estrategia_vacinacao, co_imunobiologico_lote, co_via_adm_vacina, co_local_apl_vacina, co_cbo_prescritor,"
				+ " co_cid10_motivo_indicacao, co_grupo_atendimento, ds_observacao, dt_aplicacao, dt_aprazamento, st_registro_anterior, st_pesquisa_clinica,"
				+ " nu_anvisa_numero_registro, nu_anvisa_protocolo_estudo, nu_anvisa_protocolo_versao) values"
				+ " (1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 'sem reações', '2026-03-10 14:30', null, 1, 1, 'R-1', 'E-1', 'V-1'),"
				+ " (2, 2, 1, 2, 2, null, null, null, null, null, null, null, null, '2026-03-10 14:30', null, null, null, null, null, null),"
				+ " (3, 1, 2, 3, 1, null, null, null, null, null, null, null, null, null, '2026-04-10', null, null, null, null, null)");
		// A retification of atend-1 that the vaccination path is expected to ignore until its own
		// flag is on.
		jdbc.update("insert into tb_retificacao_atend (co_unico_atend_prof, dt_retificacao, ds_justificativa) values ('atend-1', '2026-03-11 10:00', 'lote trocado')");
	}

	@Test
	void vaccinesSortedByNameWithoutSchedulingAndNoSoapSection() {
		HistoricoAtendimentoPecForm form = detail(row("atend-1", HistoricoTipoAtendimentoOrigemEnum.VACINACAO, "225125"));
		HistoriocoVacinacaoDto vacinacao = form.getHistoricoVacinacaoDto();

		// The first row by name is the scheduled one, of vaccination 1: it still gives the vaccination's flags.
		assertEquals("Gestante", vacinacao.getCondicaoMaternal());
		assertTrue(vacinacao.getViajante());
		assertFalse(vacinacao.getHanseniase());
		assertEquals(List.of("BCG", "Hepatite B"), vacinacao.getRegistroVacinacaoList().stream().map(RegistroVacinaHistoricoDto::getDescImunobiologico).toList());

		RegistroVacinaHistoricoDto bcg = vacinacao.getRegistroVacinacaoList().get(0);
		// A null st_registro_anterior is shown as 'Não' and 1 as 'Sim'. BCG has no lot, so lot,
		// manufacturer and expiry date all stay null.
		assertEquals(List.of("Dose única", "Não"), List.of(bcg.getDose(), bcg.getRegistroAnterior()));
		assertNull(bcg.getLote());
		assertNull(bcg.getFabricante());
		assertNull(bcg.getDataValidade());

		RegistroVacinaHistoricoDto hepatite = vacinacao.getRegistroVacinacaoList().get(1);
		// The Hepatite B record refers to each lookup row with id 1, so every name below comes
		// from those rows, and prescriber CBO 1 is read back as its 2002 code '225125'.
		assertEquals(1L, hepatite.getImunobiologicoId());
		assertEquals(List.of("1ª dose", "Rotina", "Gestantes", "L123", "Butantan", "123", "BUT", "Intramuscular", "Deltoide direito", "225125",
				"Necessidade de imunização", "Z23", "R-1", "E-1", "V-1", "sem reações", "Sim"),
				List.of(hepatite.getDose(), hepatite.getEstrategia(), hepatite.getGrupoAtendimento(), hepatite.getLote(), hepatite.getFabricante(),
						hepatite.getCodigoRndsFabricante(), hepatite.getSiglaFabricante(), hepatite.getViaAdministracao(), hepatite.getLocalAplicacao(),
						hepatite.getCboPrescritor(), hepatite.getCid10MotivoIndicacao(), hepatite.getCid10MotivoIndicacaoCodigoCid(),
						hepatite.getAnvisaNumeroRegistro(), hepatite.getAnvisaProtocoloEstudo(), hepatite.getAnvisaProtocoloVersao(),
						hepatite.getObservacoes(), hepatite.getRegistroAnterior()));
		assertTrue(hepatite.getStPesquisaClinica());
		// The application is stored at 14:30 but expected to equal local midnight from date, so
		// only the day is kept.
		assertEquals(date(2026, 3, 10), hepatite.getDataAplicacao());
		assertEquals(date(2027, 1, 31), hepatite.getDataValidade());

		// The SOAP, condition and measurement sections are left as they are.
		assertTrue(form.getCondicoesAvaliadasERegistradas().isEmpty());
		assertNull(form.getDadosGravidez());
		assertNull(form.getMedicao());
		// Without the vaccination flag, the retification seeded above gives no list.
		assertNull(form.getRetificacoesList());
	}

	@Test
	void retificationsOfAVaccinationComeWithTheVaccinationFlag() {
		HistoricoCabecalhoRowItem vacinacao = row("atend-1", HistoricoTipoAtendimentoOrigemEnum.VACINACAO, "225125");
		// The flag applies to the vaccination origin only: the same attendance read as a
		// consultation still gets no list.
		flags.getEnabled().add(FlagPath.RETIFICACAO_ATENDIMENTO_VACINACAO);
		assertEquals("lote trocado", detail(vacinacao).getRetificacoesList().get(0).getJustificativa());
		assertNull(detail(row("atend-1", HistoricoTipoAtendimentoOrigemEnum.CONSULTA, "225125")).getRetificacoesList());
	}

	@Test
	void vaccinationWithoutRecordsGivesAnEmptyList() {
		// Removing the vaccinations and their records leaves an empty, non-null record list and no
		// maternal condition.
		jdbc.execute("truncate tb_registro_vacinacao, tb_vacinacao cascade");
		HistoriocoVacinacaoDto vacinacao = detail(row("atend-1", HistoricoTipoAtendimentoOrigemEnum.VACINACAO, "225125")).getHistoricoVacinacaoDto();
		assertTrue(vacinacao.getRegistroVacinacaoList().isEmpty());
		assertNull(vacinacao.getCondicaoMaternal());
	}
}
