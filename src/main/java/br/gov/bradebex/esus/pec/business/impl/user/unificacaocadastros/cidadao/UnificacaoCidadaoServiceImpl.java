/*
 * Unifies several citizen registrations into one new record. merge drives the process. First,
 * mergeCidadao copies the principal's form into a newly saved record, fills in CNS, CPF and CADSUS
 * sync data from the old records, deactivates them and relinks their group rows. merge then
 * collects a prontuário for each old record and passes the new prontuário id and that list to
 * per-area merge services in a fixed order, two of which return maps used by later steps. It
 * finishes by updating death-related actions, cancelling future appointments for a deceased
 * citizen and writing an audit event listing every id involved, all through one shared
 * EntityManager that mixes bulk update clauses with entity edits.
 */
package br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.cidadao;

import br.gov.bradebex.esus.CidadaoForm;
import br.gov.bradebex.esus.CidadaoService;
import br.gov.bradebex.esus.PessoaFisicaImagemForm;
import br.gov.bradebex.esus.ProntuarioService;
import br.gov.bradebex.esus.cds.common.api.auditoriaeventos.AuditoriaEventosDTO;
import br.gov.bradebex.esus.cds.services.api.auditoriaeventos.AuditoriaEventosService;
import br.gov.bradebex.esus.cds.services.impl.auditoriaeventos.AuditoriaEventosHelper;
import br.gov.bradebex.esus.cidadao.CidadaoKeyType;
import br.gov.bradebex.esus.model.res.CidadaoGrupo;
import br.gov.bradebex.esus.model.res.HistoricoUnificacao;
import br.gov.bradebex.esus.model.res.QCidadaoGrupo;
import br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.cidadao.listaespera.UnificacaoListaEsperaServiceImpl;
import br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.cidadao.nucleofamiliar.UnificacaoNucleoFamiliarServiceImpl;
import br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.cidadao.prontuario.AtendimentoDomiciliarMergeServiceImpl;
import br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.cidadao.prontuario.ProntuarioGrupoServiceImpl;
import br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.cidadao.prontuario.ProntuarioUnidadeSaudeMergeServiceImpl;
import br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.cidadao.prontuario.UnificacaoAgendadoServiceImpl;
import br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.cidadao.prontuario.UnificacaoAlergiasServiceImpl;
import br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.cidadao.prontuario.UnificacaoAntecedentesServiceImpl;
import br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.cidadao.prontuario.UnificacaoEquipeResponsavelServiceImpl;
import br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.cidadao.prontuario.UnificacaoExamesServiceImpl;
import br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.cidadao.prontuario.UnificacaoLembreteServiceImpl;
import br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.cidadao.prontuario.UnificacaoMedicamentosUsoContinuoServiceImpl;
import br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.cidadao.prontuario.UnificacaoNeuroServiceImpl;
import br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.cidadao.prontuario.UnificacaoPreNatalServiceImpl;
import br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.cidadao.prontuario.UnificacaoProblemasServiceImpl;
import br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.cidadao.prontuario.UnificacaoRegulacaoServiceImpl;
import br.gov.bradebex.esus.persistence.querydslsql.meta.QTbCidadao;
import br.gov.bradebex.esus.prontuario.ProntuarioDto;
import br.gov.bradebex.esus.sql.SQLContext;
import br.gov.bradebex.esus.user.cidadao.CidadaoUtils;
import br.ufsc.bridge.pec.backend.app.config.properties.flags.Flags;
import br.ufsc.bridge.pec.backend.app.config.security.UserPrincipal;
import br.ufsc.bridge.pec.backend.common.util.DateUtils;
import br.ufsc.bridge.pec.backend.integration.CancelarAgendamentosFuturosCidadaoService;
import br.ufsc.bridge.pec.backend.module.usuario.model.UsuarioSessaoDto;
import br.ufsc.bridge.pec.model.auditoria.AuditoriaEventosTipoEnum;
import br.ufsc.bridge.pec.model.auditoria.AuditoriaEventosTipoRegistroAfetadoEnum;
import br.ufsc.bridge.pec.model.cidadao.Cidadao;
import br.ufsc.bridge.pec.model.cidadao.QCidadao;
import br.ufsc.bridge.pec.model.enums.StatusDocumentosCidadao;
import br.ufsc.bridge.pec.model.profissional.Profissional;
import br.ufsc.bridge.pec.model.unificacaobase.QCidadaoUnificacaoBase;

