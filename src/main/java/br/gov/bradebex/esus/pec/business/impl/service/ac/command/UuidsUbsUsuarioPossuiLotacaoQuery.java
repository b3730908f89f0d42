/*
 * Finds the CNES numbers of the health units where a given user has an active ator papel of type
 * LOTACAO whose active profile grants the collective-activity registration resource. The query
 * walks from usuario to prof, ator papel, lotacao, profile link, perfil, perfil recurso and
 * unidade saude with inner joins only. A missing link at any step therefore drops the row. It runs
 * on the SQLContext given to the constructor and returns distinct values.
 */
package br.gov.bradebex.esus.pec.business.impl.service.ac.command;

import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QRlAtorPapelPerfil;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbAtorPapel;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbLotacao;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbPerfil;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbPerfilRecurso;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbProf;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbUnidadeSaude;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbUsuario;
import br.gov.bradebex.esus.sql.query.SQLContext;
import br.ufsc.bridge.pec.backend.module.Resources;
import br.ufsc.bridge.pec.model.papel.TipoAtorPapel;

import java.util.List;

public class UuidsUbsUsuarioPossuiLotacaoQuery {
    private final SQLContext context;

    public UuidsUbsUsuarioPossuiLotacaoQuery(final SQLContext context) {
        this.context = context;
    }

    /**
     * A user with no professional record, no lotacao or no qualifying profile gets an empty list,
     * not an error.
     */
    public List<String> list(final long usuarioId) {
        // distinct collapses a unit reached through several profiles or lotacoes. For example, two
        // qualifying profiles on one lotacao still give a single nuCnes.
        return this.context.query()
                .from(QTbUsuario.tbUsuario)
                .join(QTbProf.tbProf)
                .on(QTbUsuario.tbUsuario.coSeqUsuario.eq(QTbProf.tbProf.coUsuario))
                .join(QTbAtorPapel.tbAtorPapel)
                .on(QTbProf.tbProf.coSeqProf.eq(QTbAtorPapel.tbAtorPapel.coProf))
                .join(QTbLotacao.tbLotacao)
                .on(QTbAtorPapel.tbAtorPapel.coSeqAtorPapel.eq(QTbLotacao.tbLotacao.coAtorPapel))
                .join(QRlAtorPapelPerfil.rlAtorPapelPerfil)
                .on(QTbLotacao.tbLotacao.coAtorPapel.eq(QRlAtorPapelPerfil.rlAtorPapelPerfil.coAtorPapel))
                .join(QTbPerfil.tbPerfil)
                .on(QRlAtorPapelPerfil.rlAtorPapelPerfil.coPerfil.eq(QTbPerfil.tbPerfil.coSeqPerfil))
                .join(QTbPerfilRecurso.tbPerfilRecurso)
                .on(QTbPerfil.tbPerfil.coSeqPerfil.eq(QTbPerfilRecurso.tbPerfilRecurso.coPerfil))
                .join(QTbUnidadeSaude.tbUnidadeSaude)
                .on(QTbLotacao.tbLotacao.coUnidadeSaude.eq(QTbUnidadeSaude.tbUnidadeSaude.coSeqUnidadeSaude))
                .where(QTbUsuario.tbUsuario.coSeqUsuario.eq(usuarioId))
                .where(QTbPerfilRecurso.tbPerfilRecurso.noRecurso.eq(Resources.cds.fichaAtividadeColetiva.cadastrar.uri()))
                .where(QTbPerfil.tbPerfil.stAtivo.eq(1))
                .where(QTbAtorPapel.tbAtorPapel.stAtivo.eq(1))
                .where(QTbAtorPapel.tbAtorPapel.noTipoAtorPapel.eq(TipoAtorPapel.LOTACAO.name()))
                .distinct()
                .select(QTbUnidadeSaude.tbUnidadeSaude.nuCnes).fetch();
    }
}
