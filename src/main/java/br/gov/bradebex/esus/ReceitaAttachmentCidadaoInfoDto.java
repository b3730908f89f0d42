/*
 * Carries the citizen data printed on a prescription attachment, with Lombok accessors and the
 * @Metafy marker; every field starts null.
 */
package br.gov.bradebex.esus;

import java.util.Date;

import br.ufsc.bridge.metafy.Metafy;
import br.ufsc.bridge.pec.model.enums.Sexo;
import lombok.Getter;
import lombok.Setter;

/**
 * The citizen part of a prescription attachment: name, birth, address and phones.
 */
@Getter
@Setter
@Metafy
public class ReceitaAttachmentCidadaoInfoDto {

	private String nome;
	private String nomeSocial;
	private Date dataNascimento;
	private Sexo sexo;
	/**
	 * The address comes in separate parts, from street type down to state, and three phone fields
	 * follow; each part can be null on its own.
	 */
	private String tipoLogradouro;
	private String dsLogradouro;
	private String numero;
	private String complemento;
	private String bairro;
	private String localidade;
	private String estado;
	private String telefoneCelular;
	private String telefoneResidencial;
	private String telefoneComercial;
}
