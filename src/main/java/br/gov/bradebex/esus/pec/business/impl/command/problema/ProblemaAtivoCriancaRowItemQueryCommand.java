/*
 * Lists the active problems of a child's record group as formatted CIAP and CID10 labels with the
 * start date. Each problem is joined to its last evolution, and only problems whose last evolution
 * is ATIVO are kept. The group is matched through Prontuario.coProntuarioGrupo against the
 * selector's prontuarioId. Results are sorted by that evolution's start date, newest first.
 */
package br.gov.bradebex.esus.pec.business.impl.command.problema;

import br.gov.braretro.query.jpa.JPAQueryCommand;
import br.gov.bradebex.esus.atendimento.puericultura.MProblemaAtivoCriancaRowItem;
import br.gov.bradebex.esus.atendimento.puericultura.ProblemaAtivoCriancaRowItem;
import br.gov.bradebex.esus.model.res.q4.QProblema;
import br.gov.bradebex.esus.model.res.q4.QProblemaEvolucao;
import br.gov.bradebex.esus.model.res.q4.QProntuario;
import br.gov.bradebex.esus.pec.business.impl.user.acompanhamento.crianca.ProblemaAtivoCriancaSeletor;
import br.ufsc.bridge.pec.model.ciap.q4.QCiap;
import br.ufsc.bridge.pec.model.cid10.q4.QCid10;
import br.ufsc.bridge.pec.model.enums.SituacaoProblemaEnum;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.jpa.impl.JPAQuery;

/**
 * The active problems and conditions of the child's record group (those whose last evolution is active), the
 * most recent first.
 */
public class ProblemaAtivoCriancaRowItemQueryCommand extends JPAQueryCommand<ProblemaAtivoCriancaSeletor, ProblemaAtivoCriancaRowItem> {

	/**
	 * Both aliases are fields so that select() and query() share the same paths; the evolucao read
	 * in select() is the last evolution joined in query().
	 */
	private final QProblema problema = QProblema.problema;
	private final QProblemaEvolucao evolucao = QProblemaEvolucao.problemaEvolucao;

	@Override
	public Select<ProblemaAtivoCriancaRowItem> select() {
		// Each label is code, " - ", description. For example, code A01 with description Dor gives
		// "A01 - Dor". Under standard SQL concatenation, a problem with no CIAP (or no CID10) gets
		// a null label rather than " - ".
		return select(ProblemaAtivoCriancaRowItem.class)
				.as(QCiap.ciap.codigoCiap.concat(" - ").concat(QCiap.ciap.descricao), MProblemaAtivoCriancaRowItem.meta.ciap)
				.as(QCid10.cid10.codigoCid10.concat(" - ").concat(QCid10.cid10.nomeCid10), MProblemaAtivoCriancaRowItem.meta.cid10)
				.as(evolucao.dataInicio, MProblemaAtivoCriancaRowItem.meta.dataInicio);
	}

	@Override
	public void query(JPAQuery<ProblemaAtivoCriancaRowItem> query) {
		// The inner join on ultimaEvolucao drops problems that have no last evolution. The left
		// joins keep problems coded only by CIAP or only by CID10. Every record whose
		// coProntuarioGrupo equals the selector's prontuarioId counts. problem.id desc breaks ties
		// on dataInicio.
		query.from(problema)
				.innerJoin(problema.prontuario(), QProntuario.prontuario)
				.innerJoin(problema.ultimaEvolucao(), evolucao)
				.leftJoin(problema.ciap(), QCiap.ciap)
				.leftJoin(problema.cid10(), QCid10.cid10)
				.where(QProntuario.prontuario.coProntuarioGrupo.eq(filter.getProntuarioId()),
						evolucao.situacao.eq(SituacaoProblemaEnum.ATIVO))
				.orderBy(evolucao.dataInicio.desc(), problema.id.desc());
	}
}
