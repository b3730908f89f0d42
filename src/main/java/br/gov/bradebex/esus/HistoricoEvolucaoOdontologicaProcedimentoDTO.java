package br.gov.bradebex.esus;

import java.util.List;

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
	private List<HistoricoProcedimentoDTO> procedimentos;
	private List<HistoricoEvolucaoOdontologicaLesaoDTO> lesoes;

	/**
	 * A soft-tissue finding outside any evolution.
	 */
	public HistoricoEvolucaoOdontologicaProcedimentoDTO(String parteBucalTecidoMole, String cid10Codigo, String cid10Nome,
			String descricaoSintomatologia, Long tecidoMoleId) {
		this.parteBucalTecidoMole = parteBucalTecidoMole;
		this.cid10Codigo = cid10Codigo;
		this.cid10Nome = cid10Nome;
		this.descricaoSintomatologia = descricaoSintomatologia;
		this.tecidoMoleId = tecidoMoleId;
	}

	/**
	 * The part of the mouth shown for the row: the evolution's, else the soft tissue's.
	 */
	public String getDescricao() {
		return descricaoParteBucal != null ? descricaoParteBucal : parteBucalTecidoMole;
	}
}
