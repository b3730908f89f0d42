/*
 * Runs the attachment history query command through JPAQueryCommandExecutor against seeded
 * attachments of two attendances. The argument is an attendance id that filters the rows; a null
 * argument returns the attachments of every attendance.
 */
package br.gov.bradebex.esus.pec.business.impl.command.anexoarquivo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Comparator;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.gov.braretro.query.jpa.JPAQueryCommandExecutor;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAnexoArquivoDto;
import br.ufsc.bridge.pec.backend.app.Application;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.pec.model.arquivo.CategoriaArquivoAtendProfEnum;

@SpringBootTest(classes = Application.class)
class HistoricoAnexoArquivoQueryCommandTest {

	@Autowired
	private DAO dao;

	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void seed() {
		// Resets the attachment tables before each test so the fixed ids can be reinserted;
		// cascade also clears any table that references them.
		jdbc.execute("truncate rl_arquivo_atend_prof, tb_atend_prof, tb_categoria_arquivo cascade");
		jdbc.update("insert into tb_atend_prof (co_seq_atend_prof) values (1), (2)");
		jdbc.update("insert into tb_categoria_arquivo (co_categoria_arquivo, no_categoria_arquivo) values (1, 'Exame'), (2, 'Documento'), (3, 'Outro')");
		// Attendance 1 gets one categorised and one uncategorised attachment and attendance 2 gets
		// one, so both filtering and null categories are covered.
		jdbc.update("insert into rl_arquivo_atend_prof (co_seq_arquivo_atend_prof, co_atend_prof, co_categoria_arquivo, ds_titulo, ds_observacao) values (10, 1, 1, 'Raio X', 'tórax'), (11, 1, null, 'Sem categoria', null),"
				+ " (12, 2, 2, 'Atestado', 'repouso')");
	}

	@Test
	void attachmentsOfOneAttendance() {
		List<HistoricoAnexoArquivoDto> anexos = new JPAQueryCommandExecutor(dao).executeQuery(new HistoricoAnexoArquivoQueryCommand(), 1L);
		// The command's row order is not asserted, so the list is sorted by title, giving Raio X
		// first and then Sem categoria.
		anexos.sort(Comparator.comparing(HistoricoAnexoArquivoDto::getTitulo));

		assertEquals(2, anexos.size());
		assertEquals("Raio X", anexos.get(0).getTitulo());
		assertEquals("tórax", anexos.get(0).getObservacao());
		// Category id 1 maps to EXAME and id 2 to DOCUMENTO; a null category id gives a null enum
		// rather than a failure.
		assertEquals(CategoriaArquivoAtendProfEnum.EXAME, anexos.get(0).getCategoria());
		assertEquals("Sem categoria", anexos.get(1).getTitulo());
		assertNull(anexos.get(1).getCategoria());

		// Attendance 2 has exactly one attachment, which is what the unique-result call needs.
		HistoricoAnexoArquivoDto unico = new JPAQueryCommandExecutor(dao).executeQueryUniqueResult(new HistoricoAnexoArquivoQueryCommand(), 2L);
		assertEquals(CategoriaArquivoAtendProfEnum.DOCUMENTO, unico.getCategoria());
	}

	@Test
	void everyAttachmentWithNoFilter() {
		assertEquals(3, new JPAQueryCommandExecutor(dao).executeQuery(new HistoricoAnexoArquivoQueryCommand(), null).size());
	}
}
