/*
 * Base class for tests of the history detail modals. It boots the full application context and
 * gives subclasses a JdbcTemplate for seeding rows. It then resolves the modal command through the
 * CDI helper, using a qualifier built from the CDS origin and the form's transport type. A
 * subclass truncates and seeds its tables, builds a header row with row(), and passes it to
 * detail(), which returns whatever form the resolved command produces.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.gov.bradebex.esus.HistoricoCabecalhoRowItem;
import br.gov.bradebex.esus.enums.OrigemDadosEnum;
import br.gov.bradebex.esus.filter.seletor.atendimento.evolucaosoap.historico.HistoricoDetailFormSeletor;
import br.gov.bradebex.esus.transport.model.res.enums.TipoDadoTranspEnum;
import br.gov.bradebex.esus.util.cdi.CdiHelper;
import br.ufsc.bridge.pec.backend.app.Application;

/**
 * Runs a CDS detail modal as the history does: the command found by its form type, on a header row.
 */
@SpringBootTest(classes = Application.class)
abstract class HistoricoModalTestSupport {

	/**
	 * Protected so that subclasses can truncate tables and insert their fixtures with plain SQL
	 * before each test.
	 */
	@Autowired
	protected JdbcTemplate jdbc;
	@Autowired
	private CdiHelper cdiHelper;

	/** The professional, CBO, team and unit with key 2 (their tables truncated by the caller). */
	protected void seedDimensoesCompartilhadas() {
		jdbc.update("insert into tb_dim_profissional (co_seq_dim_profissional, nu_cns, no_profissional) values (2, '800000000000005', 'Carla Dias')");
		jdbc.update("insert into tb_dim_cbo (co_seq_dim_cbo, no_cbo) values (2, 'Enfermeiro')");
		jdbc.update("insert into tb_dim_equipe (co_seq_dim_equipe, nu_ine, no_equipe) values (2, '0000000001', 'Equipe Azul')");
		jdbc.update("insert into tb_dim_unidade_saude (co_seq_dim_unidade_saude, nu_cnes, no_unidade_saude) values (2, '1234567', 'UBS Centro')");
	}

	/**
	 * Only the record's unique id and the citizen's CPF or CNS are set. The command is expected to
	 * match both, so a row naming another citizen makes the visit test's command return null.
	 */
	protected static HistoricoCabecalhoRowItem row(String uuid, String cpfCns) {
		HistoricoCabecalhoRowItem row = new HistoricoCabecalhoRowItem();
		row.setCoUnicoRegistro(uuid);
		row.getDetalhesAtendimentoDto().setCpfCnsCidadao(cpfCns);
		return row;
	}

	/**
	 * The cast is unchecked, so T is whatever the caller assigns to. A form class that doesn't
	 * match the resolved command fails with a ClassCastException at the caller.
	 */
	@SuppressWarnings("unchecked")
	protected <T> T detail(TipoDadoTranspEnum tipo, HistoricoCabecalhoRowItem row) {
		// The qualifier pairs the CDS origin id with the transport type id, so each form type
		// resolves to its own command implementation.
		HistoricoModalFormQueryCommand command = cdiHelper.get(HistoricoModalFormQueryCommand.class,
				new HistoricoQueryCommandQualifier(OrigemDadosEnum.CDS.getId(), tipo.getId()));
		return (T) command.execute(new HistoricoDetailFormSeletor(row));
	}
}
