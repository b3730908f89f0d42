/*
 * Turns the numeric condition flags of a HistoricoCondicoesAvaliadasDto into the readable
 * descriptions of the conditions that are marked, using SituacaoPresenteDbEnum for the text.
 */
package br.gov.bradebex.esus.pec.business.impl.command.atencaodomiciliar;

import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoCondicoesAvaliadasDto;
import br.ufsc.bridge.pec.backend.integration.enums.SituacaoPresenteDbEnum;

import java.util.ArrayList;
import java.util.List;

public class CondicoesAvaliadasProcessHelper {

	/**
	 * Checks each of the 24 flags and adds the matching SituacaoPresenteDbEnum description when
	 * the flag equals 1. Any other value, including 0, leaves that condition out. A null dto gives
	 * an empty list, not null. The list follows the order of these checks, not the column order in
	 * AtencaoDomiciliarQueryCommandUtils. For example, acamado = 1, sng = 1 and all other flags 0
	 * give [ACAMADO description, USO_SNG description]. A condition added to the DTO shows up here
	 * only if it gets its own check.
	 */
	public static List<String> getCondicoesMarcadas(HistoricoCondicoesAvaliadasDto dto) {
		List<String> marcados = new ArrayList<>();
		if (dto != null) {
			if (dto.getAcamado() == 1) {
				marcados.add(SituacaoPresenteDbEnum.ACAMADO.getDescricao());
			}
			if (dto.getAcompanhamentoNutricional() == 1) {
				marcados.add(SituacaoPresenteDbEnum.ACOMPANHAMENTO_NUTRICIONAL.getDescricao());
			}
			if (dto.getPosOperatorio() == 1) {
				marcados.add(SituacaoPresenteDbEnum.ACOMPANHAMENTO_POS_OPERATORIO.getDescricao());
			}
			if (dto.getPreOperatorio() == 1) {
				marcados.add(SituacaoPresenteDbEnum.ACOMPANHAMENTO_PRE_OPERATORIO.getDescricao());
			}
			if (dto.getOrteseProtese() == 1) {
				marcados.add(SituacaoPresenteDbEnum.ADAPTACAO_USO_ORTESE_PROTESE.getDescricao());
			}
			if (dto.getCuidadosNaoOncologicos() == 1) {
				marcados.add(SituacaoPresenteDbEnum.CUIDADOS_PALIATIVOS_NAO_ONCOLOGICOS.getDescricao());
			}
			if (dto.getCuidadosOncologicos() == 1) {
				marcados.add(SituacaoPresenteDbEnum.CUIDADOS_PALIATIVOS_ONCOLOGICOS.getDescricao());
			}
			if (dto.getDialisePeritonial() == 1) {
				marcados.add(SituacaoPresenteDbEnum.DIALISE_PERITONIAL.getDescricao());
			}
			if (dto.getDomiciliado() == 1) {
				marcados.add(SituacaoPresenteDbEnum.DOMICILIADO.getDescricao());
			}
			if (dto.getParenteral() == 1) {
				marcados.add(SituacaoPresenteDbEnum.MEDICACAO_PARENTERAL.getDescricao());
			}
			if (dto.getOxigenoterapia() == 1) {
				marcados.add(SituacaoPresenteDbEnum.OXIGENOTERAPIA_DOMICILIAR.getDescricao());
			}
			if (dto.getParacentese() == 1) {
				marcados.add(SituacaoPresenteDbEnum.PARACENTESE.getDescricao());
			}
			if (dto.getReabilitacaoDomiciliar() == 1) {
				marcados.add(SituacaoPresenteDbEnum.REABILITACAO_DOMICILIAR.getDescricao());
			}
			if (dto.getBipap() == 1) {
				marcados.add(SituacaoPresenteDbEnum.SUPORTE_VENTILATORIO_BIPAP.getDescricao());
			}
			if (dto.getCpap()== 1) {
				marcados.add(SituacaoPresenteDbEnum.SUPORTE_VENTILATORIO_CPAP.getDescricao());
			}
			if (dto.getUlceras() == 1) {
				marcados.add(SituacaoPresenteDbEnum.ULCERAS_FERIDAS.getDescricao());
			}
			if (dto.getAspiradorHigieneBronquica() == 1) {
				marcados.add(SituacaoPresenteDbEnum.USO_ASPIRADOR_VIAS_AEREAS.getDescricao());
			}
			if (dto.getCistostomia() == 1) {
				marcados.add(SituacaoPresenteDbEnum.USO_CISTOSTOMIA.getDescricao());
			}
			if (dto.getColostomia() == 1) {
				marcados.add(SituacaoPresenteDbEnum.USO_COLOSTOMIA.getDescricao());
			}
			if (dto.getGastrostomia() == 1) {
				// The gastrostomia flag maps to the USO_GASTRONOMIA constant, whatever its
				// spelling suggests.
				marcados.add(SituacaoPresenteDbEnum.USO_GASTRONOMIA.getDescricao());
			}
			if (dto.getSne() == 1) {
				marcados.add(SituacaoPresenteDbEnum.USO_SNE.getDescricao());
			}
			if (dto.getSng() == 1) {
				marcados.add(SituacaoPresenteDbEnum.USO_SNG.getDescricao());
			}
			if (dto.getSvd() == 1) {
				marcados.add(SituacaoPresenteDbEnum.USO_SVD.getDescricao());
			}
			if (dto.getTraqueostomia() == 1) {
				marcados.add(SituacaoPresenteDbEnum.USO_TRAQUEOSTOMIA.getDescricao());
			}
		}
		return marcados;
	}
}
