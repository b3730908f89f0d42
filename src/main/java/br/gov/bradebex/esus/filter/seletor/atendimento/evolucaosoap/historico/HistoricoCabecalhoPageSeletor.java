/*
 * Holds the filters of a citizen's care-history list, each paired with a has-method that tells
 * whether it is set. Periodo holds the date range, and its two ends are checked separately.
 */
package br.gov.bradebex.esus.filter.seletor.atendimento.evolucaosoap.historico;

import java.util.Collection;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

import br.gov.bradebex.esus.CidadaoInfoDto;
import br.gov.bradebex.esus.enums.HistoricoTipoAtendimentoOrigemEnum;
import br.ufsc.bridge.pec.backend.app.config.security.UserPrincipal;
import lombok.Getter;
import lombok.Setter;

/**
 * The filters of a citizen's care history list and the data the rows copy from it.
 */
@Getter
@Setter
public class HistoricoCabecalhoPageSeletor {

	private CidadaoInfoDto cidadaoInfoDto;
	private UserPrincipal userData;
	private Boolean isRegistroTardio;
	private String localAtendimento;
	private Date dataCriacaoRegistro;
	private Long profissionalId;
	private Long especialidadeId;
	private String profissionalNome;
	private Periodo periodo;
	private HistoricoTipoAtendimentoOrigemEnum tipoAtendimentoOrigem;
	/**
	 * Defaults to FALSE, so it is never null unless a setter passes null.
	 */
	private Boolean stCompartilhaProntuarioCidadao = Boolean.FALSE;
	private String cnes;
	private Collection<String> listIne;
	private Long id;

	public boolean hasCidadaoInfoDto() {
		return cidadaoInfoDto != null;
	}

	public boolean hasProfissionalId() {
		return profissionalId != null;
	}

	public boolean hasEspecialidadeId() {
		return especialidadeId != null;
	}

	/**
	 * Uses isNotBlank, so a null, empty or whitespace-only name such as "  " counts as absent;
	 * hasCnes works the same way.
	 */
	public boolean hasProfissionalNome() {
		return StringUtils.isNotBlank(profissionalNome);
	}

	/**
	 * False when there is no Periodo or its start is null; a range with only an end still makes
	 * hasDataFim true.
	 */
	public boolean hasDataInicio() {
		return periodo != null && periodo.getDataInicio() != null;
	}

	public boolean hasDataFim() {
		return periodo != null && periodo.getDataFim() != null;
	}

	public boolean hasTipoAtendimentoOrigem() {
		return tipoAtendimentoOrigem != null;
	}

	public boolean hasCnes() {
		return StringUtils.isNotBlank(cnes);
	}

	/**
	 * An empty collection counts as absent, the same as null.
	 */
	public boolean hasListIne() {
		return listIne != null && !listIne.isEmpty();
	}

	public boolean hasId() {
		return id != null;
	}

	@Getter
	@Setter
	public static class Periodo {

		private Date dataInicio;
		private Date dataFim;
	}
}
