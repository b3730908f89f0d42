/*
 * Checks EsusSequenceUtil.getNextSequence against a real Hibernate mapping. A hand-built entity
 * manager factory over an in-memory H2 database in Oracle mode maps the usuario package, and the
 * sequence is created beforehand with plain JDBC. The factory is shared by both tests and closed
 * once after them.
 */
package br.gov.bradebex.esus.pec.business.impl.user.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.persistence.EntityManagerFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;

import com.obdelix.seriet10.common.business.exceptions.T10ErrorException;

import br.ufsc.bridge.pec.model.profissional.Profissional;
import br.ufsc.bridge.pec.model.usuario.Usuario;

/**
 * The given SQL (nextval from dual) runs on H2 in Oracle mode, a served database that understands it.
 */
class EsusSequenceUtilTest {

	private static EntityManagerFactory emf;

	/**
	 * An empty subclass that is not an entity itself; asking for it checks that the sequence is
	 * found through the id inherited from Usuario.
	 */
	static class UsuarioFilho extends Usuario {
	}

	@BeforeAll
	static void database() {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so the
		// sequence created next is still there when Hibernate connects.
		DriverManagerDataSource ds = new DriverManagerDataSource("jdbc:h2:mem:sequencias;MODE=Oracle;DB_CLOSE_DELAY=-1");
		new JdbcTemplate(ds).execute("create sequence seq_usuario start with 5");
		LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
		factory.setDataSource(ds);
		factory.setPackagesToScan("br.ufsc.bridge.pec.model.usuario");
		factory.setJpaVendorAdapter(new HibernateJpaVendorAdapter());
		factory.afterPropertiesSet();
		emf = factory.getObject();
	}

	@AfterAll
	static void close() {
		emf.close();
	}

	@Test
	void nextValueOfTheSequenceNamedOnTheId() throws Exception {
		long primeiro = EsusSequenceUtil.getNextSequence(emf, Usuario.class);
		// Only the step of one is asserted, not the start value 5, so the result holds whatever
		// the sequence had already handed out.
		assertEquals(primeiro + 1, EsusSequenceUtil.getNextSequence(emf, UsuarioFilho.class));
	}

	@Test
	void classWithoutSequenceOrMissingSequenceIsAnError() {
		T10ErrorException e = assertThrows(T10ErrorException.class, () -> EsusSequenceUtil.getNextSequence(emf, String.class));
		assertTrue(e.getMessage().contains("java.lang.String"));
		// seq_prof does not exist in this database
		assertThrows(T10ErrorException.class, () -> EsusSequenceUtil.getNextSequence(emf, Profissional.class));
	}
}
