package br.gov.bradebex.esus.endereco.localidade;

import br.gov.bradebex.esus.endereco.UfDto;
import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class LocalidadeSelectDto {

	/**
	 * Situation code of a locality whose CEP is not given street by street.
	 */
	public static final String SEM_CEP_POR_RUA = "0";

	private Long id;
	private String nome;
	private boolean semCepPorRua;
	private String cep8;
	private UfDto uf;
	private String ibge;
}
