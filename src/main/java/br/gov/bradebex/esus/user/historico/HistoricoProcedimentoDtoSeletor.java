package br.gov.bradebex.esus.user.historico;

import lombok.Getter;
import lombok.Setter;

/**
 * The attendance whose procedures are listed, and whether the ones the system added by itself show.
 */
@Getter
@Setter
public class HistoricoProcedimentoDtoSeletor {

	private Long idAtendimentoProfissional;
	private boolean mostrarProcedimentoAutomatico;
}
