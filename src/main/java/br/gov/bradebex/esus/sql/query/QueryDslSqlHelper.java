package br.gov.bradebex.esus.sql.query;

import com.querydsl.core.types.Expression;
import com.querydsl.sql.SQLExpressions;

public final class QueryDslSqlHelper {

	private QueryDslSqlHelper() {
	}

	/**
	 * The next value of the sequence, to be used inside an insert or a select.
	 */
	public static Expression<Long> nextValue(String sequenceName) {
		return SQLExpressions.nextval(sequenceName);
	}
}
