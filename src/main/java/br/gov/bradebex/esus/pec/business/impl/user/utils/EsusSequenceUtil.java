/*
 * Fetches the next value of the database sequence for an entity class. The sequence name comes
 * from the SequenceGenerator on the class's Id field and is cached per class in a shared map. The
 * factory overload opens a temporary EntityManager, delegates to the EntityManager overload and
 * closes it afterwards. Runtime failures are wrapped in T10ErrorException.
 */
package br.gov.bradebex.esus.pec.business.impl.user.utils;

import com.lantanor.util.NumberUtils;
import com.lantanor.util.StringUtils;
import com.obdelix.seriet10.common.business.exceptions.T10ErrorException;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Id;
import javax.persistence.Query;
import javax.persistence.SequenceGenerator;

public class EsusSequenceUtil {
	
	/**
	 * Maps each entity class to its resolved sequence name; entries are read without locking.
	 */
	private static Map<Class<?>, String> sequenceByClass = new ConcurrentHashMap<Class<?>, String>();

	public final static Long getNextSequence(EntityManagerFactory emFactory, Class<?> beanClass) throws T10ErrorException {

		try {
			EntityManager tmpEM = emFactory.createEntityManager();
			try {
				// The finally closes the temporary manager whether the query returns or throws.
				return getNextSequence(tmpEM, beanClass);
			} finally {
				tmpEM.close();
			}
		} catch (RuntimeException exn) {
			throw new T10ErrorException("Erro não esperado", exn);
		}
	}

	@Deprecated
	public final static Long getNextSequence(EntityManager em, Class<?> beanClass) throws T10ErrorException {
		try {
			String sequenceName = sequenceByClass.get(beanClass);
			if (sequenceName == null) {
				// Resolution runs under the class lock, and each thread that missed the cache
				// resolves and stores the name.
				synchronized (EsusSequenceUtil.class) {
					sequenceName = seekSequenceName(beanClass);
					if (sequenceName == null) {
						throw new T10ErrorException("Não localizado campo ID para a classe " + beanClass.getName());
					}
					sequenceByClass.put(beanClass, sequenceName);
				}
			}

			Query qr = em.createNativeQuery("select " + sequenceName + ".nextval from dual");
			Long result = NumberUtils.castToLong(qr.getSingleResult(), null);
			if (result == null) {
				throw new T10ErrorException("Resultado do sequence retornou nulo");
			}
			return result;
		} catch (RuntimeException exn) {
			throw new T10ErrorException("Erro não esperado", exn);
		}

	}

	private final static String seekSequenceName(final Class<?> beanClass) {
		
		Class<?> clazz = beanClass;
		do {
			// Walks from the class up through its superclasses, stopping before Object. Only
			// declared fields are checked, and an Id field without SequenceGenerator is skipped.
			for (Field field : clazz.getDeclaredFields()) {
				if (field.getAnnotation(Id.class) != null) {
					SequenceGenerator sequenceGenerator = field.getAnnotation(SequenceGenerator.class);
					if (sequenceGenerator != null) {
						// With schema "s" and name "seq" the result is "s.seq", so the query reads
						// s.seq.nextval.
						if (StringUtils.isBlank(sequenceGenerator.schema())) {
							return sequenceGenerator.name();
						} else {
							return sequenceGenerator.schema() + "." + sequenceGenerator.name();
						}
					}
				}
			}
			clazz = clazz.getSuperclass();
		} while (clazz != null && clazz != Object.class);

		return null;
	}

}
