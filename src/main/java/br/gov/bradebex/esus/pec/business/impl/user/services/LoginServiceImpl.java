/*
 * Authenticates a user by CPF and password, and keeps a count of failed attempts that can block
 * the account. validUser trims the input, looks up the user through the professional linked to the
 * CPF, and checks the password hash. It then rejects blocked or deactivated accounts. On success
 * it resets the counter, writes an audit event and builds a UsuarioDto from the professional's
 * name and CNS. On failure it raises the counter, blocks the account once the configured limit is
 * reached, writes an audit event through the service's new-transaction variant, and throws
 * LoginException. All public methods run inside the class-level transaction.
 */
package br.gov.bradebex.esus.pec.business.impl.user.services;

import br.gov.braretro.common.utils.Encrypt;
import br.gov.bradebex.esus.AppConfig;
import br.gov.bradebex.esus.cds.common.api.auditoriaeventos.AuditoriaEventosDTO;
import br.gov.bradebex.esus.cds.services.api.auditoriaeventos.AuditoriaEventosService;
import br.gov.bradebex.esus.user.usuario.UsuarioDto;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.pec.model.auditoria.AuditoriaEventosTipoEnum;
import br.ufsc.bridge.pec.model.enums.StatusPedidoEnvioEnum;
import br.ufsc.bridge.pec.model.profissional.q4.QProfissional;
import br.ufsc.bridge.pec.model.unificacaobase.q4.QPedidoEnvioBase;
import br.ufsc.bridge.pec.model.usuario.Usuario;
import br.ufsc.bridge.pec.model.usuario.q4.QUsuario;

import com.querydsl.core.Tuple;
import com.obdelix.seriet10.common.business.exceptions.T10ErrorException;

