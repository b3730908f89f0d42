/*
 * Reads health teams for synchronisation through SQLContext. getInesEquipesAC joins tbLotacao to
 * tbEquipe and to the unit subquery that LotacaoACSyncServiceImpl builds for the user, returning
 * the team INEs found; getEquipes maps the teams with the given INEs onto EquipeSyncDTO, and
 * getEquipe is getEquipes over a one-element set.
 */
package br.gov.bradebex.esus.pec.business.impl.service.common;

import static br.gov.bradebex.esus.pec.business.impl.service.ac.LotacaoACSyncServiceImpl.idUbsSub;
import static br.gov.bradebex.esus.pec.business.impl.service.ac.LotacaoACSyncServiceImpl.subUbsAC;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbEquipe.tbEquipe;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbLotacao.tbLotacao;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import br.gov.bradebex.esus.pec.business.impl.converter.IntegerToBooleanSelectionConverter;
import br.gov.bradebex.esus.pec.business.impl.service.ac.LotacaoACSyncServiceImpl;
import br.gov.bradebex.esus.sql.query.SQLContext;
import br.gov.bradebex.esus.sync.common.protocol.Filter;
import br.gov.bradebex.esus.syncserver.common.api.EquipeSyncDTO;
import br.gov.bradebex.esus.syncserver.common.api.MEquipeSyncDTO;
import br.ufsc.bridge.querydsl.selection.Select;

@Component
public class EquipeSyncServiceImpl {

	@Autowired
	private SQLContext context;

	@Autowired
	private LotacaoACSyncServiceImpl lotacaoACSyncService;

	/**
	 * The INEs of the teams with a lotação at a unit where the user may register collective activities
	 * (LotacaoACSyncServiceImpl's rule). The filter narrows nothing.
	 */
	public Set<String> getInesEquipesAC(long usuarioId, Filter filter) {
		// A team with several lotações at allowed units yields its INE once per row; the HashSet
		// keeps it once, so three rows carrying one INE give a set of one.
		return new HashSet<>(context.query().from(tbLotacao)
				.join(tbEquipe).on(tbEquipe.coSeqEquipe.eq(tbLotacao.coEquipe))
				.join(lotacaoACSyncService.getUnidadeSaudeACSubQuery(usuarioId), subUbsAC).on(tbLotacao.coUnidadeSaude.eq(idUbsSub))
				.select(tbEquipe.nuIne).fetch());
	}

	/**
	 * Null when no team has this INE.
	 */
	public EquipeSyncDTO getEquipe(String ine) {
		List<EquipeSyncDTO> equipes = getEquipes(Collections.singleton(ine));
		// The query sets no ordering, so if more than one team shared an INE, the team returned is
		// whichever row came back first.
		return equipes.isEmpty() ? null : equipes.get(0);
	}

	public List<EquipeSyncDTO> getEquipes(Set<String> ines) {
		MEquipeSyncDTO meta = MEquipeSyncDTO.meta;
		Select<EquipeSyncDTO> select = new Select<>(EquipeSyncDTO.class);
		select.as(tbEquipe.nuIne, meta.ine);
		select.as(tbEquipe.noEquipe, meta.nome);
		// stAtivo is an integer column; the converter turns it into the DTO's Boolean.
		select.as(tbEquipe.stAtivo, meta.ativo, new IntegerToBooleanSelectionConverter());
		return context.query().from(tbEquipe).where(tbEquipe.nuIne.in(ines)).select(select).fetch();
	}
}
