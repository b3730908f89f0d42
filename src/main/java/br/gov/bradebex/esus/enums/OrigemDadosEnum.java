package br.gov.bradebex.esus.enums;

import java.util.Arrays;
import java.util.List;

import br.ufsc.bridge.pec.model.common.EnumId;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Where a history record's detail lives: the CDS forms of the data-warehouse fact tables, or an attendance
 * recorded in this system. The id is the "searchPlace" of the detail commands (@HistoricoQueryCommand).
 */
@Getter
@AllArgsConstructor
public enum OrigemDadosEnum implements EnumId<Long> {
	CDS(1L),
	PEC(2L);

	private final Long id;

	/**
	 * The origins recorded in this system, whose records can be printed.
	 */
	public static List<Long> getLocalIdList() {
		return List.of(PEC.id);
	}

	public static OrigemDadosEnum getById(Long id) {
		return Arrays.stream(values()).filter(e -> e.id.equals(id)).findFirst().orElse(null);
	}
}
