/*
 * Holds the referral section of an individual attendance form for the history. It has one Integer
 * flag per referral destination and a list of referral types, all read and written through Lombok
 * accessors.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import java.util.ArrayList;
import java.util.List;

import br.gov.bradebex.esus.model.res.enums.TipoEncaminhamentoIndividualDbEnum;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The referral flags (1 marked) of an individual attendance form and the referrals marked.
 */
@Getter
@Setter
@Metafy
public class HistoricoEncaminhamentoIndividualDto {

	private Integer internoNoDia;
	private Integer servicoEspecializado;
	private Integer caps;
	private Integer internacaoHospitalar;
	private Integer urgencia;
	private Integer servicoDeAtencaoDomiciliar;
	private Integer intersetorial;
	/**
	 * Starts as an empty mutable list, so callers can add to it without a null check until a
	 * setter replaces it.
	 */
	private List<TipoEncaminhamentoIndividualDbEnum> encaminhamentosConsulta = new ArrayList<>();
}
