package br.ufsc.bridge.pec.model.common;

/**
 * An enum whose constants are stored by an id.
 */
public interface EnumId<T> {

	T getId();
}
