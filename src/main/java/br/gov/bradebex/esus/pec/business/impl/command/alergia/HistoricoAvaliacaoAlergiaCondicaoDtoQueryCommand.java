/*
 * Loads the allergy evaluations recorded in one professional attendance of one medical record, for
 * a history card. Each row carries the evolution's id, start date and notes, the reaction type,
 * agent category, substance, criticality and certainty. The substance may be a CBARA substance, an
 * immunobiological or a CATMAT medication. select() maps entity paths onto the DTO fields, and
 * query() builds the JPA joins that make those paths reachable, then filters and sorts. The
 * selected id is the evolution id that HistoricoAvaliacaoAlergiaManifestacoesQueryCommand filters
 * its list by.
 */
package br.gov.bradebex.esus.pec.business.impl.command.alergia;

import br.gov.braretro.query.jpa.JPAQueryCommand;
import br.gov.bradebex.esus.filter.seletor.atendimento.evolucaosoap.historico.HistoricoCardAtendimentoSeletor;
import br.gov.bradebex.esus.model.res.q4.QAlergia;
import br.gov.bradebex.esus.model.res.q4.QAlergiaEvolucao;
import br.gov.bradebex.esus.model.res.q4.QCriticidadeAlergia;
import br.gov.bradebex.esus.model.res.receita.q4.QMedicamento;
import br.gov.bradebex.esus.model.res.receita.q4.QMedicamentoCatmat;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAvaliacaoAlergiaCondicaoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.MHistoricoAvaliacaoAlergiaCondicaoDto;
import br.ufsc.bridge.pec.model.alergia.q4.QCategoriaSubstanciaAlergia;
import br.ufsc.bridge.pec.model.alergia.q4.QGrauCertezaAlergia;
import br.ufsc.bridge.pec.model.alergia.q4.QSubstanciaCbaraAlergia;
import br.ufsc.bridge.pec.model.alergia.q4.QSubstanciaEspecificaAlergia;
import br.ufsc.bridge.pec.model.alergia.q4.QTipoReacaoAlergia;
import br.ufsc.bridge.pec.model.loteimuno.q4.QImunobiologico;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.jpa.impl.JPAQuery;

public class HistoricoAvaliacaoAlergiaCondicaoDtoQueryCommand extends JPAQueryCommand<HistoricoCardAtendimentoSeletor, HistoricoAvaliacaoAlergiaCondicaoDto> {

    @Override
    public Select<HistoricoAvaliacaoAlergiaCondicaoDto> select() {
        final Select<HistoricoAvaliacaoAlergiaCondicaoDto> query = select(HistoricoAvaliacaoAlergiaCondicaoDto.class);
        // The id is the evolution's id, not the allergy's, so two evolutions of the same allergy
        // come back as two rows.
        query.as(QAlergiaEvolucao.alergiaEvolucao.id, MHistoricoAvaliacaoAlergiaCondicaoDto.meta.id);
        query.as(QAlergiaEvolucao.alergiaEvolucao.dataInicio, MHistoricoAvaliacaoAlergiaCondicaoDto.meta.dataInicio);
        query.as(QTipoReacaoAlergia.tipoReacaoAlergia.tipoReacaoAlergiaEnum, MHistoricoAvaliacaoAlergiaCondicaoDto.meta.tipo);
        query.as(QCategoriaSubstanciaAlergia.categoriaSubstanciaAlergia.categoriaSubstanciaAlergiaEnum, MHistoricoAvaliacaoAlergiaCondicaoDto.meta.categoriaAgente);
        // The CBARA substance name and the immunobiological name each come through a left join in
        // query(). Each is null when the specific substance has no such link, and the row is still
        // returned.
        query.as(QSubstanciaCbaraAlergia.substanciaCbaraAlergia.nome, MHistoricoAvaliacaoAlergiaCondicaoDto.meta.categoriaSubstancia);
        query.as(QImunobiologico.imunobiologico.nome, MHistoricoAvaliacaoAlergiaCondicaoDto.meta.categoriaImunobiologico);
        query.as(QCriticidadeAlergia.criticidadeAlergia.criticidadeAlergiaEnum, MHistoricoAvaliacaoAlergiaCondicaoDto.meta.criticidade);
        query.as(QGrauCertezaAlergia.grauCertezaAlergia.grauCertezaAlergiaEnum, MHistoricoAvaliacaoAlergiaCondicaoDto.meta.grauCerteza);
        query.as(QAlergiaEvolucao.alergiaEvolucao.observacao, MHistoricoAvaliacaoAlergiaCondicaoDto.meta.observacoes);
        // The medication columns are reached through two left joins, from specific substance to
        // CATMAT to medication. A missing link at either step leaves both the active ingredient
        // and the concentration null.
        query.as(QMedicamento.medicamento.principioAtivo, MHistoricoAvaliacaoAlergiaCondicaoDto.meta.principioAtivoMedicamento);
        query.as(QMedicamento.medicamento.concentracao, MHistoricoAvaliacaoAlergiaCondicaoDto.meta.concentracaoMedicamento);
        return query;
    }

