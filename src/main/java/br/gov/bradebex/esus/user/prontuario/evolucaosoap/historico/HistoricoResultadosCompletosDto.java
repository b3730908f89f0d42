package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import java.util.Date;

import br.gov.bradebex.esus.model.res.enums.FichaComplementarZikaMicrocefaliaResultadoExameDbEnum;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * A Zika and microcephaly exam of the child: when it was done and its result.
 */
@Getter
@Setter
@AllArgsConstructor
public class HistoricoResultadosCompletosDto {

	private Date dataRealizacao;
	private FichaComplementarZikaMicrocefaliaResultadoExameDbEnum resultadoExame;
}
