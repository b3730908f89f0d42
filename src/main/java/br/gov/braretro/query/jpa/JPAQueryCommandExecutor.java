/*
 * Runs query commands against one DAO. prepare hands the command its filter and DAO, builds the
 * select from the command's projection, and lets the command add the from, joins and where. The
 * public methods then fetch a list, a single row or processed rows.
 */
package br.gov.braretro.query.jpa;

import java.util.ArrayList;
import java.util.List;

import com.querydsl.jpa.impl.JPAQuery;

import br.ufsc.bridge.pec.data.DAO;

public class JPAQueryCommandExecutor {

	private final DAO dao;

	public JPAQueryCommandExecutor(final DAO dao) {
		this.dao = dao;
	}

	/**
	 * The list may be changed by the caller.
	 */
	public <F, R> List<R> executeQuery(JPAQueryCommand<F, R> command, F filter) {
		return new ArrayList<>(prepare(command, filter).fetch());
	}

	public <F, R, P> List<P> executeQuery(JPAPostProcessQueryCommand<F, R, P> command, F filter) {
		return command.process(new ArrayList<>(prepare(command, filter).fetch()));
	}

	/**
	 * Null when no row matches.
	 */
	public <F, R> R executeQueryUniqueResult(JPAQueryCommand<F, R> command, F filter) {
		// Querydsl's fetchOne fails when more than one row matches.
		return prepare(command, filter).fetchOne();
	}

	/**
	 * The first processed row, or null when there is none.
	 */
	public <F, R, P> P executeQueryUniqueResult(JPAPostProcessQueryCommand<F, R, P> command, F filter) {
		List<P> result = executeQuery(command, filter);
		return result == null || result.isEmpty() ? null : result.get(0);
	}

	private <F, R> JPAQuery<R> prepare(JPAQueryCommand<F, R> command, F filter) {
		// Set first, since select and query may read them.
		command.filter = filter;
		command.dao = dao;
		JPAQuery<R> query = dao.queryFactory().select(command.select());
		command.query(query);
		return query;
	}
}
