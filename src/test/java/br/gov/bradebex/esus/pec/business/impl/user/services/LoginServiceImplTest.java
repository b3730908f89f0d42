/*
 * Drives LoginServiceImpl.validUser against seeded rows. Professional 20 with this CPF belongs to
 * user 10, whose bcrypt password is "segredo" and whose failed-attempt counter already stands at
 * 3. Each test checks the returned user or the LoginException message, the stored counter and
 * block flag, and the audit events written. Cases include a correct login, failures counted up to
 * a configured or default limit, an already blocked user, an unknown CPF, a user blocked by base
 * unification, and null or blank input.
 */
package br.gov.bradebex.esus.pec.business.impl.user.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.security.auth.login.LoginException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;

import br.gov.bradebex.esus.user.usuario.UsuarioDto;
import br.ufsc.bridge.pec.backend.app.Application;

@SpringBootTest(classes = Application.class)
class LoginServiceImplTest {

	private static final String CPF = "12345678909";

	@Autowired
	private LoginServiceImpl loginService;

	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void seed() {
		jdbc.execute("truncate tb_prof, tb_usuario, tb_pedido_envio_base, tb_auditoria_evento, tb_config_sistema cascade");
		// The counter starts at 3, so a single failure is enough to show how the remaining count
		// is computed.
		jdbc.update("insert into tb_usuario (co_seq_usuario, ds_senha, st_bloqueado, nu_tentativas_acesso, st_termo_uso, st_forcar_troca_senha)"
				+ " values (10, ?, 0, 3, 1, 0)", new BCryptPasswordEncoder().encode("segredo"));
		// Civil name "Maria Silva" and social name "Mara" are both set; the login result is
		// expected to carry the social name.
		jdbc.update("insert into tb_prof (co_seq_prof, no_civil_profissional, no_social_profissional, nu_cpf, nu_cns, co_usuario)"
				+ " values (20, 'Maria Silva', 'Mara', ?, '700000000000013', 10)", CPF);
	}

	private int tentativas() {
		return jdbc.queryForObject("select nu_tentativas_acesso from tb_usuario where co_seq_usuario = 10", Integer.class);
	}

	private List<String> eventos() {
		// Each event becomes "type:details", with coalesce turning null details into an empty
		// string, and ordering by id keeps the sequence in which the events were written.
		return jdbc.queryForList("select tp_evento || ':' || coalesce(ds_detalhes, '') from tb_auditoria_evento order by co_seq_auditoria_evento", String.class);
	}

	@Test
	void rightPasswordGivesTheUserAndResetsTheCounter() throws Exception {
		// Spaces around the CPF are trimmed before the lookup.
		UsuarioDto dto = loginService.validUser(" " + CPF + " ", "segredo");

		assertEquals(10L, dto.getUsuarioId());
		assertEquals("Mara", dto.getNome());
		assertEquals("700000000000013", dto.getCns());
		assertTrue(dto.isTermoUso());
		assertFalse(dto.isForcarTrocaSenha());
		// A successful login resets the counter from 3 to 0.
		assertEquals(0, tentativas());
		assertEquals(List.of("TENTATIVA_AUTENTICACAO_SUCESSO:"), eventos());
	}

	@Test
	void wrongPasswordCountsAndBlocksAtTheConfiguredLimit() {
		// With a limit of 5, the first failure raises the counter from 3 to 4, leaving 5 − 4 = 1
		// attempt; the second failure reaches 5 and blocks the user.
		jdbc.update("insert into tb_config_sistema (co_config_sistema, ds_valor) values ('LOGINNUNMEROTENTATIVAS', '5')");

		LoginException e = assertThrows(LoginException.class, () -> loginService.validUser(CPF, "errada"));
		assertTrue(e.getMessage().contains("Após mais 1 tentativas"), e.getMessage());
		assertEquals(4, tentativas());

		e = assertThrows(LoginException.class, () -> loginService.validUser(CPF, "errada"));
		assertTrue(e.getMessage().contains("foi bloqueado"), e.getMessage());
		assertEquals(5, tentativas());
		assertEquals(1, jdbc.queryForObject("select st_bloqueado from tb_usuario", Integer.class));
		// Two failures leave only two events: one failed attempt, then the block event, so the
		// failure that blocks is logged as the block and not as another failed attempt.
		assertEquals(List.of("TENTATIVA_AUTENTICACAO_SEM_SUCESSO:Motivo: Login ou senha incorretos. Login utilizado: " + CPF,
				"BLOQUEIO_CONTA_USUARIO:Login bloqueado: " + CPF), eventos());
	}

	@Test
	void limitIsTenWhenUnset() {
		// With no configured limit the default is 10: the counter goes from 3 to 4, leaving 10 − 4
		// = 6.
		LoginException e = assertThrows(LoginException.class, () -> loginService.validUser(CPF, "errada"));
		assertTrue(e.getMessage().contains("Após mais 6 tentativas"), e.getMessage());
	}

	@Test
	void blockedUserIsRefusedEvenWithTheRightPasswordAndKeepsItsCounter() {
		// The blocked check comes before the password check, so even the correct password is
		// refused and the counter stays at 3.
		jdbc.update("update tb_usuario set st_bloqueado = 1");

		LoginException e = assertThrows(LoginException.class, () -> loginService.validUser(CPF, "segredo"));
		assertTrue(e.getMessage().contains("foi bloqueado"));
		assertEquals(3, tentativas());
		assertEquals(List.of("TENTATIVA_AUTENTICACAO_SEM_SUCESSO:Motivo: Usuário bloqueado. Login utilizado: " + CPF), eventos());
	}

	@Test
	void unknownCpfGetsTheWrongPasswordMessage() {
		// An unknown CPF gets the same message as a wrong password.
		LoginException e = assertThrows(LoginException.class, () -> loginService.validUser("00000000000", "segredo"));
		assertEquals("Login e/ou senha estão incorretos.", e.getMessage());
	}

	@Test
	void userBlockedByUnificationGetsTheLinkOfTheActiveRequest() {
		// Of the two send requests, only the CONCLUIDO one supplies the link in the message; the
		// CANCELADO one is ignored.
		jdbc.update("update tb_usuario set st_bloqueado_unificando_bases = 1");
		jdbc.update("insert into tb_pedido_envio_base (co_seq_pedido_envio_base, tp_status, ds_link_instalacao) values (1, 'CANCELADO', 'http://antiga')");
		jdbc.update("insert into tb_pedido_envio_base (co_seq_pedido_envio_base, tp_status, ds_link_instalacao) values (2, 'CONCLUIDO', 'http://nova')");

		LoginException e = assertThrows(LoginException.class, () -> loginService.validUser(CPF, "segredo"));
		assertTrue(e.getMessage().endsWith("link: http://nova"), e.getMessage());
	}

	@Test
	void nullOrBlankInputGivesNull() throws Exception {
		// A null or blank login or password returns null without throwing, and nothing is counted.
		assertNull(loginService.validUser(null, "segredo"));
		assertNull(loginService.validUser(CPF, null));
		assertNull(loginService.validUser("  ", "segredo"));
		assertNull(loginService.validUser(CPF, " "));
	}
}
