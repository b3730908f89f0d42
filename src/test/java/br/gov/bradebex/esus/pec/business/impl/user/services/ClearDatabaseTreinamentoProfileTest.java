/*
 * Boots the application without the training profile active and expects no
 * ClearDatabaseTreinamento bean. The sibling test, run under that profile, shows the bean exists
 * there.
 */
package br.gov.bradebex.esus.pec.business.impl.user.services;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;

import br.ufsc.bridge.pec.backend.app.Application;

@SpringBootTest(classes = Application.class)
class ClearDatabaseTreinamentoProfileTest {

	@Autowired
	private ApplicationContext context;

	@Test
	void noCleanerOutsideTheTrainingProfile() {
		assertEquals(0, context.getBeanNamesForType(ClearDatabaseTreinamento.class).length);
	}
}
