package br.gov.bradebex.esus.pec.business.impl.user.vacinacao.dto;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * An immunobiological on the vaccination print with its applied doses.
 */
@Getter
@Setter
public class AcompanhamentoVacinacaoImunobiologicoDto {

	private Long idImuno;
	private String siglaImuno;
	private String nomeImunobiologico;
	private Integer ordemImuno;
	private final List<AcompanhamentoVacinacaoDoseDto> doses = new ArrayList<>();
}
