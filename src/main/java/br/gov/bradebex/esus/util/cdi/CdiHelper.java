package br.gov.bradebex.esus.util.cdi;

import java.lang.annotation.Annotation;

import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * Finds the program's beans of a type by a qualifier: an annotation value that must equal the annotation the
 * bean's class bears.
 */
@Component
public class CdiHelper {

	private final ApplicationContext context;

	public CdiHelper(ApplicationContext context) {
		this.context = context;
	}

	public boolean exists(Class<?> type, Annotation qualifier) {
		return find(type, qualifier) != null;
	}

	/**
	 * The bean of the type whose class bears an annotation equal to the qualifier, or null.
	 */
	public <T> T get(Class<T> type, Annotation qualifier) {
		String name = find(type, qualifier);
		return name == null ? null : context.getBean(name, type);
	}

	private String find(Class<?> type, Annotation qualifier) {
		for (String name : context.getBeanNamesForType(type)) {
			if (qualifier.equals(context.findAnnotationOnBean(name, qualifier.annotationType()))) {
				return name;
			}
		}
		return null;
	}
}
