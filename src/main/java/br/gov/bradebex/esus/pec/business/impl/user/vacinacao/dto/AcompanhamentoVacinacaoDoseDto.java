/*
 * Carries one applied vaccine dose for the vaccination print: the immunobiological and the dose
 * with their order, the date, manufacturer and lot, route and site, Anvisa research protocol,
 * indication, and the nested applying professional.
 */
package br.gov.bradebex.esus.pec.business.impl.user.vacinacao.dto;

import java.util.Date;

import br.ufsc.bridge.metafy.Metafy;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * An applied dose on the vaccination print. It is the calendar's dose when it names the same immunobiological
 * and dose.
 */
@Metafy
@Getter
@Setter
@EqualsAndHashCode(of = { "idImuno", "idDose" })
public class AcompanhamentoVacinacaoDoseDto {

	// Equality uses only idImuno and idDose, so two applications of one dose on different dates
	// count as one in a set.
	private Long idImuno;
	private String siglaImuno;
	private String nomeImunobiologico;
	private Integer ordemImuno;
	private Long idDose;
	private String nomeDose;
	private Integer ordemDose;
	private Date dtAplicacao;
	private String codigoRndsFabricante;
	private String siglaFabricante;
	private String nomeFabricante;
	private String lote;
	private String viaAdministracao;
	private String localAplicacao;
	// These are wrapper Booleans, so each flag may also be null.
	private Boolean isRegistroAnterior;
	private Boolean isPesquisaAnvisa;
	private String anvisaProtocoloRegistro;
	private String anvisaProtocoloEstudo;
	private String anvisaProtocoloVersao;
	private String especialidadeProfissional;
	private String motivoIndicacao;
	private String motivoIndicacaoCodigo;
	private Boolean viajante;
	private String condicaoMaternal;
	private Boolean comunicanteHanseniase;
	private AcompanhamentoVacinacaoProfissionalDto profissionalAplicacao;
}