import javax.security.auth.login.LoginException;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class LoginServiceImpl {

    private final DAO dao;
    private final AppConfig appConfig;
    private final AuditoriaEventosService auditoriaEventosService;

    /**
     * Valida um usuário no sistema dependendo do cpf e da senha
     *
     * @param usrCpf É o login fornecido para valida o usuário
     * @param pPassword é a senha do usuário
     * @return O usuário válido ou null caso o login ou a senha estejam vazios
     * @throws T10ErrorException Erro de acesso ao usuário no banco de dados
     * @throws LoginException é lançada em um login inválido.
     */
    public UsuarioDto validUser(final String usrCpf, final String pPassword)
            throws LoginException, T10ErrorException {
        // A null login or password returns null instead of throwing; a login or password that is
        // blank after trimming also falls through to null at the end.
        if (usrCpf == null || pPassword == null) {
            return null;
        }

        String user = usrCpf.trim();
        String password = pPassword.trim();

        if (user.length() > 0 && password.length() > 0) {

            Usuario usuario = null;
            boolean validPassword = false;
            // Any exception from the lookup or the password check is wrapped in T10ErrorException.
            // This includes fetchOne finding more than one user for a CPF.
            try {
                usuario = getUsuarioByCpf(user);
                if (usuario != null) {
                    validPassword = validPassword(usuario, password);
                }

            } catch (Exception e) {
                throw new T10ErrorException("Erro ao consultar usuário", e);
            }

            // An unknown CPF gets the same message as a wrong password, and no counter or audit
            // event is touched.
            if (usuario == null) {
                throw new LoginException("Login e/ou senha estão incorretos.");
            }

            // The block checks come before the password result is used, so a blocked user is
            // refused even with the right password, and the attempt counter stays unchanged.
            if (usuario.isBloqueado()) {
                AuditoriaEventosDTO auditoriaEventosDTO = new AuditoriaEventosDTO();
                auditoriaEventosDTO.setTipo(AuditoriaEventosTipoEnum.TENTATIVA_AUTENTICACAO_SEM_SUCESSO);
                auditoriaEventosDTO.setCodigoUsuario(usuario.getId());
                auditoriaEventosDTO.setDetalhes("Motivo: Usuário bloqueado. Login utilizado: " + usrCpf);
                auditoriaEventosService.createEvent(auditoriaEventosDTO);

                throw new LoginException(
                        "Você ultrapassou o número máximo de tentativas de "
                                + "login e o seu acesso foi bloqueado."
                                + " Entre em contato com o administrador do"
                                + " sistema para desbloquear o seu login.");
            } else if (Boolean.TRUE.equals(usuario.getBloqueadoUnificandoBases())) {
                String link = loadLinkPedidoEnvioBase();
                throw new LoginException("Essa instalação foi desativada. Para acessar a nova instalação énecessário acessar o link: " + link);
            }

            // A correct password resets the counter to zero, so earlier failures no longer count
            // toward the limit.
            if (validPassword) {
                usuario.setNumTentativasAcesso(0);
                dao.persist(usuario);

                AuditoriaEventosDTO auditoriaEventosDTO = new AuditoriaEventosDTO();
                auditoriaEventosDTO.setTipo(AuditoriaEventosTipoEnum.TENTATIVA_AUTENTICACAO_SUCESSO);
                auditoriaEventosDTO.setCodigoUsuario(usuario.getId());
                auditoriaEventosService.createEvent(auditoriaEventosDTO);

                return jpaToDto(usuario);
            } else {
                // A null counter counts as zero, so the first failure stores 1.
                if (usuario.getNumTentativasAcesso() == null) {
                    usuario.setNumTentativasAcesso(1);
                } else {
                    usuario.setNumTentativasAcesso(
                            usuario.getNumTentativasAcesso().intValue() + 1);
                }

                // The key is used exactly as written; when the setting is absent the limit
                // defaults to 10.
                Integer parametroNumeroTentativas = appConfig.getIntegerValue("LOGINNUNMEROTENTATIVAS");
                if (parametroNumeroTentativas == null) {
                    parametroNumeroTentativas = 10;
                }

                // The account is blocked once the counter reaches or passes the limit. For
                // example, with a limit of 10, a ninth failure stores 9 and stays open, while a
                // tenth failure stores 10 and blocks.
                boolean bloquearUsuario = parametroNumeroTentativas.compareTo(usuario.getNumTentativasAcesso()) <= 0;

                if (bloquearUsuario) {
                    usuario.setBloqueado(true);
                }

                // The raised counter and any block flag are persisted before the exception below
                // is thrown.
                dao.persist(usuario);

                if (bloquearUsuario) {
                    AuditoriaEventosDTO auditoriaEventosDTO = new AuditoriaEventosDTO();
                    auditoriaEventosDTO.setTipo(AuditoriaEventosTipoEnum.BLOQUEIO_CONTA_USUARIO);
                    auditoriaEventosDTO.setDetalhes("Login bloqueado: " + usrCpf);
                    auditoriaEventosService.createEventNewTransaction(auditoriaEventosDTO);

                    throw new LoginException("Você ultrapassou o número máximo de tentativas de login e o seu acesso foi bloqueado." + " Entre em contato com o administrador do sistema para desbloquear o seu login.");
                } else {
                    AuditoriaEventosDTO auditoriaEventosDTO = new AuditoriaEventosDTO();
                    auditoriaEventosDTO.setTipo(AuditoriaEventosTipoEnum.TENTATIVA_AUTENTICACAO_SEM_SUCESSO);
                    auditoriaEventosDTO.setDetalhes("Motivo: Login ou senha incorretos. Login utilizado: " + usrCpf);
                    auditoriaEventosService.createEventNewTransaction(auditoriaEventosDTO);
                }

                // The remaining count is the limit minus the stored counter. For example, a limit
                // of 10 with 3 failures reads "Após mais 7 tentativas".
                throw new LoginException("Login e/ou senha estão incorretos. Após mais " + (parametroNumeroTentativas - usuario.getNumTentativasAcesso()) + " tentativas o seu login será bloqueado.");
            }
        }
        return null;
    }

    /**
     * This returns the install link of the base-sending request whose status is not inactive.
     * fetchOne expects at most one such row and yields null when there is none.
     */
    private String loadLinkPedidoEnvioBase() {
        return dao.queryFactory()
                .from(QPedidoEnvioBase.pedidoEnvioBase)
                .where(QPedidoEnvioBase.pedidoEnvioBase.status.notIn(StatusPedidoEnvioEnum.getStatusInativo()))
                .select(QPedidoEnvioBase.pedidoEnvioBase.linkInstalacao)
                .fetchOne();
    }

    /**
     * A null user counts as a wrong password; otherwise the plain password is checked against the
     * stored hash by Encrypt.checkPassword.
     */
    public boolean validPassword(final Usuario usuario, final String password) {
        if (usuario != null) {
            return Encrypt.checkPassword(password, usuario.getSenha());
        }
        return false;
    }

    /**
     * The inner join means a professional with no linked user is not found, and a missing CPF
     * yields null.
     */
    private Usuario getUsuarioByCpf(final String cpf) {
        return dao.queryFactory().from(QProfissional.profissional).join(QProfissional.profissional.usuario(), QUsuario.usuario)
                .where(QProfissional.profissional.cpf.eq(cpf))
                .select(QUsuario.usuario).fetchOne();
    }

    /**
     * The name and CNS are read from the professional linked to this user's id, and the flags come
     * from the user entity itself.
     */
    private UsuarioDto jpaToDto(Usuario usuario) {
        Tuple tuple = dao.queryFactory().from(QProfissional.profissional)
                .where(QProfissional.profissional.usuario().id.eq(Long.valueOf(usuario.getId())))
                .select(QProfissional.profissional.nome(), QProfissional.profissional.cns).fetchOne();
        UsuarioDto dto = new UsuarioDto();
        dto.setUsuarioId(usuario.getId());
        dto.setNome(tuple.get(QProfissional.profissional.nome()));
        dto.setTermoUso(usuario.isTermoUso());
        dto.setCns(tuple.get(QProfissional.profissional.cns));
        dto.setForcarTrocaSenha(usuario.isForcarTrocaSenha());
        return dto;
    }

    public LoginServiceImpl(final DAO dao,
                            final AppConfig appConfig,
                            final AuditoriaEventosService auditoriaEventosService) {
        this.dao = dao;
        this.appConfig = appConfig;
        this.auditoriaEventosService = auditoriaEventosService;
    }

}
