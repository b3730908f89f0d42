package br.gov.bradebex.esus.pec.business.impl.user.vacinacao.dto;

import java.util.List;

import br.gov.bradebex.esus.atendimento.acompanhamento.DadosCidadaoProfImpressaoAcompanhamentoDto;
import lombok.Getter;
import lombok.Setter;

/**
 * The one row of the vaccination print: the header, the calendar's immunobiologicals and the others.
 */
@Getter
@Setter
public class ImpressaoVacinacaoDto {

	private DadosCidadaoProfImpressaoAcompanhamentoDto dadosPessoais;
	private List<AcompanhamentoVacinacaoImunobiologicoDto> imunos;
	private List<AcompanhamentoVacinacaoImunobiologicoDto> outrosImunos;
}
