/*
 * Runs SimpleSqlDslQueryCommand objects. prepare stores the filter and SQLContext on the command,
 * starts a query selecting command.select(), lets command.query add the rest, and the caller then
 * fetches; the post-process overloads pass the fetched rows through process.
 */
package br.gov.bradebex.esus.sql.query.executor;

import java.util.ArrayList;
import java.util.List;

import com.querydsl.sql.SQLQuery;

import br.gov.bradebex.esus.sql.query.SQLContext;

public class SqlQueryCommandExecutor {

	private final SQLContext context;

	public SqlQueryCommandExecutor(final SQLContext context) {
		this.context = context;
	}

	/**
	 * The list may be changed by the caller.
	 */
	public <F, R> List<R> executeQuery(SimpleSqlDslQueryCommand<F, R> command, F filter) {
		return new ArrayList<>(prepare(command, filter).fetch());
	}

	public <F, R, P> List<P> executeQuery(PostProcessSqlDslQueryCommand<F, R, P> command, F filter) {
		return command.process(new ArrayList<>(prepare(command, filter).fetch()));
	}

	/**
	 * Null when no row matches.
	 */
	public <F, R> R executeQueryUniqueResult(SimpleSqlDslQueryCommand<F, R> command, F filter) {
		// fetchOne fails when more than one row matches.
		return prepare(command, filter).fetchOne();
	}

	/**
	 * The first processed row, or null when there is none.
	 */
	public <F, R, P> P executeQueryUniqueResult(PostProcessSqlDslQueryCommand<F, R, P> command, F filter) {
		List<P> result = executeQuery(command, filter);
		return result == null || result.isEmpty() ? null : result.get(0);
	}

	private <F, R> SQLQuery<R> prepare(SimpleSqlDslQueryCommand<F, R> command, F filter) {
		// The filter and factory must be set before select() and query() run, since those methods
		// read them.
		command.filter = filter;
		command.factory = context;
		SQLQuery<R> query = context.query().select(command.select());
		command.query(query);
		return query;
	}
}
