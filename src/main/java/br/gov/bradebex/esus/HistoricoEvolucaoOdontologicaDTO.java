package br.gov.bradebex.esus;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The dental evolutions of an attendance with its periodontal records (rpc: a complete periogram exists).
 */
@Getter
@Setter
public class HistoricoEvolucaoOdontologicaDTO {

	private List<HistoricoEvolucaoOdontologicaProcedimentoDTO> evolucoes;
	private Boolean rpc;
	private HistoricoRegistroPeriodontalSimplificadoDTO rps;
}
