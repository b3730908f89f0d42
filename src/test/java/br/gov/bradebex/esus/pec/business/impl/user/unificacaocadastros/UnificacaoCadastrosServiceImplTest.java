package br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.ufsc.bridge.pec.backend.app.Application;

@SpringBootTest(classes = Application.class)
class UnificacaoCadastrosServiceImplTest {

	@Autowired
	private UnificacaoCadastrosServiceImpl service;

	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void seed() {
		jdbc.execute("truncate tb_cidadao, tb_cidadao_grupo, tb_prontuario cascade");
		// 1 is the master of 2 and 3 (3 has no CNS); 4 stands alone.
		jdbc.update("insert into tb_cidadao (co_seq_cidadao, nu_cns, nu_cpf) values (1, '700000000000001', null), (2, '700000000000002', null),"
				+ " (3, null, '11144477735'), (4, '700000000000004', null)");
		jdbc.update("insert into tb_cidadao_grupo (co_cidadao, co_cidadao_master) values (2, 1), (3, 1)");
		jdbc.update("insert into tb_prontuario (co_seq_prontuario, co_cidadao, co_prontuario_grupo) values (10, 1, 10), (20, 2, 10), (30, 3, 10), (40, 4, 40)");
	}

	@Test
	void cnsAndRecordsOfTheUnifiedGroup() {
		List<String> cns = service.getAllCnsCidadaoGrupoByIdCidadaoMaster(1L);
		assertEquals(Set.of("700000000000001", "700000000000002"), Set.copyOf(cns));
		cns.add("11144477735");
		assertEquals(List.of("700000000000004"), service.getAllCnsCidadaoGrupoByIdCidadaoMaster(4L));

		assertEquals(List.of(10L, 20L, 30L), service.loadAllProntuarioIdByGrupo(2L));
		assertEquals(List.of(40L), service.loadAllProntuarioIdByGrupo(4L));
	}
}
