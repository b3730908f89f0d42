package br.gov.bradebex.esus.atendimento.acompanhamento;

import java.util.Date;

import br.gov.bradebex.esus.atendimento.prenatal.ProfissionalImpressaoAcompanhamentoDto;
import br.ufsc.bridge.metafy.Metafy;
import br.ufsc.bridge.pec.model.enums.Sexo;
import lombok.Getter;
import lombok.Setter;

/**
 * The header of a follow-up print: the citizen and the professional printing it. documento is the document
 * label as HTML.
 */
@Metafy
@Getter
@Setter
public class DadosCidadaoProfImpressaoAcompanhamentoDto {

	private String nome;
	private String documento;
	private String cpf;
	private String cns;
	private Date dataNascimento;
	private Sexo sexo;
	private ProfissionalImpressaoAcompanhamentoDto profissional;
}
