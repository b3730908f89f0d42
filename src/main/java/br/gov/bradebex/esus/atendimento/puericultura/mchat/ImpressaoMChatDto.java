package br.gov.bradebex.esus.atendimento.puericultura.mchat;

import java.util.List;

import br.gov.bradebex.esus.model.res.enums.puericultura.MChatRiscoEnum;
import br.gov.bradebex.esus.model.res.mchat.MchatAplicacao;
import br.ufsc.bridge.pec.backend.integration.model.CidadaoReportDto;
import br.ufsc.bridge.pec.backend.integration.model.MChatRfPerguntaRespostaInput;
import lombok.Getter;
import lombok.Setter;

/**
 * The M-CHAT of an attendance as printed: the plain questionnaire (score, risk, questions) and the follow-up
 * (answered, passed and failed items, its result and answers).
 */
@Getter
@Setter
public class ImpressaoMChatDto {

	private Integer resultado;
	private MChatRiscoEnum risco;
	private List<MchatAplicacao> listaMChatAplicacao;
	private Integer totalPerguntasFalhou;
	private Integer totalPerguntasRespondidas;
	private Integer totalPerguntasPassou;
	private MChatRiscoEnum resultadoSeguimento;
	private List<MChatRfPerguntaRespostaInput> listaMChatRfAplicacao;
	private ImpressaoMChatFooterDto impressaoMChatFooterDto;
	private CidadaoReportDto cidadao;
}
