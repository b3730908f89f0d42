/*
 * Holds a simplified periodontal record as six String values, s1 to s6, plus an observacao text.
 */
package br.gov.bradebex.esus;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Metafy
public class HistoricoRegistroPeriodontalSimplificadoDTO {

	private String s1;
	private String s2;
	private String s3;
	private String s4;
	private String s5;
	private String s6;
	private String observacao;
}
