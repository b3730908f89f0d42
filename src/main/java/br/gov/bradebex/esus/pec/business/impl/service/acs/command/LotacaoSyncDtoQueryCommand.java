/*
 * Loads synchronization DTOs for lotações whose ator-papel id is in the command's Set<Long>
 * filter. select() maps each column to a LotacaoSyncDTO property, and query() supplies the FROM,
 * joins and WHERE that make those columns reachable, so a column added to select() needs its table
 * joined in query(). The lotação's coAtorPapel becomes the DTO's serverId, and the filter matches
 * on that same key.
 */
package br.gov.bradebex.esus.pec.business.impl.service.acs.command;

import br.gov.bradebex.esus.pec.business.impl.converter.IntegerToBooleanSelectionConverter;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbAtorPapel;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbCbo;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbEquipe;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbLotacao;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbProf;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbUnidadeSaude;
import br.gov.bradebex.esus.sql.query.executor.SimpleSqlDslQueryCommand;
import br.gov.bradebex.esus.syncserver.common.api.LotacaoSyncDTO;
import br.gov.bradebex.esus.syncserver.common.api.MLotacaoSyncDTO;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.sql.SQLQuery;

import java.util.Set;

public class LotacaoSyncDtoQueryCommand extends SimpleSqlDslQueryCommand<Set<Long>, LotacaoSyncDTO> {

  @Override
  public Select<LotacaoSyncDTO> select() {
    final MLotacaoSyncDTO meta = MLotacaoSyncDTO.meta;
    final Select<LotacaoSyncDTO> select = new Select<LotacaoSyncDTO>(LotacaoSyncDTO.class);
    select.as(QTbLotacao.tbLotacao.coAtorPapel, meta.serverId);
    select.as(QTbUnidadeSaude.tbUnidadeSaude.nuCnes, meta.cnesUnidadeSaude);
    select.as(QTbProf.tbProf.nuCpf, meta.cpfProfissional);
    select.as(QTbCbo.tbCbo.coCbo2002, meta.cbo2002Profissional);
    select.as(QTbEquipe.tbEquipe.nuIne, meta.ineEquipe);
    // stAtivo is stored as an integer, and the converter turns it into the boolean ativo flag.
    select.as(QTbAtorPapel.tbAtorPapel.stAtivo, meta.ativo, new IntegerToBooleanSelectionConverter());
    return select;
  }

  @Override
  public void query(final SQLQuery<LotacaoSyncDTO> query) {
    query.from(QTbLotacao.tbLotacao);
    query.innerJoin(QTbProf.tbProf).on(QTbProf.tbProf.coSeqProf.eq(QTbLotacao.tbLotacao.coProf));
    query.join(QTbAtorPapel.tbAtorPapel).on(QTbAtorPapel.tbAtorPapel.coSeqAtorPapel.eq(QTbLotacao.tbLotacao.coAtorPapel));
    query.innerJoin(QTbCbo.tbCbo).on(QTbCbo.tbCbo.coCbo.eq(QTbLotacao.tbLotacao.coCbo));
    query.innerJoin(QTbUnidadeSaude.tbUnidadeSaude).on(QTbUnidadeSaude.tbUnidadeSaude.coSeqUnidadeSaude.eq(QTbLotacao.tbLotacao.coUnidadeSaude));
    // Only the equipe join is a left join, so a lotação with no team still yields a row with a
    // null ineEquipe. A lotação missing its profissional, ator-papel, CBO or unidade de saúde row
    // is dropped by the inner joins, since QueryDSL's plain join is also an inner join.
    query.leftJoin(QTbEquipe.tbEquipe).on(QTbEquipe.tbEquipe.coSeqEquipe.eq(QTbLotacao.tbLotacao.coEquipe));
    query.where(QTbLotacao.tbLotacao.coAtorPapel.in(filter));
  }

}
