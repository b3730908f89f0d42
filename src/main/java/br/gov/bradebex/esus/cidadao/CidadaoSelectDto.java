/*
 * Holds a citizen's id, CPF, sex and birth date as selected; any of these fields can be null.
 */
package br.gov.bradebex.esus.cidadao;

import java.util.Date;

import br.ufsc.bridge.pec.model.enums.Sexo;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CidadaoSelectDto {

	private Long id;
	private String cpf;
	private Sexo sexo;
	private Date dataNascimento;
}
