/*
 * Checks the query behind a prescription attachment, which takes a filter of attendance id,
 * municipality id and citizen id. It builds one DTO from the attendance, the professional's
 * placement and council data, the filtered municipality and the citizen's own data. The seed
 * builds the chain attendance → lotação → professional, CBO and unit, the council's issuing state,
 * and two citizens, one with a full address and contacts and one with almost nothing. The tests
 * cover the full case, the citizen without an address, and the cases where the command yields
 * null.
 */
package br.gov.bradebex.esus.pec.business.impl.command.receita;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.gov.braretro.query.jpa.JPAQueryCommandExecutor;
import br.gov.bradebex.esus.ReceitaAttachmentCidadaoInfoDto;
import br.gov.bradebex.esus.ReceitaAttachmentDto;
import br.gov.bradebex.esus.user.receita.prescricaoatendimento.ReceitaAttachmentFilter;
import br.ufsc.bridge.pec.backend.app.Application;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.pec.model.enums.Sexo;

@SpringBootTest(classes = Application.class)
class ReceitaAttachmentQueryCommandTest {

	@Autowired
	private DAO dao;

	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * Attendance 1 by professional 1 (council number issued by SC), in municipality 10 (PR); citizen 100 with a full
	 * address, citizen 200 with none.
	 */
	@BeforeEach
	void seed() {
		// Cascade truncation empties every table in the join chain, so the fixed keys below are
		// reused on each test.
		jdbc.execute("truncate tb_atend_prof, tb_lotacao, tb_ator_papel, tb_prof, tb_cbo, tb_unidade_saude, tb_cidadao,"
				+ " tb_tipo_logradouro, tb_localidade, tb_uf cascade");
		jdbc.update("insert into tb_uf (co_uf, sg_uf, no_uf) values (1, 'SC', 'Santa Catarina'), (2, 'PR', 'Paraná')");
		jdbc.update("insert into tb_localidade (co_localidade, no_localidade, co_uf) values (10, 'Curitiba', 2), (11, 'Joinville', 1)");
		jdbc.update("insert into tb_tipo_logradouro (co_tipo_logradouro, no_tipo_logradouro) values (81, 'Rua')");
		// The professional has both a civil and a social name. The attachment is expected to carry
		// the social one.
		jdbc.update("insert into tb_prof (co_seq_prof, no_civil_profissional, no_social_profissional) values (1, 'João Silva', 'Joana Silva')");
		jdbc.update("insert into tb_cbo (co_cbo, no_cbo) values (1, 'Médico')");
		jdbc.update("insert into tb_unidade_saude (co_seq_unidade_saude, no_unidade_saude) values (1, 'UBS Centro')");
		// Ator_papel 5, of type LOTACAO, shares its key with the lotação below, which links
		// professional 1 to CBO 1 and unit 1.
		jdbc.update("insert into tb_ator_papel (co_seq_ator_papel, co_prof, no_tipo_ator_papel) values (5, 1, 'LOTACAO')");
		jdbc.update("insert into tb_lotacao (co_ator_papel, co_prof, co_cbo, co_unidade_saude) values (5, 1, 1, 1)");
		// The attendance reaches the professional through co_lotacao 5. The council's issuing
		// state is state 1, whose abbreviation the attachment shows.
		jdbc.update("insert into tb_atend_prof (co_seq_atend_prof, co_lotacao, dt_inicio, nu_conselho_classe, co_uf_emissora_conselho_classe)"
				+ " values (1, 5, '2025-04-01 09:30', '12345', 1)");
		// The full citizen lives in locality 11 of state 1, which is not the filter's municipality
		// 10 of state 2. This lets the asserts tell the header's municipality apart from the
		// citizen's address.
		jdbc.update("insert into tb_cidadao (co_seq_cidadao, no_cidadao, no_social, dt_nascimento, no_sexo, co_tipo_logradouro,"
				+ " ds_logradouro, nu_numero, ds_complemento, no_bairro, co_localidade_endereco, co_uf, nu_telefone_celular,"
				+ " nu_telefone_residencial, nu_telefone_contato) values (100, 'Maria Souza', 'Mari', '1990-03-02', 'FEMININO', 81,"
				+ " 'das Flores', '10', 'ap 2', 'Centro', 11, 1, '48999990000', '4833330000', '4832220000'), (200, 'Pedro Lima', null,"
				+ " null, 'MASCULINO', null, null, null, null, null, null, null, null, null, null)");
	}

