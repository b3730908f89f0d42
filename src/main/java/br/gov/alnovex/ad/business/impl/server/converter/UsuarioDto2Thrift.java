/*
 * Converts a user transport DTO into its Thrift form field by field, with execute running one copy
 * method per field against the source and target fields. Scalar fields are copied only when
 * non-null. alterarSenha is always written as false, whatever the source holds. The profile list
 * is rebuilt element by element through PerfilListingRow2Thrift. convert replaces both fields on
 * every call before running execute.
 */
package br.gov.alnovex.ad.business.impl.server.converter;

import br.gov.alnovex.ad.common.thrift.PerfilListingRowThrift;
import br.gov.alnovex.ad.common.thrift.UsuarioDtoThrift;
import br.gov.bradebex.esus.transport.converter.Transport2Thrift;
import br.gov.bradebex.esus.user.perfil.listing.PerfilListingRow;
import br.gov.bradebex.esus.user.usuario.UsuarioDto;

import java.util.ArrayList;

public class UsuarioDto2Thrift implements Transport2Thrift<UsuarioDto, UsuarioDtoThrift>{

	protected UsuarioDto source;
	protected UsuarioDtoThrift target;

	//BEAN PROPERTY PROCESSOR ALTERAR-SENHA
	protected void convert2alterarSenha() {
		// Set unconditionally, so the Thrift object always carries an explicit false for this
		// flag.
		target.setAlterarSenha(false);
	}
	
	//BEAN PROPERTY PROCESSOR ATORID
	protected void convert2atorId() {
		if(source.getAtorId() != null) {
			target.setAtorId(source.getAtorId());
		}
	}

	//BEAN PROPERTY PROCESSOR ATORPAPELID
	protected void convert2atorPapelId() {
		if(source.getAtorPapelId() != null) {
			target.setAtorPapelId(source.getAtorPapelId());
		}
	}

	//BEAN PROPERTY PROCESSOR CNS
	protected void convert2cns() {
		if(source.getCns() != null) {
			target.setCns(source.getCns());
		}
	}

	//BEAN PROPERTY PROCESSOR CPF
	protected void convert2cpf() {
		if(source.getCpf() != null) {
			target.setCpf(source.getCpf());
		}
	}

	//BEAN PROPERTY PROCESSOR NOME
	protected void convert2nome() {
		if(source.getNome() != null) {
			target.setNome(source.getNome());
		}
	}

	//BEAN PROPERTY PROCESSOR PERFIS
	protected void convert2perfis() {
		if(source.getPerfis() != null) {
			// A null source list leaves perfis unset, and an empty one yields an empty Thrift
			// list. Each row is built here and filled through the nested converter's execute
			// rather than its convert, then added in source order.
			target.setPerfis(new ArrayList<PerfilListingRowThrift>());
			for(PerfilListingRow sourceDto : source.getPerfis()) {
				PerfilListingRowThrift targetDto = new PerfilListingRowThrift();
				PerfilListingRow2Thrift converter = new PerfilListingRow2Thrift(sourceDto, targetDto);
				converter.execute();
				target.getPerfis().add(targetDto);
			}
		}
	}

	//BEAN PROPERTY PROCESSOR USUARIO-ID
	protected void convert2usuarioId() {
		if(source.getUsuarioId() != null) {
			target.setUsuarioId(source.getUsuarioId());
		}
	}

	public void execute() {
		convert2alterarSenha();
		convert2atorId();
		convert2atorPapelId();
		convert2cns();
		convert2cpf();
		convert2nome();
		convert2perfis();
		convert2usuarioId();
	}

	@Override
	public UsuarioDtoThrift convert(UsuarioDto source) {
		this.source = source;
		this.target = new UsuarioDtoThrift();
		execute();
		return target;
	}

	public UsuarioDto2Thrift(final UsuarioDto source, final UsuarioDtoThrift target) {
		this.source = source;
		this.target = target;
	}
	
	public UsuarioDto2Thrift() {
		super();
	}
	
}
