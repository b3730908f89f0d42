package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Metafy
public class HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto {

	private String ciapCodigo;
	private String ciapDescricao;
	private String cid10Codigo;
	private String cid10Descricao;
}
