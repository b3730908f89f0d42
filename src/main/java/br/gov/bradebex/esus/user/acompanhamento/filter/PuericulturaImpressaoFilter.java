package br.gov.bradebex.esus.user.acompanhamento.filter;

import br.ufsc.bridge.report.api.HasUnidadeSaude;
import br.ufsc.bridge.report.api.HasUsuario;
import lombok.Getter;
import lombok.Setter;

/**
 * Who prints the child follow-up and where; the print's footer shows them.
 */
@Getter
@Setter
public class PuericulturaImpressaoFilter implements HasUsuario, HasUnidadeSaude {

	private String nomeUsuario;
	private String nomeUnidadeSaude;
}
