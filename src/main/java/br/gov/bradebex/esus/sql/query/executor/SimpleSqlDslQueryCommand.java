package br.gov.bradebex.esus.sql.query.executor;

import com.querydsl.sql.SQLQuery;

import br.gov.bradebex.esus.sql.query.SQLContext;
import br.ufsc.bridge.querydsl.selection.Select;

/**
 * A Querydsl SQL query: select() says what each row fills, query(...) adds the from, joins and
 * where. The executor sets filter and factory before calling them.
 */
public abstract class SimpleSqlDslQueryCommand<FILTER, RESULT> {

	protected FILTER filter;
	protected SQLContext factory;

	protected Select<RESULT> select(Class<RESULT> type) {
		return new Select<>(type);
	}

	public abstract Select<RESULT> select();

	public abstract void query(SQLQuery<RESULT> query);
}
