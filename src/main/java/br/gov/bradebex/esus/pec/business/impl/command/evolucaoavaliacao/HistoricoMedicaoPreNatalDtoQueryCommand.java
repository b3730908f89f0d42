/*
 * Builds the query behind the pre-natal measurement history. select() pairs columns from four
 * sources with fields of HistoricoMedicaoPreNatalDto: the pre-natal record, the professional's
 * pre-natal attendance, and the edema and pregnancy-type lookups. query() supplies the rows they
 * come from. The pre-natal and attendance rows are matched on their shared coUnicoPreNatal value
 * rather than through a mapped association. When the filter id is set, only that attendance is
 * kept. Its pre-natal record must also belong to the prontuario value found by
 * subQueryPreNatalProntuario() for the same id.
 */
package br.gov.bradebex.esus.pec.business.impl.command.evolucaoavaliacao;

import br.gov.bradebex.esus.atendimento.prenatal.HistoricoMedicaoPreNatalDto;
import br.gov.bradebex.esus.atendimento.prenatal.MHistoricoMedicaoPreNatalDto;
import br.gov.bradebex.esus.model.res.q4.QAtendimento;
import br.gov.bradebex.esus.model.res.q4.QAtendimentoProfissional;
import br.gov.bradebex.esus.model.res.q4.QAtendimentoProfissionalPreNatal;
import br.gov.bradebex.esus.model.res.q4.QProntuario;
import br.gov.bradebex.esus.model.res.prenatal.q4.QPreNatal;
import br.gov.bradebex.esus.model.res.prenatal.q4.QTipoEdema;
import br.gov.bradebex.esus.model.res.prenatal.q4.QTipoGravidez;
import br.gov.braretro.query.jpa.JPAQueryCommand;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.jpa.impl.JPAQuery;
import com.querydsl.jpa.JPAExpressions;
import com.querydsl.jpa.JPQLQuery;

public class HistoricoMedicaoPreNatalDtoQueryCommand extends JPAQueryCommand<Long, HistoricoMedicaoPreNatalDto>{
		
	public Select<HistoricoMedicaoPreNatalDto> select() {
		Select<HistoricoMedicaoPreNatalDto> select = select(HistoricoMedicaoPreNatalDto.class);
		
		select.as(QAtendimentoProfissionalPreNatal.atendimentoProfissionalPreNatal.gravidezPlanejada, MHistoricoMedicaoPreNatalDto.meta.gravidezPlanejada);
		select.as(QAtendimentoProfissionalPreNatal.atendimentoProfissionalPreNatal.movimentacaoFetal, MHistoricoMedicaoPreNatalDto.meta.movimentacaoFetal);
		select.as(QTipoEdema.tipoEdema1.descricao, MHistoricoMedicaoPreNatalDto.meta.edema);
		select.as(QTipoGravidez.tipoGravidez1.descricao, MHistoricoMedicaoPreNatalDto.meta.tipoGravidez);
		select.as(QPreNatal.preNatal.altoRisco, MHistoricoMedicaoPreNatalDto.meta.isGravidezAltoRisco);
		
		return select;
	}
	
	
	@Override
	public void query(JPAQuery<HistoricoMedicaoPreNatalDto> query) {
		// Listing two roots gives a cross product that only the coUnicoPreNatal condition below
		// trims. The left joins keep a row whose pregnancy type or edema is unset, leaving those
		// descriptions null.
		query.from(QPreNatal.preNatal, QAtendimentoProfissionalPreNatal.atendimentoProfissionalPreNatal)
		.leftJoin(QPreNatal.preNatal.tipoGravidez(), QTipoGravidez.tipoGravidez1)
		.leftJoin(QAtendimentoProfissionalPreNatal.atendimentoProfissionalPreNatal.tipoEdema(), QTipoEdema.tipoEdema1);
		
		query.where(QPreNatal.preNatal.coUnicoPreNatal.eq(QAtendimentoProfissionalPreNatal.atendimentoProfissionalPreNatal.coUnicoPreNatal));
		
		
		// With no filter, every matched pre-natal and attendance pair is returned and the subquery
		// is never built.
		if(filter != null){			
			query.where(QAtendimentoProfissionalPreNatal.atendimentoProfissionalPreNatal.id.eq(filter));
			// The equality compares against the subquery's single selected value, which the id
			// condition inside it narrows down.
			query.where(QPreNatal.preNatal.prontuario().id.eq(subQueryPreNatalProntuario()));
		}
		
	}



	// Prontuario group of the atendimento given by the filter
	public JPQLQuery<Long> subQueryPreNatalProntuario() {
		// A separate alias keeps the subquery's attendance apart from the outer query's default
		// alias, so its id condition applies to the subquery row only.
		QAtendimentoProfissionalPreNatal atendProfPreNatalSub = new QAtendimentoProfissionalPreNatal("atendProfPreNatalSub");
		
		return JPAExpressions.select(QProntuario.prontuario.coProntuarioGrupo).from(atendProfPreNatalSub).
				join(atendProfPreNatalSub.atendProf(), QAtendimentoProfissional.atendimentoProfissional).
				join(QAtendimentoProfissional.atendimentoProfissional.atendimento(), QAtendimento.atendimento).
				join(QAtendimento.atendimento.prontuario(), QProntuario.prontuario).
				where(atendProfPreNatalSub.id.eq(filter));
	}	

}
