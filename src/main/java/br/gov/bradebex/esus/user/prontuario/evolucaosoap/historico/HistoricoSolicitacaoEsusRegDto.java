package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import java.util.ArrayList;
import java.util.List;

import br.ufsc.bridge.metafy.Metafy;
import br.ufsc.bridge.pec.model.esusregulacao.TipoSolicitacaoEsusRegEnum;
import lombok.Getter;
import lombok.Setter;

/**
 * A regulation request (id, tipo, its itens) or one of its items (solicitacaoId, descricao).
 */
@Getter
@Setter
@Metafy
public class HistoricoSolicitacaoEsusRegDto {

	private Long id;
	private TipoSolicitacaoEsusRegEnum tipo;
	private Long solicitacaoId;
	private String descricao;
	private List<HistoricoSolicitacaoEsusRegDto> itens = new ArrayList<>();
}
