/*
 * An Ivcf result: resultado with its dataResultado, then thirteen hasSg flags;
 * UltimoIvcfCidadaoSyncDTO nests one of these in its ivcf field.
 */
package br.gov.bradebex.esus.syncserver.common.api;

import java.util.Date;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Metafy
public class IvcfSyncDTO {

	private Integer resultado;
	private Date dataResultado;
	/**
	 * Each flag is a boxed Boolean, so it can be null as well as true or false, and unboxing a
	 * null throws.
	 */
	private Boolean hasSgIdade;
	private Boolean hasSgPercepcaoSaude;
	private Boolean hasSgAvdInstrumental;
	private Boolean hasSgAvdBasica;
	private Boolean hasSgCognicao;
	private Boolean hasSgHumor;
	private Boolean hasSgAlcancePreensaoPinca;
	private Boolean hasSgCapAerobicaMuscular;
	private Boolean hasSgMarcha;
	private Boolean hasSgContinencia;
	private Boolean hasSgVisao;
	private Boolean hasSgAudicao;
	private Boolean hasSgComorbidade;
}