    @Override
    public void query(JPAQuery<HistoricoAvaliacaoAlergiaCondicaoDto> queryDsl) {
        // The allergy is joined with an explicit ON on coUnicoAlergia rather than through an
        // association path. The inner joins to allergy, specific substance and category drop any
        // evolution that lacks them. Every other join is a left join, so optional attributes come
        // back null without losing the row.
        queryDsl.from(QAlergiaEvolucao.alergiaEvolucao)
                .join(QAlergia.alergia)
                    .on(QAlergiaEvolucao.alergiaEvolucao.coUnicoAlergia.eq(QAlergia.alergia.coUnicoAlergia))
                .leftJoin(QAlergiaEvolucao.alergiaEvolucao.criticidade(), QCriticidadeAlergia.criticidadeAlergia)
                .leftJoin(QAlergiaEvolucao.alergiaEvolucao.grauCerteza(), QGrauCertezaAlergia.grauCertezaAlergia)
                .leftJoin(QAlergiaEvolucao.alergiaEvolucao.tipoReacao(), QTipoReacaoAlergia.tipoReacaoAlergia)
                .join(QAlergia.alergia.substanciaEspecifica(), QSubstanciaEspecificaAlergia.substanciaEspecificaAlergia)
                .leftJoin(QSubstanciaEspecificaAlergia.substanciaEspecificaAlergia.substanciaCbara(), QSubstanciaCbaraAlergia.substanciaCbaraAlergia)
                .join(QSubstanciaEspecificaAlergia.substanciaEspecificaAlergia.categoria(), QCategoriaSubstanciaAlergia.categoriaSubstanciaAlergia)
                .leftJoin(QSubstanciaEspecificaAlergia.substanciaEspecificaAlergia.imunobiologico(), QImunobiologico.imunobiologico)
                .leftJoin(QSubstanciaEspecificaAlergia.substanciaEspecificaAlergia.medicamentoCatmat(), QMedicamentoCatmat.medicamentoCatmat)
                .leftJoin(QMedicamentoCatmat.medicamentoCatmat.medicamento(), QMedicamento.medicamento);

        // With a null filter no WHERE clause is added, and evolutions from every attendance and
        // record are returned. With a filter, both conditions are ANDed, so a row must belong to
        // the given professional attendance and to the given medical record.
        if (filter != null) {
            queryDsl.where(QAlergiaEvolucao.alergiaEvolucao.atendimentoProfissional().id.eq(this.filter.getIdAtendProf()));
            queryDsl.where(QAlergia.alergia.prontuario().id.eq(this.filter.getProntuarioMaster()));
        }

        // Rows are sorted by CBARA substance name, then by category name. Rows that share both
        // names have no defined order between them.
        queryDsl.orderBy(
                QSubstanciaCbaraAlergia.substanciaCbaraAlergia.nome.asc(),
                QCategoriaSubstanciaAlergia.categoriaSubstanciaAlergia.nome.asc()
        );
    }
}
