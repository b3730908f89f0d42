/*
 * Generic base for JPA converters that store an enum as its Long id; each subclass passes its enum
 * class, whose constants are searched when reading.
 */
package br.ufsc.bridge.pec.model.common;

import java.util.Arrays;

import javax.persistence.AttributeConverter;

/**
 * Stores an enum by its id; each enum's DbConverter extends it.
 */
public abstract class EnumIdConverter<E extends Enum<E> & EnumId<Long>> implements AttributeConverter<E, Long> {

	private final Class<E> type;

	protected EnumIdConverter(Class<E> type) {
		this.type = type;
	}

	@Override
	public Long convertToDatabaseColumn(E value) {
		return value == null ? null : value.getId();
	}

	@Override
	public E convertToEntityAttribute(Long id) {
		// A linear scan, so a null or unknown id yields null rather than an exception.
		return Arrays.stream(type.getEnumConstants()).filter(e -> e.getId().equals(id)).findFirst().orElse(null);
	}
}
