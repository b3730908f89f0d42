/*
 * Checks the sync service that pages the uuids of home-visit forms for a user. A form is kept when
 * it belongs to the user's lotação team and visits one of the households asked for. A form from
 * the ACS app also needs its ACS visit row. The filter can add a date, and pages are ordered
 * newest first.
 */
package br.gov.bradebex.esus.pec.business.impl.service.acs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Timestamp;
import java.time.Instant;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.gov.bradebex.esus.sync.common.protocol.DataList;
import br.gov.bradebex.esus.sync.common.protocol.filter.cds.FichaVisitaDomiciliarMasterFilterTransport;
import br.ufsc.bridge.pec.backend.app.Application;
import br.ufsc.bridge.pec.backend.module.Resources;
import br.ufsc.bridge.pec.model.enums.CdsOrigemEnum;

@SpringBootTest(classes = Application.class)
class FichaVisitaDomiciliarSyncServiceImplTest {

	@Autowired
	private FichaVisitaDomiciliarSyncServiceImpl service;

	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * User 10 is an ACS of team 1 at unit 1 (a profile granting the home-visit form); team 2 works at the same unit.
	 * Forms f1, f2 (newest) and
	 * f5 (from the ACS app, with its visit row) visit households d1/d2 for team 1; f3 is of team 2, f4 visits d9
	 * and f6 comes from the ACS app without its visit row.
	 */
	@BeforeEach
	void seed() {
		// Cascade truncation empties every table the service joins, so the fixed ids are reused on
		// each test.
		jdbc.execute("truncate tb_usuario, tb_prof, tb_ator_papel, tb_lotacao, tb_perfil, tb_perfil_recurso, rl_ator_papel_perfil,"
				+ " tb_unidade_saude, tb_cbo, tb_equipe, tb_cds_prof, tb_cds_ficha_visita_domiciliar, tb_cds_visita_domiciliar,"
				+ " tb_visita_domiciliar_acs cascade");
		jdbc.update("insert into tb_usuario (co_seq_usuario) values (10)");
		jdbc.update("insert into tb_prof (co_seq_prof, co_usuario) values (20, 10)");
		jdbc.update("insert into tb_unidade_saude (co_seq_unidade_saude, nu_cnes) values (1, '1111111')");
		jdbc.update("insert into tb_cbo (co_cbo, co_cbo_2002) values (1, '515105')");
		jdbc.update("insert into tb_equipe (co_seq_equipe, nu_ine) values (1, '0000000001'), (2, '0000000002')");
		jdbc.update("insert into tb_ator_papel (co_seq_ator_papel, co_prof, no_tipo_ator_papel, st_ativo) values (100, 20, 'LOTACAO', 1)");
		jdbc.update("insert into tb_lotacao (co_ator_papel, co_prof, co_cbo, co_unidade_saude, co_equipe) values (100, 20, 1, 1, 1)");
		jdbc.update("insert into tb_perfil (co_seq_perfil, no_perfil, st_ativo) values (1, 'ACS', 1)");
		jdbc.update("insert into tb_perfil_recurso (co_perfil, no_recurso) values (1, ?)", Resources.cds.fichaVisitaDomiciliar.cadastrar.uri());
		jdbc.update("insert into rl_ator_papel_perfil (co_ator_papel, co_perfil) values (100, 1)");

		// Each CDS professional row carries a unit CNES and a team INE. Row 1 is team 1 and row 2
		// is team 2, both at unit 1.
		jdbc.update("insert into tb_cds_prof (co_seq_cds_prof, nu_cnes, nu_ine) values (1, '1111111', '0000000001'), (2, '1111111', '0000000002')");
		// The ACS-app origin id, used for forms f5 and f6.
		long acs = CdsOrigemEnum.ANDROID_ACS.getId();
		ficha(1, "f1", 1, 1, "2026-01-01T10:00:00Z", "d1");
		ficha(2, "f2", 1, 1, "2026-01-03T10:00:00Z", "d2");
		ficha(3, "f3", 2, 1, "2026-01-01T10:00:00Z", "d1");
		ficha(4, "f4", 1, 1, "2026-01-01T10:00:00Z", "d9");
		ficha(5, "f5", 1, acs, "2026-01-02T10:00:00Z", "d1");
		ficha(6, "f6", 1, acs, "2026-01-02T10:00:00Z", "d1");
		// Only f5 gets an ACS visit row, so f6 shows what happens without one.
		jdbc.update("insert into tb_visita_domiciliar_acs (co_seq_visita_domiciliar_acs, co_unico_visita_domiciliar) values (1, 'f5')");
	}

	/**
	 * Inserts a form and one visit row under the same id. The visit's origin uuid is the household
	 * the form visits.
	 */
	private void ficha(long id, String uuid, long cdsProf, long origem, String data, String domicilio) {
		jdbc.update("insert into tb_cds_ficha_visita_domiciliar (co_seq_cds_ficha_visita_dom, co_unico_ficha, co_cds_prof, tp_cds_origem, dt_ficha) values (?, ?, ?, ?, ?)", id, uuid, cdsProf, origem, Timestamp.from(Instant.parse(data)));
		jdbc.update("insert into tb_cds_visita_domiciliar (co_seq_cds_visita_domiciliar, co_cds_ficha_visita_domiciliar, co_uuid_origem_fcd) values (?, ?, ?)", id, id, domicilio);
	}

	/**
	 * The filter always asks for households d1 and d2 for user 10. The date is optional, and the
	 * page number goes in through DataList.
	 */
	private DataList page(int page, Date desde) {
		FichaVisitaDomiciliarMasterFilterTransport filter = new FichaVisitaDomiciliarMasterFilterTransport();
		filter.setUuidsCadastroDomiciliar(List.of("d1", "d2"));
		filter.setDataFicha(desde);
		return service.getUuidsFichasVisitaDomiciliar(10, new DataList().setPage(page), filter);
	}

	@Test
	void formsOfTheUsersTeamsAndOfTheHouseholdsAsked() {
		DataList data = page(1, null);
		// Form f3 is from team 2, f4 visits d9, and f6 lacks its ACS visit row, which leaves f1,
		// f2 and f5 on one page.
		assertEquals(Set.of("f1", "f2", "f5"), data.getIds());
		assertEquals(1, data.getPageCount());
		// Form f5 falls exactly on the given instant and stays, so the date bound is inclusive.
		// Form f1, which is earlier, drops out.
		assertEquals(Set.of("f2", "f5"), page(1, Date.from(Instant.parse("2026-01-02T10:00:00Z"))).getIds());
	}

	@Test
	void pagesOfAThousandNewestFirst() {
		// Adds 998 team-1 forms, p1 to p998, a minute apart, all later than the seeded ones.
		jdbc.update("insert into tb_cds_ficha_visita_domiciliar select 100 + n, 'p' || n, 1, 1, timestamp '2026-02-01' + n * interval '1 minute'"
				+ " from generate_series(1, 998) n");
		// Each extra form gets a visit to household d1, so every one of them matches.
		jdbc.update("insert into tb_cds_visita_domiciliar select 100 + n, 100 + n, 'd1' from generate_series(1, 998) n");
		DataList primeira = page(1, null);
		// With 998 extra forms plus f1, f2 and f5, 1001 forms match. At a thousand per page that
		// makes two pages.
		assertEquals(2, primeira.getPageCount());
		assertEquals(1000, primeira.getIds().size());
		// Newest first, so the single form left for page 2 is the oldest match, f1.
		assertEquals(Set.of("f1"), page(2, null).getIds());
	}
}
