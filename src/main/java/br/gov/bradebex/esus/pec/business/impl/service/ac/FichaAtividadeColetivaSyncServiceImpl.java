/*
 * Lists, for the AC app, the unique form codes of collective activities whose group's CNES is
 * among the units that UuidsUbsUsuarioPossuiLotacaoQuery returns for the user. Unlike the citizen
 * lookup, it takes no last-sync date and always returns every matching form.
 */
package br.gov.bradebex.esus.pec.business.impl.service.ac;

import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbAtivColGrupo.tbAtivColGrupo;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbGrupoAtivCol.tbGrupoAtivCol;

import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import br.gov.bradebex.esus.pec.business.impl.service.ac.command.UuidsUbsUsuarioPossuiLotacaoQuery;
import br.gov.bradebex.esus.sql.query.SQLContext;

@Component
public class FichaAtividadeColetivaSyncServiceImpl {

	@Autowired
	private SQLContext context;

	/**
	 * The uuids of the forms of the groups of the units where the user may register collective activities.
	 */
	public Set<String> getAtividadeColetivaUuids(long usuarioId) {
		// The HashSet collapses duplicate form codes, and each call runs the unit query again.
		return new HashSet<>(context.query().from(tbAtivColGrupo)
				.join(tbGrupoAtivCol).on(tbGrupoAtivCol.coSeqGrupoAtivCol.eq(tbAtivColGrupo.coGrupoAtivCol))
				.where(tbGrupoAtivCol.nuCnes.in(new UuidsUbsUsuarioPossuiLotacaoQuery(context).list(usuarioId)))
				.select(tbAtivColGrupo.coUnicoFicha).fetch());
	}
}
