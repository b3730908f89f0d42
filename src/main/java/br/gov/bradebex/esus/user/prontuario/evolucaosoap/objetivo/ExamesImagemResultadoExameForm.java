/*
 * Abstract base sharing one imaging result value, of the Zika and microcephaly result enum, among
 * the US, CT and MRI forms.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo;

import br.gov.bradebex.esus.model.res.enums.FichaComplementarZikaMicrocefaliaResultadoExameDbEnum;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public abstract class ExamesImagemResultadoExameForm extends ResultadoExameEspecificoForm {

	private FichaComplementarZikaMicrocefaliaResultadoExameDbEnum tipoExamesImagem;
}