	@Test
	void attachmentOfAPrescription() {
		// The filter's arguments are attendance 1, municipality 10 and citizen 100. A list comes
		// back, and the first element is used.
		ReceitaAttachmentDto dto = execute(new ReceitaAttachmentFilter(1L, 10L, 100L)).get(0);

		// The professional's social name is shown, not the civil one.
		assertEquals("Joana Silva", dto.getCommon().getNomeMedico());
		assertEquals("12345", dto.getCommon().getConselhoClasse().getNumero());
		assertEquals("SC", dto.getCommon().getConselhoClasse().getUfSigla());
		assertEquals("2025-04-01 09:30", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(dto.getCommon().getDataAtendimento()));
		// The municipality and its state abbreviation come from the filter's municipality 10 and
		// its state, not from the citizen's address.
		assertEquals("Curitiba", dto.getCommon().getMunicipioNome());
		assertEquals("PR", dto.getCommon().getSiglaUf());

		ReceitaAttachmentCidadaoInfoDto cidadao = dto.getCidadaoInfo();
		assertEquals("Maria Souza", cidadao.getNome());
		assertEquals("Mari", cidadao.getNomeSocial());
		assertEquals("1990-03-02", new SimpleDateFormat("yyyy-MM-dd").format(cidadao.getDataNascimento()));
		assertEquals(Sexo.FEMININO, cidadao.getSexo());
		// Locality and state here are the citizen's own (locality 11 and state 1's full name),
		// taken through the address columns.
		assertEquals(List.of("Rua", "das Flores", "10", "ap 2", "Centro", "Joinville", "Santa Catarina"), List.of(cidadao.getTipoLogradouro(),
				cidadao.getDsLogradouro(), cidadao.getNumero(), cidadao.getComplemento(), cidadao.getBairro(), cidadao.getLocalidade(),
				cidadao.getEstado()));
		// The stored contact number comes back as the commercial phone.
		assertEquals(List.of("48999990000", "4833330000", "4832220000"), List.of(cidadao.getTelefoneCelular(),
				cidadao.getTelefoneResidencial(), cidadao.getTelefoneComercial()));
	}

	@Test
	void citizenWithoutAddressStillComesWithNullFields() {
		// The citizen without an address still yields a DTO, so missing address keys null out the
		// fields instead of removing the row.
		ReceitaAttachmentCidadaoInfoDto cidadao = execute(new ReceitaAttachmentFilter(1L, 10L, 200L)).get(0).getCidadaoInfo();

		assertEquals("Pedro Lima", cidadao.getNome());
		assertNull(cidadao.getLocalidade());
		assertNull(cidadao.getEstado());
		assertNull(cidadao.getTipoLogradouro());
	}

	@Test
	void noAttendanceRowGivesNoAttachment() {
		// Attendance 2 has no lotação, so the join chain finds nothing for it.
		jdbc.update("insert into tb_atend_prof (co_seq_atend_prof) values (2)");

		// When nothing matches, the command returns null, not an empty list.
		assertNull(execute(new ReceitaAttachmentFilter(2L, 10L, 100L)));
		// An unknown municipality id gives null as well, even for the attendance and citizen that
		// worked above.
		assertNull(execute(new ReceitaAttachmentFilter(1L, 99L, 100L)));
	}

	/**
	 * A new executor is built on the injected DAO for each call.
	 */
	private List<ReceitaAttachmentDto> execute(ReceitaAttachmentFilter filter) {
		return new JPAQueryCommandExecutor(dao).executeQuery(new ReceitaAttachmentQueryCommand(), filter);
	}
}
