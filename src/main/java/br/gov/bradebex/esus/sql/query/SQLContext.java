package br.gov.bradebex.esus.sql.query;

import javax.sql.DataSource;

import org.springframework.jdbc.datasource.TransactionAwareDataSourceProxy;
import org.springframework.stereotype.Component;

import com.querydsl.sql.Configuration;
import com.querydsl.sql.PostgreSQLTemplates;
import com.querydsl.sql.RelationalPath;
import com.querydsl.sql.SQLQuery;
import com.querydsl.sql.SQLQueryFactory;
import com.querydsl.sql.dml.SQLDeleteClause;

/**
 * Querydsl SQL over the program's PostgreSQL database, inside the current Spring transaction when
 * there is one.
 */
@Component
public class SQLContext {

	private final SQLQueryFactory queryFactory;

	public SQLContext(final DataSource dataSource) {
		this.queryFactory = new SQLQueryFactory(new Configuration(PostgreSQLTemplates.builder().build()),
				new TransactionAwareDataSourceProxy(dataSource));
	}

	public SQLQuery<?> query() {
		return queryFactory.query();
	}

	/**
	 * A new query of its own, like query().
	 */
	public SQLQuery<?> newQuery() {
		return queryFactory.query();
	}

	/**
	 * A query to be used inside another one; it is never run by itself.
	 */
	public SQLQuery<?> subQuery() {
		return queryFactory.query();
	}

	public SQLInsertWrapper insert(RelationalPath<?> path) {
		return new SQLInsertWrapper(queryFactory::getConnection, queryFactory.getConfiguration(), path);
	}

	public SQLUpdateWrapper update(RelationalPath<?> path) {
		return new SQLUpdateWrapper(queryFactory::getConnection, queryFactory.getConfiguration(), path);
	}

	public SQLDeleteClause delete(RelationalPath<?> path) {
		return queryFactory.delete(path);
	}
}
