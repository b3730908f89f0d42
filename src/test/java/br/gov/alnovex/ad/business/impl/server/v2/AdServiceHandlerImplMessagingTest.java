/*
 * Checks the static helpers that log and then throw TSyncException carrying the caller's message
 * and stopAll flag. The validation variant turns a list of field errors into one message that
 * names the citizen and has one block per error kind.
 */
package br.gov.alnovex.ad.business.impl.server.v2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.obdelix.seriet10.common.business.exceptions.T10ErrorException;
import com.obdelix.seriet10.common.business.exceptions.T10ValidationException;
import com.obdelix.seriet10.common.business.exceptions.fields.T10FieldException;
import com.obdelix.seriet10.common.business.exceptions.fields.T10FieldException.Kind;
import com.obdelix.seriet10.common.business.exceptions.fields.T10InvalidCNSValueException;

import br.gov.bradebex.ad.transport2.TSyncException;

class AdServiceHandlerImplMessagingTest {

	@Test
	void validationErrorsAreSortedIntoOneBlockPerKind() {
		// The input lists the kinds out of output order and repeats the REQUIRED nome error. The
		// CNS exception has its own class but still lands in the invalid-fields block.
		T10ValidationException erros = new T10ValidationException("inválido", List.of(
				new T10FieldException(Kind.REQUIRED, "nome", "obrigatório"),
				new T10InvalidCNSValueException("cns", "1"),
				new T10FieldException(Kind.REQUIRED, "nome", "obrigatório"),
				new T10FieldException(Kind.NO_RECORD, "ficha", "sem registro"),
				new T10FieldException(Kind.FORBIDDEN, "cpf", "proibido"),
				new T10FieldException(Kind.DATABASE, "banco", "erro")));

		TSyncException e = assertThrows(TSyncException.class,
				() -> AdServiceHandlerImplMessaging.logAndThrowTSyncExceptionWithValidationMessage("m", "Ana", erros, true));

		// Blocks appear in a fixed order (required, forbidden, invalid, no record, database)
		// whatever the input order, and the duplicate nome is listed once. The first argument, m,
		// does not appear in the message.
		assertEquals("O cadastro do cidadão Ana apresenta os seguintes problemas."
				+ "\nCampos obrigatórios não preenchidos:<br> - nome"
				+ "\nCampos que não podem ser informados:<br> - cpf"
				+ "\nCampos preenchidos de forma inválida:<br> - cns"
				+ "\nNenhum registro de ficha foi cadastrado:<br> - ficha"
				+ "\nErros no banco de dados:<br> - banco", e.getMessage());
		assertTrue(e.isStopAll());
	}

	@Test
	void plainMessagesKeepStopAll() {
		TSyncException e = assertThrows(TSyncException.class, () -> AdServiceHandlerImplMessaging.logAndThrowTSyncException("falhou", false));
		assertEquals("falhou", e.getMessage());
		assertFalse(e.isStopAll());

		// When a cause is given, the thrown message is the text passed in, not the cause's
		// message.
		e = assertThrows(TSyncException.class, () -> AdServiceHandlerImplMessaging
				.logExceptionAndThrowTSyncException("erro", new T10ErrorException("causa"), true));
		assertEquals("erro", e.getMessage());
		assertTrue(e.isStopAll());
	}
}
