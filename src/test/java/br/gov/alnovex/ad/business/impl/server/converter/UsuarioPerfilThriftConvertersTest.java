/*
 * Checks the converters that turn a user DTO and its profile rows into Thrift structs and back.
 * Each struct is serialized to bytes, and those bytes are fed to the reverse converter, so every
 * round trip crosses the binary encoding. The tests pin which fields travel, and that null Java
 * values become unset Thrift fields rather than defaults. They also check that an empty profile
 * list survives as empty rather than absent, and that undecodable bytes surface as the conversion
 * exception.
 */
package br.gov.alnovex.ad.business.impl.server.converter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TBase;
import org.apache.thrift.TSerializer;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.junit.jupiter.api.Test;

import br.gov.alnovex.ad.common.thrift.UsuarioDtoThrift;
import br.gov.bradebex.esus.transport.exception.Thrift2DtoConversionException;
import br.gov.bradebex.esus.user.perfil.listing.PerfilListingRow;
import br.gov.bradebex.esus.user.usuario.UsuarioDto;

class UsuarioPerfilThriftConvertersTest {

	/**
	 * Encodes with the binary protocol, which is the form the Thrift-to-DTO converters in these
	 * tests read back.
	 */
	private static byte[] bytes(TBase<?, ?> thrift) throws Exception {
		return new TSerializer(new TBinaryProtocol.Factory()).serialize(thrift);
	}

	private static PerfilListingRow perfil(Long id, String nome) {
		PerfilListingRow perfil = new PerfilListingRow();
		perfil.setPerfilId(id);
		perfil.setPerfilNome(nome);
		return perfil;
	}

	@Test
	void usuarioRoundTripThroughBytes() throws Exception {
		UsuarioDto dto = new UsuarioDto();
		dto.setUsuarioId(10L);
		dto.setNome("Mara");
		dto.setCpf("12345678909");
		dto.setCns("700000000000013");
		dto.setAtorId(3L);
		dto.setAtorPapelId(4L);
		dto.setForcarTrocaSenha(true);
		dto.setPerfis(new ArrayList<>(List.of(perfil(1L, "Médico"), perfil(null, "Sem id"))));

		UsuarioDtoThrift thrift = new UsuarioDto2Thrift().convert(dto);
		// For this input the flag is set explicitly and holds false, even though forcarTrocaSenha
		// is true on the DTO.
		assertTrue(thrift.isSetAlterarSenha());
		assertFalse(thrift.isAlterarSenha());
		// A null profile id is left unset rather than written as zero, which lets it read back as
		// null after decoding.
		assertFalse(thrift.getPerfis().get(1).isSetPerfilId());

		UsuarioDto volta = new UsuarioDtoThrift2Transport().convert(bytes(thrift));
		assertEquals(10L, volta.getUsuarioId());
		assertEquals("Mara", volta.getNome());
		assertEquals("12345678909", volta.getCpf());
		assertEquals("700000000000013", volta.getCns());
		assertEquals(3L, volta.getAtorId());
		assertEquals(4L, volta.getAtorPapelId());
		assertEquals(2, volta.getPerfis().size());
		assertEquals("Médico", volta.getPerfis().get(0).getPerfilNome());
		assertEquals(1L, volta.getPerfis().get(0).getPerfilId());
		assertNull(volta.getPerfis().get(1).getPerfilId());
	}

	@Test
	void unsetFieldsAreLeftAlone() throws Exception {
		UsuarioDto dto = new UsuarioDto();
		dto.setNome("Só nome");
		UsuarioDtoThrift thrift = new UsuarioDto2Thrift().convert(dto);
		assertFalse(thrift.isSetCns());
		assertFalse(thrift.isSetPerfis());

		UsuarioDto volta = new UsuarioDtoThrift2Transport().convert(bytes(thrift));
		assertEquals("Só nome", volta.getNome());
		assertNull(volta.getCns());
		assertNull(volta.getUsuarioId());
		assertNull(volta.getPerfis());

		// An empty list is sent as a set but empty field, so it decodes to an empty list, not to
		// null as it did for the untouched DTO above.
		dto.setPerfis(new ArrayList<>());
		assertEquals(List.of(), new UsuarioDtoThrift2Transport().convert(bytes(new UsuarioDto2Thrift().convert(dto))).getPerfis());

		PerfilListingRow perfil = new PerfilListingRowThrift2Transport().convert(bytes(new PerfilListingRow2Thrift().convert(perfil(7L, null))));
		assertEquals(7L, perfil.getPerfilId());
		assertNull(perfil.getPerfilNome());
	}

	@Test
	void badBytesRaiseTheConversionException() {
		// a string field whose length runs past the end of the message
		byte[] ruins = { 11, 0, 2, 0x7f, 0, 0, 0, 'x' };
		// Both reverse converters must surface the decoding failure as
		// Thrift2DtoConversionException.
		assertThrows(Thrift2DtoConversionException.class, () -> new UsuarioDtoThrift2Transport().convert(ruins));
		assertThrows(Thrift2DtoConversionException.class, () -> new PerfilListingRowThrift2Transport().convert(ruins));
	}
}
