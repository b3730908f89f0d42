package br.gov.bradebex.esus;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * A professional's council registration: its number and the UF that issued it.
 */
@Getter
@Setter
@Metafy
public class ReceitaConselhoClasseDto {

	private String numero;
	private String ufSigla;
}
