package br.ufsc.bridge.pec.backend.integration.model;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import br.ufsc.bridge.pec.model.enums.Sexo;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class VacinacaoUltimaVacinaFilter {

	private Long idProntuario;
	private Date dataAtendimento;
	private Long idCidadao;
	private String cpfCidadao;
	private List<String> allCnsCidadao;
	private Date dataNascimento;
	private Sexo sexo;
	private List<Long> gruposAlvo;

	/**
	 * Whether the citizen can be found in the data warehouse, which knows citizens by CPF or CNS only.
	 */
	public boolean hasCpfOrCnsCidadao() {
		return StringUtils.isNotBlank(cpfCidadao) || CollectionUtils.isNotEmpty(allCnsCidadao);
	}
}
