/*
 * Builds a transport object S from Thrift data, either from serialized bytes, which may throw
 * Thrift2DtoConversionException, or from an already built T.
 */
package br.gov.bradebex.esus.transport.thrift.converter;

import br.gov.bradebex.esus.transport.exception.Thrift2DtoConversionException;

public interface Thrift2Transport<T, S> {

	S convert(byte[] source) throws Thrift2DtoConversionException;

	S convert(T source);
}
