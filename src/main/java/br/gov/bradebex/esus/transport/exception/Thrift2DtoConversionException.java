/*
 * Checked exception thrown by Thrift2Transport.convert(byte[]); it keeps the underlying failure as
 * its cause.
 */
package br.gov.bradebex.esus.transport.exception;

public class Thrift2DtoConversionException extends Exception {

	private static final long serialVersionUID = 1L;

	public Thrift2DtoConversionException(Throwable cause) {
		super(cause);
	}
}
