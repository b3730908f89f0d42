package br.gov.bradebex.esus;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A dental evolution or a soft-tissue finding of a dental attendance.
 */
@Getter
@Setter
@Metafy
@NoArgsConstructor
public class HistoricoEvolucaoOdontologicaProcedimentoDTO {

	private Long evolucaoOdontoligcaId;
	private String observacao;
	private String descricaoParteBucal;
	private String tipoParteBucal;
	private String parteBucalTecidoMole;
	private String cid10Nome;
	private String cid10Codigo;
	private String descricaoSintomatologia;
	private Long tecidoMoleId;
}
