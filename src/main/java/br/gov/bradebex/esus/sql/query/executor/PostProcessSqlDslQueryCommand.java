package br.gov.bradebex.esus.sql.query.executor;

import java.util.List;

/**
 * A Querydsl SQL query whose rows are reworked by process(...) before they are handed back.
 */
public abstract class PostProcessSqlDslQueryCommand<FILTER, RESULT, PROCESSED> extends SimpleSqlDslQueryCommand<FILTER, RESULT> {

	public abstract List<PROCESSED> process(List<RESULT> result);
}