import com.mysema.query.NonUniqueResultException;
import com.mysema.query.Tuple;
import com.mysema.query.jpa.impl.JPAQuery;
import com.mysema.query.jpa.impl.JPAUpdateClause;
import com.obdelix.seriet10.common.business.exceptions.T10Exception;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ejb.EsusAutowired;
import javax.ejb.Stateless;
import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@Stateless
public class UnificacaoCidadaoServiceImpl {

    private static final Logger log = LoggerFactory.getLogger(UnificacaoCidadaoServiceImpl.class);

    @PersistenceContext(unitName = "default")
    private EntityManager em;

    @Inject
    private SQLContext sqlContext;

    @EsusAutowired
    private CidadaoService cidadaoService;

    @EsusAutowired
    private ProntuarioService prontuarioService;

    @EsusAutowired
    private ProntuarioGrupoServiceImpl prontuarioHistoricoGrupoServiceImpl;

    @EsusAutowired
    private UnificacaoAlergiasServiceImpl prontuarioAlergiaMergeServiceImpl;

    @EsusAutowired
    private UnificacaoProblemasServiceImpl prontuarioProblemasMergeServiceImpl;

    @EsusAutowired
    private UnificacaoAntecedentesServiceImpl prontuarioAntecedenteMergeServiceImpl;

    @EsusAutowired
    private UnificacaoLembreteServiceImpl prontuarioLembreteMergeServiceImpl;

    @EsusAutowired
    private UnificacaoExamesServiceImpl prontuarioExameMergeServiceImpl;

    @EsusAutowired
    private UnificacaoPreNatalServiceImpl unificacaoPreNatalServiceImpl;

    @EsusAutowired
    private AtendimentoDomiciliarMergeServiceImpl atendimentoDomiciliarMergeServiceImpl;

    @EsusAutowired
    private UnificacaoNucleoFamiliarServiceImpl unificacaoNucleoFamiliarService;

    @EsusAutowired
    private UnificacaoMedicamentosUsoContinuoServiceImpl unificacaoMendicamentosServiceImpl;

    @EsusAutowired
    private ProntuarioUnidadeSaudeMergeServiceImpl prontuarioUnidadeSaudeMergeServiceImpl;

    @EsusAutowired
    private UnificacaoAgendadoServiceImpl unificacaoAgendadoServiceImpl;

    @EsusAutowired
    private AuditoriaEventosService auditoriaEventosService;

    @EsusAutowired
    private UnificacaoEquipeResponsavelServiceImpl unificacaoEquipeResponsavelServiceImpl;

    @Inject
    private AuditoriaEventosHelper auditoriaEventosHelper;

    @Inject
    private UnificacaoNeuroServiceImpl unificacaoNeuroServiceImpl;

    @Inject
    private UnificacaoListaEsperaServiceImpl unificacaoListaEsperaServiceImpl;

    @Inject
    private UnificacaoRegulacaoServiceImpl unificacaoRegulacaoService;

    @Inject
    private CancelarAgendamentosFuturosCidadaoService cancelarAgendamentosFuturosCidadaoService;

    /**
     * Feature flags read at call time; they decide whether the regulação merge and the
     * base-unification document step run.
     */
    @Autowired
    private Flags flags;

