/*
 * Carries a home-care citizen's caregiver: CNS, CPF, name and birth date, the relation to the
 * citizen as an enum, and a wrapper flag for having none.
 */
package br.gov.alnovex.ad.common.api;

import java.util.Date;

import br.ufsc.bridge.pec.model.enums.CuidadorDbEnum;
import lombok.Getter;
import lombok.Setter;

/**
 * The caregiver data of a home-care citizen.
 */
@Getter
@Setter
public class AtencaoDomiciliarCidadaoDto {

	private String cnsCuidador;
	private String cpfCuidador;
	private String nomeCuidador;
	private Date nascimentoCuidador;
	private Boolean naoPossuiCuidador;
	private CuidadorDbEnum relacaoCuidadorCidadao;
}
