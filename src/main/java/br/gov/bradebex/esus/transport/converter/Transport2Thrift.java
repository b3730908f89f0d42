/*
 * Converts a transport object S into its Thrift form T, one object per call.
 */
package br.gov.bradebex.esus.transport.converter;

public interface Transport2Thrift<S, T> {

	T convert(S source);
}
