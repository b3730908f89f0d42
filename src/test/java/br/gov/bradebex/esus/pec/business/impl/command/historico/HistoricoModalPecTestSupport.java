/*
 * Gives the detail tests the Spring Boot context, direct database access and the Flags bean, plus
 * helpers to seed attendance 1, build a header row and run the command. A test seeds with
 * seedAtendimento, builds a row with row and calls detail. detail fetches the command for the PEC
 * origin and PEC attendance type and casts its result. The base rows form a chain from unit type
 * down to professional attendance, and the section rows that tests add point to these ids.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import org.junit.jupiter.api.AfterEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.gov.bradebex.esus.HistoricoAtendimentoPecForm;
import br.gov.bradebex.esus.HistoricoCabecalhoRowItem;
import br.gov.bradebex.esus.HistoricoDetalhesAtendimentoDto;
import br.gov.bradebex.esus.enums.HistoricoTipoAtendimentoOrigemEnum;
import br.gov.bradebex.esus.enums.OrigemDadosEnum;
import br.gov.bradebex.esus.filter.seletor.atendimento.evolucaosoap.historico.HistoricoDetailFormSeletor;
import br.gov.bradebex.esus.transport.model.res.enums.TipoDadoTranspEnum;
import br.gov.bradebex.esus.util.cdi.CdiHelper;
import br.ufsc.bridge.pec.backend.app.Application;
import br.ufsc.bridge.pec.backend.app.config.properties.flags.Flags;
import br.ufsc.bridge.pec.model.enums.Sexo;

/**
 * Runs the detail of an attendance recorded in this system as the history finds it: by the PEC origin and the PEC
 * attendance record type, on attendance 1 ('atend-1', a physician's, in unit 1 of MS type 2, record 1).
 */
@SpringBootTest(classes = Application.class)
abstract class HistoricoModalPecTestSupport {

	/**
	 * jdbc truncates and seeds tables directly, and flags is the Flags bean from the context,
	 * whose enabled set the tests change.
	 */
	@Autowired
	protected JdbcTemplate jdbc;
	@Autowired
	protected Flags flags;
	@Autowired
	private CdiHelper cdiHelper;

	/**
	 * Empties the base tables with cascade and inserts one row each. These are unit type MS code
	 * 2, unit 1, professional 1, CBO 1 with code '225125', role 1, lotação 1 and record 1 in group
	 * 1. Last come attendance 1 and professional attendance 1 with uuid 'atend-1', each insert
	 * using ids from the inserts above it.
	 */
	protected void seedAtendimento() {
		jdbc.execute("truncate tb_atend_prof, tb_atend, tb_prontuario, tb_lotacao, tb_ator_papel, tb_prof, tb_cbo, tb_unidade_saude,"
				+ " tb_tipo_unidade_saude, tb_cid10, tb_ciap, tb_proced, tb_proced_exame_especifico, tb_requisicao_exame, tb_categoria_arquivo,"
				+ " tb_medicamento, tb_aplicacao_medicamento, tb_retificacao_atend cascade");
		jdbc.update("insert into tb_tipo_unidade_saude (co_seq_tipo_unidade_saude, co_ms) values (1, 2)");
		jdbc.update("insert into tb_unidade_saude (co_seq_unidade_saude, nu_cnes, no_unidade_saude, co_tipo_unidade_saude) values (1, '1234567', 'UBS Centro', 1)");
		jdbc.update("insert into tb_prof (co_seq_prof, no_civil_profissional, nu_cns) values (1, 'Ana Souza', '700000000000001')");
		jdbc.update("insert into tb_cbo (co_cbo, co_cbo_2002, no_cbo) values (1, '225125', 'Médico clínico')");
		jdbc.update("insert into tb_ator_papel (co_seq_ator_papel, co_prof, no_tipo_ator_papel) values (1, 1, 'LOTACAO')");
		jdbc.update("insert into tb_lotacao (co_ator_papel, co_prof, co_cbo, co_unidade_saude) values (1, 1, 1, 1)");
		jdbc.update("insert into tb_prontuario (co_seq_prontuario, co_prontuario_grupo) values (1, 1)");
		jdbc.update("insert into tb_atend (co_seq_atend, co_prontuario) values (1, 1)");
		jdbc.update("insert into tb_atend_prof (co_seq_atend_prof, co_atend, co_lotacao, co_tipo_atend_prof, nu_uuid, dt_inicio) values"
				+ " (1, 1, 1, 1, 'atend-1', '2026-03-10 09:00')");
	}

	/**
	 * Flags are kept in the bean from the context, so they are cleared after each test to keep one
	 * test's flags out of the next.
	 */
	@AfterEach
	void flagsOff() {
		flags.getEnabled().clear();
	}

	/**
	 * The uuid picks the professional attendance and the origin type picks the path. The CBO set
	 * here, not the one seeded for the lotação, is what tests change for CID10 permission. Setters
	 * are called directly on the nested DTOs that the row returns, so the row must create them.
	 */
	protected static HistoricoCabecalhoRowItem row(String uuid, HistoricoTipoAtendimentoOrigemEnum tipo, String cbo) {
		HistoricoCabecalhoRowItem row = new HistoricoCabecalhoRowItem();
		row.setCoUnicoRegistro(uuid);
		row.setTipoApresentacao(tipo);
		HistoricoDetalhesAtendimentoDto detalhes = row.getDetalhesAtendimentoDto();
		detalhes.setDataHorario(date(2026, 3, 10));
		detalhes.setDataNascimentoCidadao(date(1990, 5, 1));
		detalhes.setSexoCidadao(Sexo.FEMININO);
		detalhes.getHistoricoAtendimentoProfissionalDto().setCboProfissional(cbo);
		return row;
	}

	/**
	 * Builds midnight of the given day in the system default zone, so expected dates compare equal
	 * to day-only dates from the command.
	 */
	protected static Date date(int ano, int mes, int dia) {
		return Date.from(LocalDate.of(ano, mes, dia).atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

	/**
	 * Looks the command up by a qualifier made of the PEC origin id and the PEC attendance
	 * transport type id. A null result casts to null, which the unknown-attendance test relies on.
	 */
	protected HistoricoAtendimentoPecForm detail(HistoricoCabecalhoRowItem row) {
		HistoricoModalFormQueryCommand command = cdiHelper.get(HistoricoModalFormQueryCommand.class,
				new HistoricoQueryCommandQualifier(OrigemDadosEnum.PEC.getId(), TipoDadoTranspEnum.ESUS_PEC_ATENDIMENTO.getId()));
		return (HistoricoAtendimentoPecForm) command.execute(new HistoricoDetailFormSeletor(row));
	}
}
