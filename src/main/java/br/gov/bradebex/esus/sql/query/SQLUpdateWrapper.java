package br.gov.bradebex.esus.sql.query;

import java.sql.Connection;
import java.util.function.Supplier;

import com.querydsl.sql.Configuration;
import com.querydsl.sql.RelationalPath;
import com.querydsl.sql.dml.SQLUpdateClause;

/**
 * An update (or a batch of updates) on the {@link SQLContext}'s connection.
 */
public class SQLUpdateWrapper extends SQLUpdateClause {

	public SQLUpdateWrapper(Supplier<Connection> connection, Configuration configuration, RelationalPath<?> entity) {
		super(connection, configuration, entity);
	}
}
