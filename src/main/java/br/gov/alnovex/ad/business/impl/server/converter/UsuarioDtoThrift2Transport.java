/*
 * Rebuilds a user transport DTO from its Thrift form; the input can be a parsed object or bytes in
 * the binary protocol. Every field is copied only when the Thrift isSet flag marks it present. The
 * profile list is converted row by row through PerfilListingRowThrift2Transport. No step here
 * handles alterarSenha, so that value is not carried over. convert stores the source and a fresh
 * target in fields that the copy methods run by execute read and write.
 */
package br.gov.alnovex.ad.business.impl.server.converter;

import br.gov.braretro.common.utils.ThriftSerialize;
import br.gov.alnovex.ad.common.thrift.PerfilListingRowThrift;
import br.gov.alnovex.ad.common.thrift.UsuarioDtoThrift;
import br.gov.bradebex.esus.transport.exception.Thrift2DtoConversionException;
import br.gov.bradebex.esus.transport.thrift.converter.Thrift2Transport;
import br.gov.bradebex.esus.user.perfil.listing.PerfilListingRow;
import br.gov.bradebex.esus.user.usuario.UsuarioDto;

import java.util.ArrayList;

import org.apache.thrift.TException;

public class UsuarioDtoThrift2Transport implements Thrift2Transport<UsuarioDtoThrift, UsuarioDto>{

	protected UsuarioDtoThrift source;
	protected UsuarioDto target;

	//BEAN PROPERTY PROCESSOR ATORID
	protected void convert2atorId() {
		if(source.isSetAtorId()) {
			target.setAtorId(source.getAtorId());
		}
	}

	//BEAN PROPERTY PROCESSOR ATORPAPELID
	protected void convert2atorPapelId() {
		if(source.isSetAtorPapelId()) {
			target.setAtorPapelId(source.getAtorPapelId());
		}
	}

	//BEAN PROPERTY PROCESSOR CNS
	protected void convert2cns() {
		if(source.isSetCns()) {
			target.setCns(source.getCns());
		}
	}

	//BEAN PROPERTY PROCESSOR CPF
	protected void convert2cpf() {
		if(source.isSetCpf()) {
			target.setCpf(source.getCpf());
		}
	}

	//BEAN PROPERTY PROCESSOR NOME
	protected void convert2nome() {
		if(source.isSetNome()) {
			target.setNome(source.getNome());
		}
	}

	//BEAN PROPERTY PROCESSOR PERFIS
	protected void convert2perfis() {
		if(source.isSetPerfis()) {
			// Runs only when the list is set, and rows keep their Thrift order. Each nested
			// converter fills a target created here through execute, so its own convert and its
			// byte parsing are not used.
			target.setPerfis(new ArrayList<PerfilListingRow>());
			for(PerfilListingRowThrift sourceDto : source.getPerfis()) {
				PerfilListingRow targetDto = new PerfilListingRow();
				PerfilListingRowThrift2Transport converter = new PerfilListingRowThrift2Transport(sourceDto, targetDto);
				converter.execute();
				target.getPerfis().add(targetDto);
			}
		}
	}

	//BEAN PROPERTY PROCESSOR USUARIO-ID
	protected void convert2usuarioId() {
		if(source.isSetUsuarioId()) {
			target.setUsuarioId(source.getUsuarioId());
		}
	}
	
	public void execute() {
		convert2atorId();
		convert2atorPapelId();
		convert2cns();
		convert2cpf();
		convert2nome();
		convert2perfis();
		convert2usuarioId();
	}

	@Override
	public UsuarioDto convert(byte[] source) throws Thrift2DtoConversionException {
		UsuarioDtoThrift thrift = new UsuarioDtoThrift();
		try {
			// A malformed payload raises TException, which is rethrown wrapped in
			// Thrift2DtoConversionException before any field is copied.
			ThriftSerialize.unserializeBinaryProtocol(source, thrift);
		} catch (TException e) {
			throw new Thrift2DtoConversionException(e);
		}
		return convert(thrift);
	}

	@Override
	public UsuarioDto convert(UsuarioDtoThrift source) {
		this.source = source;
		this.target = new UsuarioDto();
		execute();
		return target;
	}

	public UsuarioDtoThrift2Transport(final UsuarioDtoThrift source, final UsuarioDto target) {
		this.source = source;
		this.target = target;
	}
	
	public UsuarioDtoThrift2Transport() {
		super();
	}
	
}
