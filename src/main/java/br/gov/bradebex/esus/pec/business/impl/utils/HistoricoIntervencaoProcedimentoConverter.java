package br.gov.bradebex.esus.pec.business.impl.utils;

import java.util.ArrayList;
import java.util.List;

import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoEvolucaoSoapPlanoCiapDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoEvolucaoSoapPlanoCid11Dto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoIntervencaoProcedimentoDto;

public final class HistoricoIntervencaoProcedimentoConverter {

	private HistoricoIntervencaoProcedimentoConverter() {
	}

	/**
	 * One line per plan entry, the CIAP/procedure entries first, then the CID11 ones. A CIAP/procedure entry holds
	 * either a CIAP code or a procedure; the CIAP is shown when present, else the procedure.
	 */
	public static List<HistoricoIntervencaoProcedimentoDto> convertEvolucoesToIntervencoesProcedimentos(
			List<HistoricoEvolucaoSoapPlanoCiapDto> evolucoesCiap, List<HistoricoEvolucaoSoapPlanoCid11Dto> evolucoesCid11) {
		List<HistoricoIntervencaoProcedimentoDto> intervencoes = new ArrayList<>();
		for (HistoricoEvolucaoSoapPlanoCiapDto evolucao : evolucoesCiap) {
			boolean ciap = evolucao.getCiapCodigo() != null;
			intervencoes.add(new HistoricoIntervencaoProcedimentoDto(
					ciap ? evolucao.getCiapCodigo() : evolucao.getProcedimentoCodigo(),
					ciap ? evolucao.getCiapDescricao() : evolucao.getProcedimentoDescricao(),
					evolucao.getNota()));
		}
		for (HistoricoEvolucaoSoapPlanoCid11Dto evolucao : evolucoesCid11) {
			intervencoes.add(new HistoricoIntervencaoProcedimentoDto(evolucao.getCid11Codigo(), evolucao.getCid11Descricao(),
					evolucao.getNota()));
		}
		return intervencoes;
	}
}