    /**
     * coSeqCidadaos holds the secondary records; the master id arrives separately and is appended
     * to the working lists built here.
     */
    public void merge(final Long coSeqCidadaoMaster, final Collection<Long> coSeqCidadaos, final UserPrincipal userPrincipal) throws T10Exception {
        final UsuarioSessaoDto usuario = userPrincipal.getUsuario();
        // The id of the user's current access, used only by the responsible-team merge.
        final Long lotacaoId = userPrincipal.getAcesso().getId();

        final Long profissionalId = usuario.getProfissionalId();
        // mergeCidadao must run first: it creates the new record that every later step targets and
        // deactivates the old ones.
        final Long idNewCidadao = mergeCidadao(coSeqCidadaoMaster, coSeqCidadaos, profissionalId);

        // loadOrCreate gives the new record a prontuário if it has none yet, so each per-area
        // merge has a target id.
        final Long idNewProntuario = prontuarioService.loadOrCreateProntuarioByIdCidadao(idNewCidadao).getId();

        // Capacity is the secondaries plus the master; the order is secondaries first, master
        // last, matching newCoSeqCidadaos.
        final List<Long> coSeqProntuariosForMerge = new ArrayList<>(coSeqCidadaos.size() + 1);
        final List<Long> newCoSeqCidadaos = new ArrayList<>(coSeqCidadaos);
        newCoSeqCidadaos.add(coSeqCidadaoMaster);

        // Each old record also gets a prontuário created if missing, so the source list holds one
        // id per old record.
        for (Long coSeqCidadao : newCoSeqCidadaos) {
            final ProntuarioDto prontuarioByIdCidadaoForMerge = prontuarioService.loadOrCreateProntuarioByIdCidadao(coSeqCidadao);
            final Long coSeqProntuario = prontuarioByIdCidadaoForMerge.getId();
            coSeqProntuariosForMerge.add(coSeqProntuario);
        }


        // Sub-groups of all source prontuários are selected and repointed to the new prontuário,
        // and the scheduling situation is then updated for those same sub-groups.
        final List<Long> subGruposProntuario = prontuarioHistoricoGrupoServiceImpl.selecionaSubGruposProntuario(coSeqProntuariosForMerge);
        prontuarioHistoricoGrupoServiceImpl.updateProntuarioGrupo(idNewProntuario, subGruposProntuario);

        unificacaoAgendadoServiceImpl.atualizarSituacaoCadastroCidadaoAgendamento(subGruposProntuario);
        prontuarioAlergiaMergeServiceImpl.merge(idNewProntuario, coSeqProntuariosForMerge);
        // The pre-natal merge below takes this map as input, so problemas must be merged
        // before pre-natal.
        final Map<Long, Long> problemasPreNatal = prontuarioProblemasMergeServiceImpl.merge(idNewProntuario, coSeqProntuariosForMerge);
        prontuarioAntecedenteMergeServiceImpl.merge(idNewProntuario, coSeqProntuariosForMerge);
        prontuarioLembreteMergeServiceImpl.merge(idNewProntuario, coSeqProntuariosForMerge);
        // The map returned by the exam merge is kept only for the regulação step further down.
        final Map<Long, Long> examesRequisitadosMap = prontuarioExameMergeServiceImpl.merge(idNewProntuario, coSeqProntuariosForMerge);
        unificacaoMendicamentosServiceImpl.merge(idNewProntuario, coSeqProntuariosForMerge);

        unificacaoPreNatalServiceImpl.merge(idNewProntuario, problemasPreNatal);
        atendimentoDomiciliarMergeServiceImpl.merge(idNewProntuario, coSeqProntuariosForMerge);

        // Three separate neuro merges, each over the same source list.
        unificacaoNeuroServiceImpl.mergeMarco(idNewProntuario, coSeqProntuariosForMerge);
        unificacaoNeuroServiceImpl.mergeAlteracaoFenotipica(idNewProntuario, coSeqProntuariosForMerge);
        unificacaoNeuroServiceImpl.mergeFatorRisco(idNewProntuario, coSeqProntuariosForMerge);

        // The team and waiting-list merges work on citizen ids rather than prontuário ids; the
        // waiting-list merge receives only the new id.
        unificacaoEquipeResponsavelServiceImpl.mergeEquipesResponsaveis(idNewCidadao, coSeqCidadaoMaster, coSeqCidadaos, lotacaoId);
        unificacaoListaEsperaServiceImpl.merge(idNewCidadao);

        // Regulação is merged only when the pilot flag is on, and then it receives the exam map
        // built above.
        if (flags.pilotoIntegracaoRegulacaoEnabled()) {
            unificacaoRegulacaoService.merge(idNewProntuario, coSeqProntuariosForMerge, examesRequisitadosMap);
        }

        auditoriaEventosHelper.registerRegistroAfetado(AuditoriaEventosTipoRegistroAfetadoEnum.CIDADAO, idNewCidadao);

        // Order matters: getDescricaoAuditoriaUnificacao prints the first element as the resulting
        // record and the second as the principal, so the new id goes first and the master second.
        final List<Long> idCidadaosAuditoria = new ArrayList<>();
        idCidadaosAuditoria.add(idNewCidadao);
        idCidadaosAuditoria.add(coSeqCidadaoMaster);
        idCidadaosAuditoria.addAll(coSeqCidadaos);

        final AuditoriaEventosDTO eventoAuditoria = new AuditoriaEventosDTO();
        eventoAuditoria.setTipo(AuditoriaEventosTipoEnum.UNIFICACAO_CADASTROS);
        eventoAuditoria.setDetalhes(getDescricaoAuditoriaUnificacao(idCidadaosAuditoria));
        eventoAuditoria.setCodigoUsuario(profissionalId);

        // Death-related actions are updated before the entity is read back. Future appointments
        // are cancelled only when faleceu is exactly TRUE and a death date is set, so a null flag
        // or a missing date skips the cancellation.
        cidadaoService.updateCidadaoAcoesByStatusFaleceu(idNewCidadao);
        final Cidadao cidadao = em.find(Cidadao.class, idNewCidadao);
        final LocalDate dataObito = DateUtils.asLocalDate(cidadao.getDataObito());
        if(Boolean.TRUE.equals(cidadao.getFaleceu()) && dataObito != null) {
            cancelarAgendamentosFuturosCidadaoService.cancelarNotificarAgendamentoCidadaoFaleceu(cidadao, userPrincipal);
        }

        // The audit event is created last, after every merge step and any cancellation have run.
        auditoriaEventosService.createEvent(eventoAuditoria);
    }

