/*
 * Reads health units for synchronisation through SQLContext. getIdsACUnidadeSaude reads idUbsSub
 * straight from the unit subquery that LotacaoACSyncServiceImpl builds for the user;
 * getUnidadesSaude maps the tbUnidadeSaude rows with the given ids onto UnidadeSaudeSyncDTO, and
 * getUnidadeSaude is that call over a one-element set.
 */
package br.gov.bradebex.esus.pec.business.impl.service.common;

import static br.gov.bradebex.esus.pec.business.impl.service.ac.LotacaoACSyncServiceImpl.idUbsSub;
import static br.gov.bradebex.esus.pec.business.impl.service.ac.LotacaoACSyncServiceImpl.subUbsAC;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbUnidadeSaude.tbUnidadeSaude;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import br.gov.bradebex.esus.pec.business.impl.service.ac.LotacaoACSyncServiceImpl;
import br.gov.bradebex.esus.sql.query.SQLContext;
import br.gov.bradebex.esus.syncserver.common.api.MUnidadeSaudeSyncDTO;
import br.gov.bradebex.esus.syncserver.common.api.UnidadeSaudeSyncDTO;
import br.ufsc.bridge.querydsl.selection.Select;

@Component
public class UnidadeSaudeSyncServiceImpl {

	@Autowired
	private SQLContext context;

	@Autowired
	private LotacaoACSyncServiceImpl lotacaoACSyncService;

	/**
	 * The units where the user may register collective activities (LotacaoACSyncServiceImpl's rule).
	 */
	public Set<Long> getIdsACUnidadeSaude(long usuarioId) {
		// The subquery, aliased subUbsAC, is the only source and only its id column is read; the
		// HashSet drops any id it returns more than once.
		return new HashSet<>(context.query().from(lotacaoACSyncService.getUnidadeSaudeACSubQuery(usuarioId), subUbsAC)
				.select(idUbsSub).fetch());
	}

	/**
	 * Null when no unit has this id.
	 */
	public UnidadeSaudeSyncDTO getUnidadeSaude(Long id) {
		List<UnidadeSaudeSyncDTO> unidades = getUnidadesSaude(Collections.singleton(id));
		// The result is unordered, and only its first row is returned.
		return unidades.isEmpty() ? null : unidades.get(0);
	}

	public List<UnidadeSaudeSyncDTO> getUnidadesSaude(Set<Long> ids) {
		MUnidadeSaudeSyncDTO meta = MUnidadeSaudeSyncDTO.meta;
		Select<UnidadeSaudeSyncDTO> select = new Select<>(UnidadeSaudeSyncDTO.class);
		// serverId carries coSeqUnidadeSaude, the same column the where clause filters on.
		select.as(tbUnidadeSaude.coSeqUnidadeSaude, meta.serverId);
		select.as(tbUnidadeSaude.nuCnes, meta.cnes);
		select.as(tbUnidadeSaude.noUnidadeSaude, meta.nome);
		return context.query().from(tbUnidadeSaude).where(tbUnidadeSaude.coSeqUnidadeSaude.in(ids)).select(select).fetch();
	}
}
