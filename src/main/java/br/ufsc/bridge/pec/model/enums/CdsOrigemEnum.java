package br.ufsc.bridge.pec.model.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Where a CDS form came from (tp_cds_origem).
 */
@Getter
@AllArgsConstructor
public enum CdsOrigemEnum {
	ANDROID_ACS(4L);

	private final Long id;
}
