/*
 * Lists the CIAP and CID10 code and description of problems in a patient record that were
 * evaluated in attendances of a given pre-natal and whose last evolution is active. The filter
 * gives the pre-natal's coUnicoPreNatal and the record id. query() reaches the pre-natal through
 * the evaluation's attendance pre-natal link, and select() reads only the CIAP and CID10 columns
 * of each matched problem.
 */
package br.gov.bradebex.esus.pec.business.impl.command.acompanhamento.prenatal;

import br.gov.braretro.persistence.utils.QueryUtils;
import br.gov.bradebex.esus.atendimento.acompanhamento.MProblemaCondicaoImpressaoAcompanhamentoDto;
import br.gov.bradebex.esus.atendimento.acompanhamento.ProblemaCondicaoImpressaoAcompanhamentoDto;
import br.gov.bradebex.esus.model.res.QAtendimentoProfissionalPreNatal;
import br.gov.bradebex.esus.model.res.QEvolucaoAvaliacaoCiapCid;
import br.gov.bradebex.esus.model.res.QProblema;
import br.gov.bradebex.esus.model.res.QProblemaEvolucao;
import br.gov.bradebex.esus.model.res.prenatal.QPreNatal;
import br.gov.bradebex.esus.user.acompanhamento.filter.GestantePreNatalImpressaoFilter;
import br.ufsc.bridge.data.command.querydsl.jpa.SimpleJpaDslQueryCommand;
import br.ufsc.bridge.data.selection.querydsl.Select;
import br.ufsc.bridge.pec.model.ciap.QCiap;
import br.ufsc.bridge.pec.model.cid10.QCid10;
import br.ufsc.bridge.pec.model.enums.SituacaoProblemaEnum;

import com.mysema.query.jpa.JPQLQuery;

public class ProblemaCondicaoImpressaoPreNatalDtoQueryCommand
		extends SimpleJpaDslQueryCommand<GestantePreNatalImpressaoFilter, ProblemaCondicaoImpressaoAcompanhamentoDto> {

	private final QPreNatal qPreNatal = QPreNatal.preNatal;
	private final QAtendimentoProfissionalPreNatal qAtendProfPreNatal = QAtendimentoProfissionalPreNatal.atendimentoProfissionalPreNatal;

	private final QEvolucaoAvaliacaoCiapCid qEvolucaoAvalicaoCiapCid = QEvolucaoAvaliacaoCiapCid.evolucaoAvaliacaoCiapCid;

	private final QProblema qProblema = QProblema.problema;
	private final QProblemaEvolucao qProblemaEvolucao = QProblemaEvolucao.problemaEvolucao;

	private final QCiap qCiap = QCiap.ciap;
	private final QCid10 qCid10 = QCid10.cid10;

	/**
	 * Only code columns are mapped. CID10 is a left join with no condition on it, so its code and
	 * description may be null while the CIAP ones are set.
	 */
	public Select<ProblemaCondicaoImpressaoAcompanhamentoDto> select() {

		MProblemaCondicaoImpressaoAcompanhamentoDto meta = MProblemaCondicaoImpressaoAcompanhamentoDto.meta;
		Select<ProblemaCondicaoImpressaoAcompanhamentoDto> select = select(ProblemaCondicaoImpressaoAcompanhamentoDto.class);

		select.as(qCiap.codigoCiap, meta.codigoCiap);
		select.as(qCiap.descricao, meta.descricaoCiap);
		select.as(qCid10.codigoCid10, meta.codigoCid10);
		select.as(qCid10.nomeCid10, meta.descricaoCid10);
		return select;
	}

	/**
	 * A problem passes only if it belongs to the record with the filter's prontuarioId and was
	 * evaluated in an attendance whose coUnicoPreNatal equals the filter's.
	 */
	@Override
	public void query(JPQLQuery query) {
		// The evaluation links to its problem only through the coUnicoProblema condition. The
		// distinct lists a problem evaluated in several attendances once.
		// The ultimaEvolucao and CIAP left joins act as inner joins here: the situacao condition
		// drops problems whose last evolution is missing or not ATIVO. The like condition, built
		// by QueryUtils.like from "W", drops problems without a CIAP.
		query.from(qProblema, qEvolucaoAvalicaoCiapCid).join(qEvolucaoAvalicaoCiapCid.atendimentoProfissionalPreNatal(), qAtendProfPreNatal)
		     .leftJoin(qProblema.ultimaEvolucao(), qProblemaEvolucao).leftJoin(qProblema.ciap(), qCiap).leftJoin(qProblema.cid10(), qCid10)
			 .where(qAtendProfPreNatal.coUnicoPreNatal.eq(filter.getCoUnicoPreNatal()))
			 .where(qProblema.prontuario().id.eq(filter.getProntuarioId()))
			 .where(qEvolucaoAvalicaoCiapCid.coUnicoProblema.eq(qProblema.coUnicoProblema))
			 .where(qProblemaEvolucao.situacao.eq(SituacaoProblemaEnum.ATIVO))
			 .where(qCiap.codigoCiap.like(QueryUtils.like("W")))
			 .distinct();
	}
}
