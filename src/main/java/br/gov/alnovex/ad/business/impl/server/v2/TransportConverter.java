/*
 * Turns optional fields of Thrift structs into nullable Java values. Every public getter goes
 * through value(), which yields null for an unset field, and then casts the result to the wrapper
 * type the field holds. getDate also wraps the epoch milliseconds in a Date.
 */
package br.gov.alnovex.ad.business.impl.server.v2;

import java.util.Date;

import org.apache.thrift.TBase;
import org.apache.thrift.TFieldIdEnum;

/**
 * Reads optional fields of the transmitted Thrift structs: null when the field is not set.
 */
public final class TransportConverter {

	private TransportConverter() {
	}

	/**
	 * The field holds epoch milliseconds.
	 */
	public static <F extends TFieldIdEnum> Date getDate(TBase<?, F> struct, F field) {
		Long millis = (Long) value(struct, field);
		return millis == null ? null : new Date(millis);
	}

	public static <F extends TFieldIdEnum> Boolean getWBoolean(TBase<?, F> struct, F field) {
		return (Boolean) value(struct, field);
	}

	public static <F extends TFieldIdEnum> String getString(TBase<?, F> struct, F field) {
		return (String) value(struct, field);
	}

	public static <F extends TFieldIdEnum> Integer getWInt(TBase<?, F> struct, F field) {
		return (Integer) value(struct, field);
	}

	/**
	 * Checking isSet first keeps an unsent field null rather than whatever value the struct holds
	 * for it. A cast in a caller throws ClassCastException if the field's type differs from the
	 * one asked for.
	 */
	private static <F extends TFieldIdEnum> Object value(TBase<?, F> struct, F field) {
		return struct.isSet(field) ? struct.getFieldValue(field) : null;
	}
}
