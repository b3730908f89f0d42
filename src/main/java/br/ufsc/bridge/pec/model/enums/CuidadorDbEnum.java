package br.ufsc.bridge.pec.model.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The rows of tb_cds_tipo_cuidador: the caregiver's relation to the citizen, or none.
 */
@Getter
@AllArgsConstructor
public enum CuidadorDbEnum {
	NAO_POSSUI(1L), CONJUGE_COMPANHEIRO(2L), FILHO(3L), PAI_MAE(4L), OUTRO(5L);

	private final Long id;
}
