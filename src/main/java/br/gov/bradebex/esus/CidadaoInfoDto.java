package br.gov.bradebex.esus;

import java.util.Date;

import br.ufsc.bridge.pec.model.enums.Sexo;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CidadaoInfoDto {

	private String nome;
	private String cpf;
	private Sexo sexo;
	private Date dataNascimento;
}
