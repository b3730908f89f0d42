/*
 * Reads professionals for synchronisation through SQLContext. getIdsProfissionaisAC takes
 * tbLotacao.coProf from every lotação at a unit in the subquery that LotacaoACSyncServiceImpl
 * builds for the user; getProfissionais maps the tbProf rows with the given coSeqProf values onto
 * ProfissionalSyncDTO, and getProfissional is that call over a one-element set.
 */
package br.gov.bradebex.esus.pec.business.impl.service.common;

import static br.gov.bradebex.esus.pec.business.impl.service.ac.LotacaoACSyncServiceImpl.idUbsSub;
import static br.gov.bradebex.esus.pec.business.impl.service.ac.LotacaoACSyncServiceImpl.subUbsAC;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbLotacao.tbLotacao;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbProf.tbProf;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import br.gov.bradebex.esus.pec.business.impl.service.ac.LotacaoACSyncServiceImpl;
import br.gov.bradebex.esus.sql.query.SQLContext;
import br.gov.bradebex.esus.sync.common.protocol.Filter;
import br.gov.bradebex.esus.syncserver.common.api.MProfissionalSyncDTO;
import br.gov.bradebex.esus.syncserver.common.api.ProfissionalSyncDTO;
import br.ufsc.bridge.querydsl.selection.Select;

@Component
public class ProfissionalSyncServiceImpl {

	@Autowired
	private SQLContext context;

	@Autowired
	private LotacaoACSyncServiceImpl lotacaoACSyncService;

	/**
	 * The professionals with a lotação at a unit where the user may register collective activities
	 * (LotacaoACSyncServiceImpl's rule). The filter narrows nothing.
	 */
	public Set<Long> getIdsProfissionaisAC(long usuarioId, Filter filter) {
		// The professional id is read from the lotação itself, with no join to tbProf; a
		// professional with lotações at two allowed units appears twice in the rows and once in
		// the set.
		return new HashSet<>(context.query().from(tbLotacao)
				.join(lotacaoACSyncService.getUnidadeSaudeACSubQuery(usuarioId), subUbsAC).on(tbLotacao.coUnidadeSaude.eq(idUbsSub))
				.select(tbLotacao.coProf).fetch());
	}

	/**
	 * Null when no professional has this id.
	 */
	public ProfissionalSyncDTO getProfissional(Long id) {
		List<ProfissionalSyncDTO> profissionais = getProfissionais(Collections.singleton(id));
		return profissionais.isEmpty() ? null : profissionais.get(0);
	}

	public List<ProfissionalSyncDTO> getProfissionais(Set<Long> ids) {
		MProfissionalSyncDTO meta = MProfissionalSyncDTO.meta;
		Select<ProfissionalSyncDTO> select = new Select<>(ProfissionalSyncDTO.class);
		// serverId carries coSeqProf, the same column that getProfissional and getProfissionais
		// filter on.
		select.as(tbProf.coSeqProf, meta.serverId);
		select.as(tbProf.noCivilProfissional, meta.nome);
		select.as(tbProf.nuCpf, meta.cpf);
		select.as(tbProf.nuCns, meta.cns);
		// Every selected column comes from tbProf; cpf and cns are copied as stored.
		return context.query().from(tbProf).where(tbProf.coSeqProf.in(ids)).select(select).fetch();
	}
}
