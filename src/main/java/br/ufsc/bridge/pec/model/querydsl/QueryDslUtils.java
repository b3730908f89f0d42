/*
 * Wraps a Querydsl Fetchable so callers can ask exists(). That call runs the query as a count
 * through fetchCount and is true for any count above zero, so each call costs one full count
 * query.
 */
package br.ufsc.bridge.pec.model.querydsl;

import com.querydsl.core.Fetchable;

public final class QueryDslUtils {

	private QueryDslUtils() {
	}

	public static QueryWrapper wrap(Fetchable<?> query) {
		return new QueryWrapper(query);
	}

	public static final class QueryWrapper {

		private final Fetchable<?> query;

		private QueryWrapper(Fetchable<?> query) {
			this.query = query;
		}

		/**
		 * Whether the query finds any row.
		 */
		public boolean exists() {
			return query.fetchCount() > 0;
		}
	}
}
