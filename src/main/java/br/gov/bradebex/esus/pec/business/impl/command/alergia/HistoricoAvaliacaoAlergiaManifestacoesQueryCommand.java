/*
 * Lists the allergy manifestations attached to a set of allergy evolutions. The filter is the list
 * of evolution ids. query() walks each evolution's manifestacoes collection, and select() copies
 * each manifestation's name, code, description and synonym into the DTO. Results are sorted by
 * name.
 */
package br.gov.bradebex.esus.pec.business.impl.command.alergia;

import br.gov.braretro.query.jpa.JPAQueryCommand;
import br.gov.bradebex.esus.model.res.q4.QAlergiaEvolucao;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAvaliacaoAlergiaManifestacaoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.MHistoricoAvaliacaoAlergiaManifestacaoDto;
import br.ufsc.bridge.pec.model.alergia.q4.QManifestacaoAlergia;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.jpa.impl.JPAQuery;

import java.util.List;

public class HistoricoAvaliacaoAlergiaManifestacoesQueryCommand extends JPAQueryCommand<List<Long>, HistoricoAvaliacaoAlergiaManifestacaoDto> {

    @Override
    public Select<HistoricoAvaliacaoAlergiaManifestacaoDto> select() {
        final Select<HistoricoAvaliacaoAlergiaManifestacaoDto> queryDsl = select(HistoricoAvaliacaoAlergiaManifestacaoDto.class);
        queryDsl.as(QManifestacaoAlergia.manifestacaoAlergia.nome, MHistoricoAvaliacaoAlergiaManifestacaoDto.meta.nome);
        queryDsl.as(QManifestacaoAlergia.manifestacaoAlergia.codigo, MHistoricoAvaliacaoAlergiaManifestacaoDto.meta.codigo);
        queryDsl.as(QManifestacaoAlergia.manifestacaoAlergia.descricao, MHistoricoAvaliacaoAlergiaManifestacaoDto.meta.descricao);
        queryDsl.as(QManifestacaoAlergia.manifestacaoAlergia.sinonimo, MHistoricoAvaliacaoAlergiaManifestacaoDto.meta.sinonimo);
        return queryDsl;
    }

    @Override
    public void query(JPAQuery<HistoricoAvaliacaoAlergiaManifestacaoDto> queryDsl) {
        // The inner join over the collection yields one row per evolution–manifestation pair, and
        // evolutions with no manifestations give no rows. No evolution id is selected, so a
        // manifestation shared by two listed evolutions appears twice, and rows cannot be
        // regrouped by evolution.
        queryDsl.from(QAlergiaEvolucao.alergiaEvolucao).join(QAlergiaEvolucao.alergiaEvolucao.manifestacoes, QManifestacaoAlergia.manifestacaoAlergia);
        // A null list adds no condition, so manifestations of every evolution are returned.
        if (filter != null) {
            queryDsl.where(QAlergiaEvolucao.alergiaEvolucao.id.in(this.filter));
        }
        queryDsl.orderBy(QManifestacaoAlergia.manifestacaoAlergia.nome.asc());
    }
}
