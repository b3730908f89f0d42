package br.gov.bradebex.esus.user.vacinacao.listing;

import java.util.Date;

import br.ufsc.bridge.metafy.Metafy;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * A dose of the calendar, applied or scheduled. Two rows are the same dose when they name the same
 * immunobiological and dose: that is how calendar, applied and scheduled rows are matched.
 */
@Metafy
@Getter
@Setter
@EqualsAndHashCode(of = { "imunobiologicoId", "doseId" })
public class VacinacaoDoseRowItem {

	private Long imunobiologicoId;
	private Long doseId;
	private Long estrategiaId;
	private Long calendarioVacinalId;
	private String descricaoImunobiologico;
	private String descricaoImunobiologicoDose;
	private Date dataAplicacao;
	private Date dataAprazamento;
	private Date dataRegistroAprazamento;
	private Integer faixaEtariaDiasInicio;
	private Integer faixaEtariaDiasFim;
}
