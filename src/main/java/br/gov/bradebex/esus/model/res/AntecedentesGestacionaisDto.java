package br.gov.bradebex.esus.model.res;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The number of births and previous pregnancies, as recorded.
 */
@Getter
@Setter
@Metafy
public class AntecedentesGestacionaisDto {

	private String partos;
	private String gestasPrevias;
}