    /**
     * Builds the three-line audit text. It removes the first two elements from the list it is
     * given, so the caller's list is changed and must hold at least two ids. Example: [900, 10,
     * 11, 12] yields resultante '900', principal '10' and secundários '11,12'; with [900, 10] the
     * last line reads ids ''.
     */
    public String getDescricaoAuditoriaUnificacao(final List<Long> idsCadastrosUnificados) {
        final Long idMaster = idsCadastrosUnificados.remove(0);
        final Long idPrincipal = idsCadastrosUnificados.remove(0);

        final StringBuilder sb = new StringBuilder();

        sb.append("Cadastro resultante: id \'");
        sb.append(idMaster);
        sb.append("\'");
        sb.append(System.lineSeparator());
        sb.append("Cadastro principal: id \'");
        sb.append(idPrincipal);
        sb.append("\'");
        sb.append(System.lineSeparator());
        sb.append("Cadastros secundários: ids \'");
        sb.append(StringUtils.join(idsCadastrosUnificados, ","));
        sb.append("\'");

        return sb.toString();
    }

    /**
     * Creates the combined record from the principal's form and returns its id, after choosing the
     * CNS and CPF, deactivating the old rows, setting the CADSUS data, saving, writing history,
     * relinking groups and merging the family core and health units.
     */
    public Long mergeCidadao(final Long coSeqCidadaoPrincipal, final Collection<Long> coSeqCidadaos, Long codProfissional) throws T10Exception {
        final CidadaoForm cidadaoMaster = cidadaoService.load(new CidadaoKeyType(coSeqCidadaoPrincipal, null));
        // The key ids are cleared before saving; from then on, the id returned by saveAndReturnKey
        // is used as the new record.
        cidadaoMaster.getCidadaoKey().setCidadaoId(null);
        cidadaoMaster.getCidadaoKey().setUnidadeSaudeId(null);

        cidadaoMaster.setPossuiProntuario(null);
        cidadaoMaster.setAtivo(true);

        // listAll starts with only the secondaries; the CNS lookup below runs before the principal
        // is appended, so it never picks the principal's own CNS from the database.
        final List<Long> listAll = new ArrayList<>();
        listAll.addAll(coSeqCidadaos);

        // A definitive CNS on the principal is kept as is; otherwise the secondaries are searched.
        if(!CidadaoUtils.isCnsDefinitivo(cidadaoMaster.getCns())) {
            atualizaCnsCidadaoMaster(cidadaoMaster, listAll);
        }

        listAll.add(coSeqCidadaoPrincipal);

        // Looks for a non-null CPF across all records, principal included. If the query raises
        // NonUniqueResultException, the error is logged, theCpf stays null and the principal's own
        // CPF is kept.
        String theCpf = null;
        try {
            theCpf = (String) sqlContext.newQuery()
                .from(QTbCidadao.tbCidadao)
                .where(QTbCidadao.tbCidadao.coSeqCidadao.in(listAll).and(QTbCidadao.tbCidadao.nuCpf.isNotNull()))
                .singleResult(QTbCidadao.tbCidadao.nuCpf);
        } catch (NonUniqueResultException e) {
            // Validação deveria evitar esse erro, mas ok..
            log.error("Validação deveria evitar esse erro, mas ok: " + e.getMessage());
        }

        // An empty string counts as no CPF, so it never overwrites the form's value.
        if (StringUtils.isNotEmpty(theCpf)) {
            cidadaoMaster.setCpf(theCpf);
            cidadaoMaster.setTerritorioUtilizaCpf(true);
        }

        // Image ids are cleared, like the key ids above, before the form is saved as the new
        // record.
        if(cidadaoMaster.getImages() != null && !cidadaoMaster.getImages().isEmpty()) {
            for (PessoaFisicaImagemForm imagem : cidadaoMaster.getImages()) {
                imagem.setId(null);
            }
        }

        // Bulk update of every old record, principal included. It runs before the save, so the new
        // record is not in listAll and stays active. As a bulk JPQL update, it does not change
        // entities already loaded in the EntityManager.
        new JPAUpdateClause(em, QCidadao.cidadao)
                .set(QCidadao.cidadao.ativoParaExibicao, false)
                .set(QCidadao.cidadao.ativo, false)
                .set(QCidadao.cidadao.unificado, true)
                .where(QCidadao.cidadao.id.in(listAll))
                .execute();

        // The latest CADSUS update date among all old records; when none was ever synced, the max
        // is null and stRegistroCadsus becomes false.
        final Date dtUltimaSincronizacaoCadSus = getDtUltimaSincronizacaoCADSUS(listAll);
        cidadaoMaster.setAtualizacaoCadsus(dtUltimaSincronizacaoCadSus);
        cidadaoMaster.setStRegistroCadsus(dtUltimaSincronizacaoCadSus != null);
        cidadaoMaster.setUnificado(true);
        cidadaoMaster.setOrigemUnificacao(true);

        final Long idNewCidadao = cidadaoService.saveAndReturnKey(cidadaoMaster).getCidadaoId();

        // The history row is written after the save, since it looks up the new record's group.
        inserirHistoricoUnificacao(idNewCidadao, codProfissional);

        atualizarCidadaoGrupos(idNewCidadao, listAll);
        if(flags.unificacaoBaseEnabled()) {
            reinserirDocumentosOriundosUnificacaoBase(listAll);
        }

        unificacaoNucleoFamiliarService.merge(cidadaoMaster, coSeqCidadaoPrincipal, coSeqCidadaos);
        prontuarioUnidadeSaudeMergeServiceImpl.merge(idNewCidadao, coSeqCidadaoPrincipal, coSeqCidadaos);

        return idNewCidadao;
    }

