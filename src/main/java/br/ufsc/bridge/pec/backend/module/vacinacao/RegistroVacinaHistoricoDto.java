/*
 * Plain mutable bean for one applied dose; every field is set and read through Lombok accessors,
 * and nothing is validated or derived here.
 */
package br.ufsc.bridge.pec.backend.module.vacinacao;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * One applied dose as the clinical history shows it; registroAnterior is "Sim" or "Não".
 */
@Getter
@Setter
public class RegistroVacinaHistoricoDto {

	private Long imunobiologicoId;
	private String descImunobiologico;
	private String estrategia;
	private String grupoAtendimento;
	private String dose;
	private String lote;
	private String fabricante;
	private String codigoRndsFabricante;
	private String siglaFabricante;
	private String viaAdministracao;
	private String localAplicacao;
	private String cboPrescritor;
	private String cid10MotivoIndicacao;
	private String cid10MotivoIndicacaoCodigoCid;
	/**
	 * Boxed Boolean, so an unset clinical-study flag stays null rather than false.
	 */
	private Boolean stPesquisaClinica;
	private String anvisaProtocoloEstudo;
	private String anvisaProtocoloVersao;
	private String anvisaNumeroRegistro;
	private String observacoes;
	private Date dataValidade;
	private Date dataAplicacao;
	/**
	 * Text rather than Boolean, so callers compare it against the strings themselves.
	 */
	private String registroAnterior;
}
