/*
 * Holds the referral section of a dental attendance form for the history. It has one Integer flag
 * per specialty destination and a list of dental referral types, all read and written through
 * Lombok accessors.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import java.util.ArrayList;
import java.util.List;

import br.gov.bradebex.esus.model.res.enums.TipoEncaminhamentoOdontoDbEnum;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The referral flags (1 marked) of a dental attendance form and the referrals marked.
 */
@Getter
@Setter
@Metafy
public class HistoricoEncaminhamentoOdontoDto {

	private Integer atendPctsNecessidadesEspeciais;
	private Integer cirurgiaBmf;
	private Integer endodontia;
	private Integer estomatologia;
	private Integer implantodontia;
	private Integer odontopediatria;
	private Integer ortodontia;
	private Integer periodontia;
	private Integer proteseDentaria;
	private Integer radiologia;
	private Integer outros;
	/**
	 * Starts as an empty mutable list, so callers can add to it without a null check, unlike the
	 * Integer flags, which start as null.
	 */
	private List<TipoEncaminhamentoOdontoDbEnum> encaminhamentosOdonto = new ArrayList<>();
}
