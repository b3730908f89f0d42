/*
 * Plain unit tests, with no Spring context, for three static converter helpers: localidade entity
 * to select DTO including its UF, raça/cor entity to DTO, and a list of SelectDto joined into one
 * string. Each is also fed empty or null input.
 */
package br.gov.bradebex.esus.pec.business.impl.user.services.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import br.gov.bradebex.esus.endereco.localidade.LocalidadeSelectDto;
import br.gov.braretro.common.SelectDto;
import br.ufsc.bridge.pec.model.common.RacaCor;
import br.ufsc.bridge.pec.model.endereco.Localidade;
import br.ufsc.bridge.pec.model.endereco.UF;

class ConverterHelpersTest {

	@Test
	void localidadeAndItsUf() {
		UF uf = new UF();
		uf.setId(42L);
		uf.setSigla("SC");
		uf.setNome("Santa Catarina");
		uf.setNumeroDne("24");
		Localidade localidade = new Localidade();
		localidade.setId(1L);
		localidade.setNome("Florianópolis");
		// When the situation code equals LocalidadeSelectDto.SEM_CEP_POR_RUA, the DTO reports
		// isSemCepPorRua; the code "1" below must report false.
		localidade.setCoSituacaoLocalidade(LocalidadeSelectDto.SEM_CEP_POR_RUA);
		localidade.setCep8("88000000");
		localidade.setIbge("4205407");
		localidade.setUf(uf);

		LocalidadeSelectDto dto = EnderecoConverterHelper.localidadeJpaToDto(localidade);
		assertEquals("Florianópolis", dto.getNome());
		assertTrue(dto.isSemCepPorRua());
		assertEquals("4205407", dto.getIbge());
		assertEquals("SC", dto.getUf().getSigla());
		assertEquals("24", dto.getUf().getNumeroDne());

		localidade.setCoSituacaoLocalidade("1");
		// A localidade without a UF must yield a DTO with a null UF, and a null localidade must
		// yield null rather than throw.
		localidade.setUf(null);
		dto = EnderecoConverterHelper.localidadeJpaToDto(localidade);
		assertFalse(dto.isSemCepPorRua());
		assertNull(dto.getUf());
		assertNull(EnderecoConverterHelper.localidadeJpaToDto(null));
	}

	@Test
	void racaCorAndSelectList() {
		RacaCor racaCor = new RacaCor();
		racaCor.setId(3L);
		racaCor.setNome("Parda");
		assertEquals("Parda", RacaCorConverter.racaCorJpaToRacaCorDto(racaCor).getNome());
		// A null entity gives a null DTO here too.
		assertNull(RacaCorConverter.racaCorJpaToRacaCorDto(null));

		// Names are joined with " / ", and an empty list gives an empty string, not null.
		assertEquals("A / B", SelectDtoConverterHelper.selectDtoListToString(List.of(new SelectDto("A"), new SelectDto("B"))));
		assertEquals("", SelectDtoConverterHelper.selectDtoListToString(List.of()));
	}
}
