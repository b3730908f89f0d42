package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * What an attendance wrote down from earlier care: measurements (anthropometry and physical exam)
 * and vaccine doses.
 */
@Getter
@Setter
public class HistoricoRegistrosAnterioresDto {

	private List<HistoricoMedicoesAnterioresDto> medicoesAnterioresAntropometriaList;
	private List<HistoricoMedicoesAnterioresDto> medicoesAnterioresExameFisicoList;
	private List<HistoricoAcompanhamentoVacinacaoImpressaoDto> registroAnterioresVacinacaoList;
}
