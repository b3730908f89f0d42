package br.gov.braretro.query.jpa;

import java.util.List;

/**
 * A JPA query whose rows are reworked by process(...) before they are handed back.
 */
public abstract class JPAPostProcessQueryCommand<FILTER, RESULT, PROCESSED> extends JPAQueryCommand<FILTER, RESULT> {

	public abstract List<PROCESSED> process(List<RESULT> result);
}
