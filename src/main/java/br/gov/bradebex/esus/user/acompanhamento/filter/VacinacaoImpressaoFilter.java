package br.gov.bradebex.esus.user.acompanhamento.filter;

import java.util.List;

import br.ufsc.bridge.pec.backend.app.config.security.UserPrincipal;
import br.ufsc.bridge.pec.model.enums.Sexo;
import lombok.Getter;
import lombok.Setter;

/**
 * The print's citizen and record, and the user printing it; the service fills in the citizen's data.
 */
@Getter
@Setter
public class VacinacaoImpressaoFilter {

	private Long cidadaoId;
	private Long prontuarioId;
	private UserPrincipal userData;
	private String nomeCidadao;
	private String cpf;
	private List<String> cns;
	private Sexo sexo;
}
