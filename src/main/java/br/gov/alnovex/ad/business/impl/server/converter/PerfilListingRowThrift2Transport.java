/*
 * Turns a Thrift profile listing row back into the transport row; the input can be an already
 * parsed object or bytes in the binary protocol. Each field is copied only when the Thrift isSet
 * flag reports it present, so unset fields keep the transport object's defaults. convert creates
 * the target itself, while the two-argument constructor with execute writes into a given target
 * instead.
 */
package br.gov.alnovex.ad.business.impl.server.converter;

import br.gov.braretro.common.utils.ThriftSerialize;
import br.gov.alnovex.ad.common.thrift.PerfilListingRowThrift;
import br.gov.bradebex.esus.transport.exception.Thrift2DtoConversionException;
import br.gov.bradebex.esus.transport.thrift.converter.Thrift2Transport;
import br.gov.bradebex.esus.user.perfil.listing.PerfilListingRow;

import org.apache.thrift.TException;

public class PerfilListingRowThrift2Transport implements Thrift2Transport<PerfilListingRowThrift, PerfilListingRow>{

	protected PerfilListingRowThrift source;
	protected PerfilListingRow target;

	protected void convert2perfilId() {
		if(source.isSetPerfilId()) {
			target.setPerfilId(source.getPerfilId());
		}
	}

	protected void convert2perfilNome() {
		if(source.isSetPerfilNome()) {
			target.setPerfilNome(source.getPerfilNome());
		}
	}

	public void execute() {
		convert2perfilId();
		convert2perfilNome();
	}

	@Override
	public PerfilListingRow convert(byte[] source) throws Thrift2DtoConversionException {
		PerfilListingRowThrift thrift = new PerfilListingRowThrift();
		try {
			// A parse failure surfaces as Thrift2DtoConversionException wrapping the original
			// TException, and no partial row is returned.
			ThriftSerialize.unserializeBinaryProtocol(source, thrift);
		} catch (TException e) {
			throw new Thrift2DtoConversionException(e);
		}
		return convert(thrift);
	}

	@Override
	public PerfilListingRow convert(PerfilListingRowThrift source) {
		this.source = source;
		this.target = new PerfilListingRow();
		execute();
		return target;
	}

	public PerfilListingRowThrift2Transport(final PerfilListingRowThrift source, final PerfilListingRow target) {
		this.source = source;
		this.target = target;
	}
	
	public PerfilListingRowThrift2Transport() {
		super();
	}
	
}
