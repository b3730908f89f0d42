/*
 * Finds the allocations (lotações) of a user's units that are enabled for collective-activity
 * forms and loads their sync DTOs. getUnidadeSaudeACSubQuery produces a subquery of qualifying
 * unit ids and CNES codes. getIdsLotacoesAC joins all allocations against that subquery, through
 * the alias paths declared at the top, to collect allocation ids. getLotacao and getLotacoes turn
 * those ids into DTOs through a query command.
 */
package br.gov.bradebex.esus.pec.business.impl.service.ac;

import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbLotacao.tbLotacao;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbProf.tbProf;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbUnidadeSaude.tbUnidadeSaude;
import static br.ufsc.bridge.pec.backend.module.Resources.cds;

import br.gov.bradebex.esus.pec.business.impl.service.ac.command.LotacaoSyncDtoACQueryCommand;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QRlAtorPapelPerfil;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbAtorPapel;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbLotacao;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbPerfil;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbPerfilRecurso;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbUnidadeSaude;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbUsuario;
import br.gov.bradebex.esus.sql.query.SQLContext;
import br.gov.bradebex.esus.sql.query.executor.SqlQueryCommandExecutor;
import br.gov.bradebex.esus.sync.common.protocol.filter.pec.LotacaoFilterTransport;
import br.gov.bradebex.esus.syncserver.common.api.LotacaoSyncDTO;
import br.ufsc.bridge.pec.model.papel.TipoAtorPapel;

import com.querydsl.core.Tuple;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.SimplePath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.SQLQuery;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Component;

@Component
public class LotacaoACSyncServiceImpl {

    /**
     * Alias "sub" for the subquery plus two column paths on it; their names must match the column
     * aliases given in getUnidadeSaudeACSubQuery's select.
     */
    public static final SimplePath<Void> subUbsAC = Expressions.path(Void.class, "sub");
    public static final NumberPath<Long> idUbsSub = Expressions.numberPath(Long.class, subUbsAC, "co_unidade_saude");
    public static final StringPath cnesUbsSub = Expressions.stringPath(subUbsAC, "nu_cnes");

    @Inject
    private SQLContext context;

    /**
     * Returns ids of every allocation, of any professional, at a unit where the given user holds a
     * qualifying allocation.
     */
    public Set<Long> getIdsLotacoesAC(long usuarioId, LotacaoFilterTransport filter) {
        SQLQuery<?> query = context.query().from(tbLotacao);
        SQLQuery<Tuple> unidadeSaudeACSubQuery = getUnidadeSaudeACSubQuery(usuarioId);

        // With a CNES filter the allocation's unit is matched to the subquery by CNES through
        // tb_unidade_saude; without one it is matched directly by unit id.
        if (filter != null && CollectionUtils.isNotEmpty(filter.getCnesUnidadesSaude())) {
            query.join(tbUnidadeSaude).on(tbUnidadeSaude.coSeqUnidadeSaude.eq(tbLotacao.coUnidadeSaude));
            query.join(unidadeSaudeACSubQuery, subUbsAC).on(
                    tbUnidadeSaude.nuCnes.eq(cnesUbsSub)
            );
        } else {
            query.join(unidadeSaudeACSubQuery, subUbsAC).on(tbLotacao.coUnidadeSaude.eq(idUbsSub));
        }

        // The subquery can list the same unit once per matching profile, so joins may repeat an
        // allocation; the set removes repeats.
        return new HashSet<>(query.select(tbLotacao.coAtorPapel).fetch());
    }

    /**
     * Lists the id and CNES of units where the user has an active allocation whose active profile
     * grants the resource cds.fichaAtividadeColetiva.cadastrar.
     */
    public SQLQuery<Tuple> getUnidadeSaudeACSubQuery(long usuarioId) {
        // These aliases are distinct from the static tbLotacao and tbUnidadeSaude used by the
        // outer query, so the two scopes do not clash when the subquery is embedded.
        QTbUsuario tbUsuario = new QTbUsuario("tb_usuario_sub");
        QTbAtorPapel tbAtorPapel = new QTbAtorPapel("tb_ator_papel_sub");
        QTbLotacao tbLotacao = new QTbLotacao("tb_lotacao_sub");
        QRlAtorPapelPerfil rlAtorPapelPerfil = new QRlAtorPapelPerfil("rl_ator_papel_perfil_sub");
        QTbPerfil tbPerfil = new QTbPerfil("tb_perfil_sub");
        QTbPerfilRecurso tbPerfilRecurso = new QTbPerfilRecurso("tb_perfil_recurso");
        QTbUnidadeSaude tbUnidadeSaude = new QTbUnidadeSaude("tb_unidade_saude_sub");

        SQLQuery<?> sub = context.subQuery().from(tbUsuario).join(tbProf).on(tbUsuario.coSeqUsuario.eq(tbProf.coUsuario))
                .join(tbAtorPapel).on(tbProf.coSeqProf.eq(tbAtorPapel.coProf))
                .join(tbLotacao).on(tbAtorPapel.coSeqAtorPapel.eq(tbLotacao.coAtorPapel))
                .join(rlAtorPapelPerfil).on(tbLotacao.coAtorPapel.eq(rlAtorPapelPerfil.coAtorPapel))
                .join(tbPerfil).on(rlAtorPapelPerfil.coPerfil.eq(tbPerfil.coSeqPerfil))
                .join(tbPerfilRecurso).on(tbPerfil.coSeqPerfil.eq(tbPerfilRecurso.coPerfil))
                .join(tbUnidadeSaude).on(tbLotacao.coUnidadeSaude.eq(tbUnidadeSaude.coSeqUnidadeSaude));

        sub.where(tbUsuario.coSeqUsuario.eq(usuarioId));
        sub.where(tbPerfilRecurso.noRecurso.eq(cds.fichaAtividadeColetiva.cadastrar.uri()));
        sub.where(tbPerfil.stAtivo.eq(1));
        sub.where(tbAtorPapel.stAtivo.eq(1));
        sub.where(tbAtorPapel.noTipoAtorPapel.eq(TipoAtorPapel.LOTACAO.name()));

        // Column aliases taken from the static paths, so the outer query can read these columns as
        // sub.co_unidade_saude and sub.nu_cnes.
        return sub.select(tbUnidadeSaude.coSeqUnidadeSaude.as(idUbsSub.getMetadata().getName()),
                tbUnidadeSaude.nuCnes.as(cnesUbsSub.getMetadata().getName()));
    }

    /**
     * Returns null when no DTO is built for the id.
     */
    public LotacaoSyncDTO getLotacao(Long id) {
        List<LotacaoSyncDTO> lotacoes = getLotacoes(Collections.singleton(id));
        return (lotacoes == null || lotacoes.isEmpty()) ? null : lotacoes.get(0);
    }

    public List<LotacaoSyncDTO> getLotacoes(Set<Long> ids) {
        return new SqlQueryCommandExecutor(context).executeQuery(new LotacaoSyncDtoACQueryCommand(), ids);
    }
}
