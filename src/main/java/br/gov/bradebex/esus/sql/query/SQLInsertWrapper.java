/*
 * Hands SQLContext's connection supplier, Querydsl configuration and target table to
 * SQLInsertClause unchanged, adding no behaviour of its own.
 */
package br.gov.bradebex.esus.sql.query;

import java.sql.Connection;
import java.util.function.Supplier;

import com.querydsl.sql.Configuration;
import com.querydsl.sql.RelationalPath;
import com.querydsl.sql.dml.SQLInsertClause;

/**
 * An insert on the {@link SQLContext}'s connection.
 */
public class SQLInsertWrapper extends SQLInsertClause {

	public SQLInsertWrapper(Supplier<Connection> connection, Configuration configuration, RelationalPath<?> entity) {
		super(connection, configuration, entity);
	}
}