    /**
     * Records who unified and when. The group lookup uses uniqueResult, so it expects at most one
     * group row for the new record; more than one makes Querydsl throw NonUniqueResultException.
     * getReference links the professional without loading it.
     */
    private void inserirHistoricoUnificacao(final Long idNewCidadao, final Long codProfissional) {
        final CidadaoGrupo cidadaoGrupoEntity = new JPAQuery(em)
                .from(QCidadaoGrupo.cidadaoGrupo)
                .where(QCidadaoGrupo.cidadaoGrupo.cidadao().id.eq(idNewCidadao))
                .uniqueResult(QCidadaoGrupo.cidadaoGrupo);

        final HistoricoUnificacao historicoUnificacao = new HistoricoUnificacao();
        historicoUnificacao.setCidadaoGrupo(cidadaoGrupoEntity);
        historicoUnificacao.setProfissional(em.getReference(Profissional.class, codProfissional));
        historicoUnificacao.setDtUnificacao(new Date());

        em.persist(historicoUnificacao);
    }

    /**
     * A single aggregate query over all the ids; the result is null when no row has a date.
     */
    private Date getDtUltimaSincronizacaoCADSUS(final List<Long> idsCidadaos) {
        final QCidadao cidadao = QCidadao.cidadao;

        return new JPAQuery(em).from(cidadao)
                .where(cidadao.id.in(idsCidadaos))
                .uniqueResult(cidadao.dtAtualizadoCADSUS.max());
    }

