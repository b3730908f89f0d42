/*
 * Returns the attendances linked to home-care records of a prontuario group. A subquery groups the
 * records by coUnicoAdCidadao and takes the highest id in each group. It keeps only records whose
 * prontuario belongs to the given group and whose destino is PERMANENCIA. The main query joins
 * professional attendances to those records through the shared coUnicoAdCidadao and returns their
 * Atendimento.
 */
package br.gov.bradebex.esus.pec.business.impl.user.services;

import br.gov.bradebex.esus.model.atencaodomiciliar.q4.QAtencaoDomiciliarCidadao;
import br.gov.bradebex.esus.model.res.Atendimento;
import br.gov.bradebex.esus.model.res.enums.CondutaDesfechoDbEnum;
import br.gov.bradebex.esus.model.res.q4.QAtendimento;
import br.gov.bradebex.esus.model.res.q4.QAtendimentoProfissional;
import br.gov.bradebex.esus.model.res.q4.QProntuario;
import br.ufsc.bridge.pec.data.DAO;

import com.querydsl.jpa.impl.JPAQuery;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class PecListaAtendimentoServiceImpl {

    private final DAO dao;

    public List<Atendimento> getAtendimentosAd(Long idProntuario) {

        // These aliases are separate from the default Q instances used in the main query, so the
        // subquery's joins and filters do not mix with the outer ones.
        QAtencaoDomiciliarCidadao subAdCidadao = new QAtencaoDomiciliarCidadao("subAdCidadao");
        QProntuario subProntuario = new QProntuario("subprontuario");
        JPAQuery<Long> subMaxIdAdCidadao = dao.queryFactory()
                .select(subAdCidadao.id.max())
                .from(subAdCidadao)
                .join(subAdCidadao.prontuario(), subProntuario)
                .where(subProntuario.coProntuarioGrupo.eq(idProntuario))
                .where(subAdCidadao.destino().id.eq(CondutaDesfechoDbEnum.PERMANENCIA.getId()))
                .groupBy(subAdCidadao.coUnicoAdCidadao);

        // An attendance matches when its professional record shares coUnicoAdCidadao with one of
        // the selected latest records.
        return dao.queryFactory()
                .select(QAtendimento.atendimento)
                .from(QAtendimentoProfissional.atendimentoProfissional)
                .join(QAtencaoDomiciliarCidadao.atencaoDomiciliarCidadao)
                .on(QAtencaoDomiciliarCidadao.atencaoDomiciliarCidadao.coUnicoAdCidadao.eq(QAtendimentoProfissional.atendimentoProfissional.coUnicoAdCidadao))
                .join(QAtendimentoProfissional.atendimentoProfissional.atendimento(), QAtendimento.atendimento)
                .where(QAtencaoDomiciliarCidadao.atencaoDomiciliarCidadao.id.in(subMaxIdAdCidadao))
                .fetch();
    }

    public PecListaAtendimentoServiceImpl(DAO dao) {
        this.dao = dao;
    }
}
