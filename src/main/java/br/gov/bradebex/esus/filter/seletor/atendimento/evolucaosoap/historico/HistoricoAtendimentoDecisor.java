package br.gov.bradebex.esus.filter.seletor.atendimento.evolucaosoap.historico;

import br.gov.bradebex.esus.HistoricoCabecalhoRowItem;
import br.gov.bradebex.esus.cds.common.api.enums.fichaconsumoalimentar.FaixaEtariaConsumoAlimentar;
import br.gov.bradebex.esus.enums.HistoricoTipoModalEnum;
import br.gov.bradebex.esus.enums.OrigemDadosEnum;
import br.gov.bradebex.esus.transport.model.res.enums.TipoDadoTranspEnum;
import br.ufsc.bridge.pec.model.common.EnumId;
import lombok.Getter;

/**
 * Decides, for one history row, its record type, its subtype with the subtype's text, and which detail modal
 * it opens.
 */
@Getter
public class HistoricoAtendimentoDecisor {

	/** The record type whose id the row carries in coTipoAtend; null for an unknown id. */
	private final EnumId<Long> tipoAtendimento;
	/** The modal of the row's origin: an attendance of this system or a CDS form; null for an unknown origin. */
	private final HistoricoTipoModalEnum tipoModal;
	private EnumId<Long> subTipoAtendimento;
	private String textSubTipoAtendimento;

	public HistoricoAtendimentoDecisor(HistoricoCabecalhoRowItem row) {
		this.tipoAtendimento = TipoDadoTranspEnum.getById(row.getCoTipoAtend());
		OrigemDadosEnum origem = row.getDetalhesAtendimentoDto().getOrigemDadosEnum();
		this.tipoModal = origem == OrigemDadosEnum.PEC ? HistoricoTipoModalEnum.ATENDIMENTO_PEC
				: origem == OrigemDadosEnum.CDS ? HistoricoTipoModalEnum.FICHA_CDS : null;
	}

	/**
	 * Reads the row's subtype code in the terms of its type: a food-consumption form is subtyped by the age
	 * group it was filled for. Other types have no subtype.
	 */
	public void defineSubtipoAtendimento(Long coSubtipoAtend) {
		if (tipoAtendimento == TipoDadoTranspEnum.CDS_FICHA_CONSUMO_ALIMENTAR) {
			FaixaEtariaConsumoAlimentar faixaEtaria = FaixaEtariaConsumoAlimentar.getById(coSubtipoAtend);
			subTipoAtendimento = faixaEtaria;
			textSubTipoAtendimento = faixaEtaria == null ? null : faixaEtaria.getDescricao();
		}
	}

	/**
	 * The detail is offered when a detail command exists for the row and the row has a modal to show it in.
	 */
	public boolean defineOpenDetail(boolean commandExists) {
		return commandExists && tipoModal != null;
	}
}
