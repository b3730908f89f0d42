/*
 * Builds a subquery of CNES and INE pairs that other queries can join as a derived table. The
 * static paths name that table cnes_ine, with columns nu_cnes and nu_ine. cnesIneSubQuery gives
 * its two selected columns those same names, so a caller that joins the subquery as cnesIne can
 * read them through nuCnes and nuIne.
 */
package br.gov.bradebex.esus.pec.business.impl.service.acs;

import static br.ufsc.bridge.pec.backend.module.Resources.cds;

import javax.inject.Inject;

import org.springframework.stereotype.Component;

import com.querydsl.core.Tuple;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.SimplePath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.SQLQuery;

import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QRlAtorPapelPerfil;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbAtorPapel;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbEquipe;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbLotacao;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbPerfil;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbPerfilRecurso;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbProf;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbUnidadeSaude;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbUsuario;
import br.gov.bradebex.esus.sql.query.SQLContext;
import br.ufsc.bridge.pec.model.papel.TipoAtorPapel;

@Component
public class LotacaoACSSyncServiceImpl {

	/**
	 * Alias of the derived table built by cnesIneSubQuery, and its two columns.
	 */
	public static final SimplePath<Void> cnesIne = Expressions.path(Void.class, "cnes_ine");
	/**
	 * The select below takes its column aliases from getMetadata().getName(), so renaming a path
	 * here also renames the output column.
	 */
	public static final StringPath nuCnes = Expressions.stringPath(cnesIne, "nu_cnes");
	public static final StringPath nuIne = Expressions.stringPath(cnesIne, "nu_ine");

	@Inject
	private SQLContext context;

	/**
	 * The CNES/INE pairs of the user's active ACS lotações: an active LOTACAO ator papel with a team, whose active
	 * profile grants the home-visit form registration (the rule of LotacaoACSyncServiceImpl for the ACS app).
	 */
	public SQLQuery<Tuple> cnesIneSubQuery(long usuarioId) {
		// Each table gets an _acs alias so the subquery can sit inside an outer query that uses
		// the same tables under their default names without a clash.
		QTbUsuario tbUsuario = new QTbUsuario("tb_usuario_acs");
		QTbProf tbProf = new QTbProf("tb_prof_acs");
		QTbAtorPapel tbAtorPapel = new QTbAtorPapel("tb_ator_papel_acs");
		QTbLotacao tbLotacao = new QTbLotacao("tb_lotacao_acs");
		QRlAtorPapelPerfil rlAtorPapelPerfil = new QRlAtorPapelPerfil("rl_ator_papel_perfil_acs");
		QTbPerfil tbPerfil = new QTbPerfil("tb_perfil_acs");
		QTbPerfilRecurso tbPerfilRecurso = new QTbPerfilRecurso("tb_perfil_recurso_acs");
		QTbUnidadeSaude tbUnidadeSaude = new QTbUnidadeSaude("tb_unidade_saude_acs");
		QTbEquipe tbEquipe = new QTbEquipe("tb_equipe_acs");

		// Inner joins drop lotações that have no team or no unit. A lotação with two active
		// profiles that both grant the resource yields the same pair twice, and distinct collapses
		// that to one row.
		return context.subQuery().from(tbUsuario)
				.join(tbProf).on(tbUsuario.coSeqUsuario.eq(tbProf.coUsuario))
				.join(tbAtorPapel).on(tbProf.coSeqProf.eq(tbAtorPapel.coProf))
				.join(tbLotacao).on(tbAtorPapel.coSeqAtorPapel.eq(tbLotacao.coAtorPapel))
				.join(rlAtorPapelPerfil).on(tbLotacao.coAtorPapel.eq(rlAtorPapelPerfil.coAtorPapel))
				.join(tbPerfil).on(rlAtorPapelPerfil.coPerfil.eq(tbPerfil.coSeqPerfil))
				.join(tbPerfilRecurso).on(tbPerfil.coSeqPerfil.eq(tbPerfilRecurso.coPerfil))
				.join(tbUnidadeSaude).on(tbLotacao.coUnidadeSaude.eq(tbUnidadeSaude.coSeqUnidadeSaude))
				.join(tbEquipe).on(tbLotacao.coEquipe.eq(tbEquipe.coSeqEquipe))
				.where(tbUsuario.coSeqUsuario.eq(usuarioId),
						tbPerfilRecurso.noRecurso.eq(cds.fichaVisitaDomiciliar.cadastrar.uri()),
						tbPerfil.stAtivo.eq(1),
						tbAtorPapel.stAtivo.eq(1),
						tbAtorPapel.noTipoAtorPapel.eq(TipoAtorPapel.LOTACAO.name()))
				.distinct()
				.select(tbUnidadeSaude.nuCnes.as(nuCnes.getMetadata().getName()), tbEquipe.nuIne.as(nuIne.getMetadata().getName()));
	}
}
