package br.gov.braretro.query.jpa;

import com.querydsl.jpa.impl.JPAQuery;

import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.querydsl.selection.Select;

/**
 * A JPA query: select() says what each row fills, query(...) adds the from, joins and where. The
 * executor sets filter and dao before calling them.
 */
public abstract class JPAQueryCommand<FILTER, RESULT> {

	protected FILTER filter;
	protected DAO dao;

	protected Select<RESULT> select(Class<RESULT> type) {
		return new Select<>(type);
	}

	/**
	 * A query of the command's own DAO, for subqueries.
	 */
	protected JPAQuery<?> newQuery() {
		return dao.queryFactory().query();
	}

	public abstract Select<RESULT> select();

	public abstract void query(JPAQuery<RESULT> query);
}
