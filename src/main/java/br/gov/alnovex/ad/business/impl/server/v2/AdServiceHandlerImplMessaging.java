/*
 * Builds and throws TSyncException for sync failures, optionally logging the cause first, and
 * passes stopAll to the exception unchanged. For validation errors, ErrorNotifierHelper sorts the
 * error list into seven categories. These are then joined into one message headed by the citizen's
 * name, with criarBloco rendering each category.
 */
package br.gov.alnovex.ad.business.impl.server.v2;

import br.gov.braretro.common.ErrorNotifierHelper;
import br.gov.bradebex.ad.transport2.TSyncException;

import com.obdelix.seriet10.common.business.exceptions.T10Exception;
import com.obdelix.seriet10.common.business.exceptions.T10ValidationException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdServiceHandlerImplMessaging {
	
	private static final Logger log = LoggerFactory.getLogger(AdServiceHandlerImplMessaging.class);
	/**
	 * HTML line break placed before each listed field, so that each field sits on its own line
	 * when the message is shown as HTML.
	 */
	private static final String NOVA_LINHA = "<br>";
	
	public static void logAndThrowTSyncException(String message, boolean stopAll) throws TSyncException {
		throw new TSyncException(message, stopAll);
	}
	
	public static void logExceptionAndThrowTSyncException(String message, T10Exception e, boolean stopAll) throws TSyncException {
		log.error(message, e);
		throw new TSyncException(message, stopAll);
	}
	
	public static void logAndThrowTSyncExceptionWithValidationMessage(String message, String nomeCidadao, T10ValidationException e, boolean stopAll) throws TSyncException {
		
		StringBuffer msg = new StringBuffer(String.format("O cadastro do cidadão %s apresenta os seguintes problemas.", nomeCidadao));

		List<String> camposRequeridos = new LinkedList<String>();
		List<String> camposInvalidos = new LinkedList<String>();
		List<String> camposReferenciaInvalida = new LinkedList<String>();
		List<String> registrosJaCadastrados = new LinkedList<String>();
		List<String> camposProibidos = new LinkedList<String>();
		List<String> atendimentoSemRegistro = new LinkedList<String>();
		List<String> dbErrorList = new LinkedList<String>();
		
		ErrorNotifierHelper.extractFieldsName(e.getErrors(), camposRequeridos, camposInvalidos, camposReferenciaInvalida, registrosJaCadastrados, camposProibidos, atendimentoSemRegistro, dbErrorList);
		// Blocks are appended in this fixed order, and an empty category adds nothing, so only the
		// sections that have errors appear under the heading.
		msg.append(criarBloco("Campos obrigatórios não preenchidos", camposRequeridos));
		msg.append(criarBloco("Campos que não podem ser informados", camposProibidos));
		msg.append(criarBloco("Campos preenchidos de forma inválida", camposInvalidos));
		msg.append(criarBloco("Campos com referência não encontrada", camposReferenciaInvalida));
		msg.append(criarBloco("Registros já cadastrados no sistema", registrosJaCadastrados));
		msg.append(criarBloco("Nenhum registro de ficha foi cadastrado", atendimentoSemRegistro));
		msg.append(criarBloco("Erros no banco de dados", dbErrorList));
		logAndThrowTSyncException(msg.toString(), stopAll);
	}

	/**
	 * Returns an empty string for an empty list. Otherwise it returns a newline, the title and a
	 * colon, then each distinct field once, in first-seen order. For example, title T with [cpf,
	 * cpf, nome] gives "\nT:<br> - cpf<br> - nome".
	 */
	private static String criarBloco(String titulo, List<String> campos) {
		
		List<String> camposAdded = new ArrayList<>();
		
		StringBuffer sb = new StringBuffer("");
		if(campos.size() > 0) {
			sb.append(String.format("\n%s:", titulo));
			for(String campo: campos) {
				if (!camposAdded.contains(campo)) {
					camposAdded.add(campo);
					sb.append(NOVA_LINHA);
					sb.append(String.format(" - %s", campo));
				}
			}
		}
		
		return sb.toString();
	}
	
}
