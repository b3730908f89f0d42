package br.gov.bradebex.esus.pec.business.impl.command.evolucaoavaliacao;

import br.gov.bradebex.esus.model.res.q4.QAtendimento;
import br.gov.bradebex.esus.model.res.q4.QAtendimentoProfissional;
import br.gov.bradebex.esus.model.res.q4.QAtendimentoProfissionalPreNatal;

import com.querydsl.jpa.JPAExpressions;
import com.querydsl.jpa.JPQLQuery;

/**
 * The pregnancy data of one prenatal attendance when the master record of its group holds none:
 * the pregnancy is looked up on the attendance's own record instead.
 */
public class HistoricoMedicaoPreNatalDtoFallbackQueryCommand extends HistoricoMedicaoPreNatalDtoQueryCommand {

	@Override
	public JPQLQuery<Long> subQueryPreNatalProntuario() {
		QAtendimentoProfissionalPreNatal atendProfPreNatalSub = new QAtendimentoProfissionalPreNatal("atendProfPreNatalSub");
		return JPAExpressions.select(QAtendimento.atendimento.prontuario().id).from(atendProfPreNatalSub)
				.join(atendProfPreNatalSub.atendProf(), QAtendimentoProfissional.atendimentoProfissional)
				.join(QAtendimentoProfissional.atendimentoProfissional.atendimento(), QAtendimento.atendimento)
				.where(atendProfPreNatalSub.id.eq(filter));
	}
}
