package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import java.util.Date;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * One measurement of the attendance; mostrarDum and escutaInicial are set by the form for display.
 */
@Getter
@Setter
@Metafy
public class HistoricoMedicaoDto {

	private Date dataMedicao;
	private Double peso;
	private Double altura;
	private Date dum;
	private Double valorAlturaUterina;
	private Integer valorBatimentoCardiacoFetal;
	private Integer valorBatimentoCardiacoFetal2;
	private String valorPressaoArterial;
	private Integer valorFrequenciaCardiaca;
	private Boolean exameFisicoPreenchido;
	private boolean mostrarDum;
	private boolean escutaInicial;
}
