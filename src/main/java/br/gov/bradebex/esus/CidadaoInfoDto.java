package br.gov.bradebex.esus;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CidadaoInfoDto {

	private Date dataNascimento;
}
