/*
 * Holds a citizen's identity data for display; Lombok generates the accessors, and every field is
 * a reference type that reads null until set.
 */
package br.gov.bradebex.esus;

import java.util.Date;

import br.ufsc.bridge.pec.model.enums.Sexo;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CidadaoInfoDto {

	private Long id;
	private String nome;
	private String cpf;
	private Date dataNascimento;
	private Sexo sexo;
	private Long identidadeGenero;
	private String nomeMae;
}