    /**
     * Every group row owned by an old record is pointed at the new record as both unified and
     * master citizen, stamped with one shared timestamp. Rows that named that old record as master
     * are then moved to the new one, flattening earlier merges. Example: from a previous
     * unification, record 5's row has master 10; merging 10 into 900 sets record 10's row to
     * master 900, and updateCidadaoMaster(900, 10) moves record 5's row to master 900 as well.
     */
    private void atualizarCidadaoGrupos(final Long idNewCidadao, final List<Long> idsCidadaosDesativar) {
        final Cidadao cidadaoMaster = em.getReference(Cidadao.class, idNewCidadao);

        final List<CidadaoGrupo> cidadaoGrupos = new JPAQuery(em)
                .from(QCidadaoGrupo.cidadaoGrupo)
                .where(QCidadaoGrupo.cidadaoGrupo.cidadao().id.in(idsCidadaosDesativar))
                .list(QCidadaoGrupo.cidadaoGrupo);

        final Date dataAtualizacao = new Date();
        for(final CidadaoGrupo cidadaoGrupo : cidadaoGrupos) {
            cidadaoGrupo.setCidadaoUnificado(cidadaoMaster);
            cidadaoGrupo.setCidadaoMaster(cidadaoMaster);
            cidadaoGrupo.setDataAtualizacao(dataAtualizacao);
            em.persist(cidadaoGrupo);
            // getCidadao() here is the old record that owns the row, not the new one.
            updateCidadaoMaster(cidadaoMaster, cidadaoGrupo.getCidadao().getId());
        }
    }

    /**
     * Only base-unification rows in DOCUMENTOS_DUPLICADOS state are read. A stored CNS or CPF is
     * written back to the old citizen row only where that row's field is empty, so existing
     * documents are never overwritten. Example: a row with a stored CNS and CPF whose citizen has
     * no CNS but does have a CPF gets only its CNS restored.
     */
    private void reinserirDocumentosOriundosUnificacaoBase(final List<Long> listAll) {
        final List<Tuple> tuples = new JPAQuery(em)
                .from(QCidadaoUnificacaoBase.cidadaoUnificacaoBase)
                .join(QCidadaoUnificacaoBase.cidadaoUnificacaoBase.cidadao(), QCidadao.cidadao)
                .where(QCidadaoUnificacaoBase.cidadaoUnificacaoBase.cidadao().id.in(listAll))
                .where(QCidadaoUnificacaoBase.cidadaoUnificacaoBase.statusDocumentosCidadao.eq(StatusDocumentosCidadao.DOCUMENTOS_DUPLICADOS))
                .list(QCidadao.cidadao.id,
                        QCidadao.cidadao.cns,
                        QCidadao.cidadao.cpf,
                        QCidadaoUnificacaoBase.cidadaoUnificacaoBase.cns,
                        QCidadaoUnificacaoBase.cidadaoUnificacaoBase.cpf);

        for(Tuple tuple : tuples) {
            JPAUpdateClause cidadaoUpdateDoc = new JPAUpdateClause(em, QCidadao.cidadao)
                    .where(QCidadao.cidadao.id.eq(tuple.get(QCidadao.cidadao.id)));

            boolean hasCnsToReinsert = StringUtils.isNotEmpty(tuple.get(QCidadaoUnificacaoBase.cidadaoUnificacaoBase.cns)) && StringUtils.isEmpty(tuple.get(QCidadao.cidadao.cns));
            boolean hasCpfToReinsert = StringUtils.isNotEmpty(tuple.get(QCidadaoUnificacaoBase.cidadaoUnificacaoBase.cpf)) && StringUtils.isEmpty(tuple.get(QCidadao.cidadao.cpf));

            if (hasCnsToReinsert) {
                cidadaoUpdateDoc.set(QCidadao.cidadao.cns, tuple.get(QCidadaoUnificacaoBase.cidadaoUnificacaoBase.cns));
            }

            if (hasCpfToReinsert) {
                cidadaoUpdateDoc.set(QCidadao.cidadao.cpf, tuple.get(QCidadaoUnificacaoBase.cidadaoUnificacaoBase.cpf));
            }

            // With nothing to restore, the update would have no set clause, so it is skipped.
            if (!hasCpfToReinsert && !hasCnsToReinsert) {
                continue;
            }

            cidadaoUpdateDoc.execute();
        }

        // All matching rows are marked MANUALMENTE_UNIFICADO whether or not anything was restored,
        // so the DOCUMENTOS_DUPLICADOS filter no longer selects them.
        new JPAUpdateClause(em, QCidadaoUnificacaoBase.cidadaoUnificacaoBase)
                .set(QCidadaoUnificacaoBase.cidadaoUnificacaoBase.statusDocumentosCidadao, StatusDocumentosCidadao.MANUALMENTE_UNIFICADO)
                .where(QCidadaoUnificacaoBase.cidadaoUnificacaoBase.cidadao().id.in(listAll))
                .where(QCidadaoUnificacaoBase.cidadaoUnificacaoBase.statusDocumentosCidadao.eq(StatusDocumentosCidadao.DOCUMENTOS_DUPLICADOS))
                .execute();
    }

