package br.gov.bradebex.esus;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * A professional's class council: its acronym, the issuing state and the registration number.
 */
@Getter
@Setter
@Metafy
public class HistoricoConselhoProfissionalDto {

	private String nome;
	private String ufSigla;
	private String numero;
}
