/*
 * Copies a profile listing row into its Thrift form, moving each of the two fields only when it is
 * non-null so that an absent value stays unset on the Thrift object. convert builds a new target.
 * The two-argument constructor followed by execute fills a target the caller supplies, and
 * UsuarioDto2Thrift uses that route for nested profile lists.
 */
package br.gov.alnovex.ad.business.impl.server.converter;

import br.gov.alnovex.ad.common.thrift.PerfilListingRowThrift;
import br.gov.bradebex.esus.transport.converter.Transport2Thrift;
import br.gov.bradebex.esus.user.perfil.listing.PerfilListingRow;

public class PerfilListingRow2Thrift implements Transport2Thrift<PerfilListingRow, PerfilListingRowThrift>{

	protected PerfilListingRow source;
	protected PerfilListingRowThrift target;

	protected void convert2perfilId() {
		if(source.getPerfilId() != null) {
			target.setPerfilId(source.getPerfilId());
		}
	}

	protected void convert2perfilNome() {
		if(source.getPerfilNome() != null) {
			target.setPerfilNome(source.getPerfilNome());
		}
	}

	public void execute() {
		convert2perfilId();
		convert2perfilNome();
	}

	@Override
	public PerfilListingRowThrift convert(PerfilListingRow source) {
		this.source = source;
		this.target = new PerfilListingRowThrift();
		execute();
		return target;
	}

	public PerfilListingRow2Thrift(final PerfilListingRow source, final PerfilListingRowThrift target) {
		this.source = source;
		this.target = target;
	}
	
	public PerfilListingRow2Thrift() {
		super();
	}
	
}
