// Replacement for the maker's querydsl selection library: a Querydsl FactoryExpression that builds a new T
// and fills it, nested beans included, from the expressions mapped with as(expression, metaField[, converter]).
// A null value is left unset (its converter is not called).
package br.ufsc.bridge.querydsl.selection;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.querydsl.core.types.Expression;
import com.querydsl.core.types.FactoryExpressionBase;
import com.querydsl.core.types.Visitor;

import br.ufsc.bridge.metafy.MetaField;

public class Select<T> extends FactoryExpressionBase<T> {

	private static final long serialVersionUID = 1L;

	private final List<Expression<?>> args = new ArrayList<>();
	private final List<List<String>> paths = new ArrayList<>();
	private final List<SelectionConverter<Object, Object>> converters = new ArrayList<>();

	public Select(Class<? extends T> type) {
		super(type);
	}

	public <A> Select<T> as(Expression<A> expression, MetaField<A> field) {
		return add(expression, field, null);
	}

	@SuppressWarnings("unchecked")
	public <A, B> Select<T> as(Expression<A> expression, MetaField<B> field, SelectionConverter<A, B> converter) {
		return add(expression, field, (SelectionConverter<Object, Object>) converter);
	}

	private Select<T> add(Expression<?> expression, MetaField<?> field, SelectionConverter<Object, Object> converter) {
		args.add(expression);
		paths.add(field.getPath());
		converters.add(converter);
		return this;
	}

	@Override
	public List<Expression<?>> getArgs() {
		return Collections.unmodifiableList(args);
	}

	@Override
	public T newInstance(Object... values) {
		try {
			T bean = instantiate(getType());
			for (int i = 0; i < values.length; i++) {
				Object value = values[i];
				if (value != null && converters.get(i) != null) {
					value = converters.get(i).convert(value);
				}
				if (value != null) {
					set(bean, paths.get(i), value);
				}
			}
			return bean;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Não foi possível preencher " + getType().getName(), e);
		}
	}

	@Override
	public <R, C> R accept(Visitor<R, C> v, C context) {
		return v.visit(this, context);
	}

	private static <X> X instantiate(Class<? extends X> type) throws ReflectiveOperationException {
		Constructor<? extends X> constructor = type.getDeclaredConstructor();
		constructor.setAccessible(true);
		return constructor.newInstance();
	}

	private static void set(Object bean, List<String> path, Object value) throws ReflectiveOperationException {
		Object target = bean;
		for (String name : path.subList(0, path.size() - 1)) {
			Field field = field(target.getClass(), name);
			Object next = field.get(target);
			if (next == null) {
				next = instantiate(field.getType());
				field.set(target, next);
			}
			target = next;
		}
		String name = path.get(path.size() - 1);
		Method setter = setter(target.getClass(), name, value.getClass());
		if (setter != null) {
			setter.invoke(target, value);
		} else {
			field(target.getClass(), name).set(target, value);
		}
	}

	private static Field field(Class<?> type, String name) throws NoSuchFieldException {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// looks in the superclass
			}
		}
		throw new NoSuchFieldException(type.getName() + "." + name);
	}

	private static Method setter(Class<?> type, String name, Class<?> valueType) {
		String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
		for (Method m : type.getMethods()) {
			if (m.getName().equals(setter) && m.getParameterCount() == 1
					&& wrap(m.getParameterTypes()[0]).isAssignableFrom(valueType)) {
				return m;
			}
		}
		return null;
	}

	private static Class<?> wrap(Class<?> type) {
		if (!type.isPrimitive()) {
			return type;
		}
		return java.lang.invoke.MethodType.methodType(type).wrap().returnType();
	}
}