    /**
     * Re-points to the new record every group row whose master is idCidadao; each row is stamped
     * with its own new Date.
     */
    private void updateCidadaoMaster(final Cidadao cidadaoMaster, final Long idCidadao) {
        final List<CidadaoGrupo> cidadaoGrupos = new JPAQuery(em).from(QCidadaoGrupo.cidadaoGrupo)
                .where(QCidadaoGrupo.cidadaoGrupo.cidadaoMaster().id.eq(idCidadao))
                .list(QCidadaoGrupo.cidadaoGrupo);

        for (CidadaoGrupo cidadaoGrupo : cidadaoGrupos) {
            cidadaoGrupo.setCidadaoMaster(cidadaoMaster);
            cidadaoGrupo.setDataAtualizacao(new Date());
            em.persist(cidadaoGrupo);
        }
    }

    /**
     * Two passes over the secondaries that have a non-null CNS, in query order. The first pass
     * takes the first definitive CNS. If none is found and the principal already has a non-empty,
     * non-definitive CNS, that CNS is kept. Only when the principal has no CNS does the second
     * pass take the first non-empty one. Example: principal CNS empty, secondaries with a
     * non-definitive A and an empty value, so A is chosen.
     */
    private void atualizaCnsCidadaoMaster(final CidadaoForm cidadaoMaster, final List<Long> cadastrosSecundarios) {
        final QCidadao qCidadao = QCidadao.cidadao;

        final List<Tuple> loadCadastrosSecundarios = loadCidadaosToMergeWithCns(cadastrosSecundarios);

        for(Tuple cidadao : loadCadastrosSecundarios) {

            if(CidadaoUtils.isCnsDefinitivo(cidadao.get(qCidadao.cns))) {
                cidadaoMaster.setCns(cidadao.get(qCidadao.cns));
                break;
            }
        }

        if(StringUtils.isNotEmpty(cidadaoMaster.getCns())) {
            return;
        }

        for(Tuple cidadao : loadCadastrosSecundarios) {
            if(StringUtils.isNotEmpty(cidadao.get(qCidadao.cns))) {
                cidadaoMaster.setCns(cidadao.get(qCidadao.cns));
                break;
            }
        }
    }

    /**
     * Returns only rows with a non-null CNS, as (id, cns) tuples; no ordering is applied, so the
     * passes above depend on the database's order.
     */
    private List<Tuple> loadCidadaosToMergeWithCns(final List<Long> ids) {
        final JPAQuery query = new JPAQuery(em);
        query.from(QCidadao.cidadao);
        query.where(QCidadao.cidadao.id.in(ids).and(QCidadao.cidadao.cns.isNotNull()));

        return query.list(QCidadao.cidadao.id, QCidadao.cidadao.cns);
    }

}
