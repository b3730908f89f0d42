package br.gov.bradebex.esus.sync.common.api.bean;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns a bean into a new instance of the class paired with its class: each readable property goes to the
 * target's setter of the same name. Paired beans nested in a property, or in a list, are turned likewise; a
 * date becomes epoch milliseconds where the target takes a long, an enum its name where it takes a string.
 * Null values are left unset.
 */
public final class BeanFactory<A, B> {

	private static final BeanFactory<?, ?> INSTANCE = new BeanFactory<>();

	private volatile Map<Class<?>, Class<?>> classes = new HashMap<>();

	private BeanFactory() {
	}

	@SuppressWarnings("unchecked")
	public static <A, B> BeanFactory<A, B> getInstance() {
		return (BeanFactory<A, B>) INSTANCE;
	}

	public void setClasses(Map<Class<?>, Class<?>> classes) {
		this.classes = new HashMap<>(classes);
	}

	@SuppressWarnings("unchecked")
	public B convert(A source) {
		return (B) convertBean(source);
	}

	private Object convertBean(Object source) {
		Class<?> targetClass = classes.get(source.getClass());
		if (targetClass == null) {
			throw new IllegalArgumentException("Nenhuma classe pareada com " + source.getClass().getName());
		}
		try {
			Object target = targetClass.getDeclaredConstructor().newInstance();
			Map<String, Method> setters = new HashMap<>();
			for (Method method : targetClass.getMethods()) {
				if (method.getName().startsWith("set") && method.getParameterCount() == 1) {
					setters.putIfAbsent(method.getName(), method);
				}
			}
			for (PropertyDescriptor property : Introspector.getBeanInfo(source.getClass(), Object.class).getPropertyDescriptors()) {
				Method setter = setters.get("set" + capitalize(property.getName()));
				Object value = property.getReadMethod() == null ? null : property.getReadMethod().invoke(source);
				if (setter != null && value != null) {
					setter.invoke(target, convertValue(value, setter.getParameterTypes()[0]));
				}
			}
			return target;
		} catch (ReflectiveOperationException | IntrospectionException e) {
			throw new IllegalStateException("Não foi possível converter " + source.getClass().getName(), e);
		}
	}

	private Object convertValue(Object value, Class<?> type) {
		if (value instanceof Date && (type == long.class || type == Long.class)) {
			return ((Date) value).getTime();
		}
		if (value instanceof Enum && type == String.class) {
			return ((Enum<?>) value).name();
		}
		if (value instanceof List) {
			List<Object> list = new ArrayList<>();
			for (Object item : (List<?>) value) {
				list.add(item != null && classes.containsKey(item.getClass()) ? convertBean(item) : item);
			}
			return list;
		}
		return classes.containsKey(value.getClass()) ? convertBean(value) : value;
	}

	private static String capitalize(String name) {
		return Character.toUpperCase(name.charAt(0)) + name.substring(1);
	}
}
