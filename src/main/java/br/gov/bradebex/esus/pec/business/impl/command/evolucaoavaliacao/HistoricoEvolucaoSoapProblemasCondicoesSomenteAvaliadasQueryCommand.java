/*
 * Lists the CIAP and CID10 pairs evaluated in one professional attendance. A boolean fixed at
 * construction decides whether the CID10 columns are read at all, and whether rows with no CIAP
 * are dropped. select() and query() both read that flag, so one instance always treats CID10 one
 * way. The LPC subclass passes true and replaces query() with the problem-list tables, keeping
 * this select().
 */
package br.gov.bradebex.esus.pec.business.impl.command.evolucaoavaliacao;

import static br.gov.bradebex.esus.model.res.q4.QEvolucaoAvaliacaoCiapCid.evolucaoAvaliacaoCiapCid;
import static br.ufsc.bridge.pec.model.ciap.q4.QCiap.ciap;
import static br.ufsc.bridge.pec.model.cid10.q4.QCid10.cid10;

import br.gov.braretro.query.jpa.JPAQueryCommand;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.MHistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.jpa.impl.JPAQuery;

/**
 * The problems and conditions evaluated in one attendance (the Long filter) and not registered in
 * the citizen's problem list. The CID10 shows only when the professional may record it (physician
 * or dentist); otherwise only the CIAP ones are listed.
 */
public class HistoricoEvolucaoSoapProblemasCondicoesSomenteAvaliadasQueryCommand
		extends JPAQueryCommand<Long, HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto> {

	/**
	 * The flag is final, so it cannot change between select() and query() of the same instance.
	 */
	private final boolean permissaoRegistroCid10;

	public HistoricoEvolucaoSoapProblemasCondicoesSomenteAvaliadasQueryCommand(boolean permissaoRegistroCid10) {
		this.permissaoRegistroCid10 = permissaoRegistroCid10;
	}

	@Override
	public Select<HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto> select() {
		MHistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto meta = MHistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto.meta;
		Select<HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto> select = select(HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto.class);
		select.as(ciap.codigoCiap, meta.ciapCodigo);
		select.as(ciap.descricao, meta.ciapDescricao);
		// Without the flag, the CID10 columns are never selected, and cid10Codigo and
		// cid10Descricao stay unset in every row.
		if (permissaoRegistroCid10) {
			select.as(cid10.codigoCid10, meta.cid10Codigo);
			select.as(cid10.nomeCid10, meta.cid10Descricao);
		}
		return select;
	}

	@Override
	public void query(JPAQuery<HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto> query) {
		// Both joins are left joins, so a record with only a CIAP or only a CID10 is kept. The
		// coUnicoProblema null test leaves out evaluations tied to a problem-list entry.
		query.from(evolucaoAvaliacaoCiapCid)
				.leftJoin(evolucaoAvaliacaoCiapCid.ciap(), ciap)
				.leftJoin(evolucaoAvaliacaoCiapCid.cid10(), cid10)
				.where(evolucaoAvaliacaoCiapCid.atendimentoProfissional().id.eq(filter),
						evolucaoAvaliacaoCiapCid.coUnicoProblema.isNull());
		// With CID10 hidden, a CID10-only record would show as an empty row, so rows without a
		// CIAP are removed. Example: the rows (CIAP A, no CID10) and (no CIAP, CID10 X) both come
		// back with the flag set, but only the first without it.
		if (!permissaoRegistroCid10) {
			query.where(ciap.id.isNotNull());
		}
		// The order still uses cid10.nomeCid10 as a tie-breaker even when those columns are not
		// selected; the left join keeps that path available.
		query.orderBy(ciap.descricao.asc(), cid10.nomeCid10.asc());
	}
}
