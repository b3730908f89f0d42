/*
 * Holds what the history modal shows of one collective activity for a single participant, with
 * Lombok accessors for each field and the @Metafy marker. Each DTO and list field starts as a new
 * empty instance. Only semProfissionalDeSaude and avaliacaoAlterada start null, so those two need
 * a null check before unboxing.
 */
package br.gov.bradebex.esus;

import java.util.ArrayList;
import java.util.List;

import br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPnct;
import br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPraticasTemaSaudeDbEnum;
import br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPublicoAlvoDbEnum;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoLocalDeAtividadeDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoMedicoesParticipanteDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoOutroProcedimentoColetivoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoPnctDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoPraticaEmSaudeDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoPseDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoPublicoAlvoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoTemasSaudeDto;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The detail of a collective activity form, as seen for one participant.
 */
@Getter
@Setter
@Metafy
public class HistoricoModalAtividadeColetivaForm {

	private HistoricoPseDto pseDto = new HistoricoPseDto();
	/**
	 * A Boolean, so null (unset) is distinct from false; unboxing it to a boolean throws
	 * NullPointerException while it is unset.
	 */
	private Boolean semProfissionalDeSaude;
	private HistoricoLocalDeAtividadeDto historicoLocalDeAtividade = new HistoricoLocalDeAtividadeDto();
	private HistoricoPublicoAlvoDto publicoAlvoDto = new HistoricoPublicoAlvoDto();
	private List<CdsPublicoAlvoDbEnum> publicoAlvoMarcados = new ArrayList<>();
	private HistoricoTemasSaudeDto temasSaudeDto = new HistoricoTemasSaudeDto();
	/**
	 * Uses the same enum type as praticasEmSaudeMarcados below, but it is a separate list, so a
	 * constant in one says nothing about the other.
	 */
	private List<CdsPraticasTemaSaudeDbEnum> temasParaSaudeMarcados = new ArrayList<>();
	private HistoricoPraticaEmSaudeDto praticaEmSaudeDto = new HistoricoPraticaEmSaudeDto();
	private List<CdsPraticasTemaSaudeDbEnum> praticasEmSaudeMarcados = new ArrayList<>();
	private HistoricoOutroProcedimentoColetivoDto outroProcedimentoColetivo = new HistoricoOutroProcedimentoColetivoDto();
	private Integer avaliacaoAlterada;
	private HistoricoPnctDto pnct = new HistoricoPnctDto();
	/**
	 * Starts empty and holds CdsPnct constants, of which there are two: CESSOU_HABITO_DE_FUMAR and
	 * ABANDONOU_O_GRUPO.
	 */
	private List<CdsPnct> pnctMarcados = new ArrayList<>();
	private HistoricoMedicoesParticipanteDto medicoes = new HistoricoMedicoesParticipanteDto();
}
