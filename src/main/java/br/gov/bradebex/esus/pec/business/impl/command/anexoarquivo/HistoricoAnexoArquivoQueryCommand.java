/*
 * Lists the files attached to one atendimentoProfissional as HistoricoAnexoArquivoDto rows, where
 * the Long filter inherited from JPAQueryCommand holds that atendimentoProfissional id. select()
 * maps the columns of rlArquivoAtendProf onto DTO properties, and query() supplies the from and
 * where clauses that those columns rely on.
 */
package br.gov.bradebex.esus.pec.business.impl.command.anexoarquivo;

import static br.ufsc.bridge.pec.model.arquivo.q4.QRlArquivoAtendProf.rlArquivoAtendProf;

import br.gov.braretro.query.jpa.JPAQueryCommand;
import br.gov.bradebex.esus.pec.business.impl.converter.CategoriaArquivoAtendProfSelectionConverter;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAnexoArquivoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.MHistoricoAnexoArquivoDto;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.jpa.impl.JPAQuery;

public class HistoricoAnexoArquivoQueryCommand extends JPAQueryCommand<Long, HistoricoAnexoArquivoDto>{

	@Override
	public Select<HistoricoAnexoArquivoDto> select() {
		Select<HistoricoAnexoArquivoDto> select = select(HistoricoAnexoArquivoDto.class);
		select.as(rlArquivoAtendProf.titulo, MHistoricoAnexoArquivoDto.meta.titulo);
		select.as(rlArquivoAtendProf.observacao, MHistoricoAnexoArquivoDto.meta.observacao);
		// The category id is not copied as a raw number;
		// CategoriaArquivoAtendProfSelectionConverter turns it into the DTO's categoria value.
		select.as(rlArquivoAtendProf.categoria().id, MHistoricoAnexoArquivoDto.meta.categoria,
				new CategoriaArquivoAtendProfSelectionConverter());
		return select;
	}

	@Override
	public void query(JPAQuery<HistoricoAnexoArquivoDto> query) {
		query.from(rlArquivoAtendProf);
		// With a null filter no where clause is added, so rows of every atendimentoProfissional
		// are returned.
		if (filter != null) {
			query.where(rlArquivoAtendProf.atendimentoProfissional().id.eq(filter));
		}
	}
}
