package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.gov.bradebex.esus.model.res.enums.AtencaoDomiciliarModalidadeDbEnum;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The home-care data of an attendance.
 */
@Getter
@Setter
@Metafy
public class HistoricoAtencaoDomiciliarCidadaoDto {

	private AtencaoDomiciliarModalidadeDbEnum modalidade;
	private HistoricoCondutaDesfechoDto condutaDesfechoDto = new HistoricoCondutaDesfechoDto();
}
