/*
 * Thin wrapper over the container-injected EntityManager; queryFactory builds a fresh Querydsl
 * factory on each call.
 */
package br.ufsc.bridge.pec.data;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Repository;

import com.querydsl.jpa.impl.JPAQueryFactory;

/**
 * Access to the JPA persistence unit, for the current transaction.
 */
@Repository
public class DAO {

	@PersistenceContext
	private EntityManager entityManager;

	public JPAQueryFactory queryFactory() {
		return new JPAQueryFactory(entityManager);
	}

	public <T> T persist(T entity) {
		entityManager.persist(entity);
		return entity;
	}

	public <T> T find(Class<T> type, Object id) {
		return entityManager.find(type, id);
	}

	/**
	 * Unlike find, this may return an uninitialized proxy without querying; a missing row shows up
	 * as EntityNotFoundException on first access.
	 */
	public <T> T getReference(Class<T> type, Object id) {
		return entityManager.getReference(type, id);
	}
}
