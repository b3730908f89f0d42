package br.gov.bradebex.esus.sql.q4;

import com.querydsl.core.types.Path;
import com.querydsl.sql.ColumnMetadata;

public final class TableColumnSequences {

	private TableColumnSequences() {
	}

	/**
	 * The sequence that feeds a key column: co_seq_x is fed by seq_x (schema.sql).
	 */
	public static String sequenceOfColumn(Path<?> keyColumn) {
		return ColumnMetadata.getName(keyColumn).toLowerCase().replaceFirst("^co_seq_", "seq_");
	}
}
