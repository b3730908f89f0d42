/*
 * Maps a professional's post, lazily linking the professional, the CBO occupation, the health unit
 * and the team. Each link is fetched only when read inside an open session.
 */
package br.ufsc.bridge.pec.model.lotacao;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import br.ufsc.bridge.pec.model.cbo.Cbo;
import br.ufsc.bridge.pec.model.equipe.Equipe;
import br.ufsc.bridge.pec.model.profissional.Profissional;
import br.ufsc.bridge.pec.model.unidadesaude.UnidadeSaude;
import lombok.Getter;
import lombok.Setter;

/**
 * A professional's post at a health unit; its id is the ator papel's.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_lotacao")
public class Lotacao {

	/**
	 * Not generated: the key is co_ator_papel, the id of an existing AtorPapel row. It must be
	 * assigned before persisting, as JPA requires for ids without a generator.
	 */
	@Id
	@Column(name = "co_ator_papel")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_prof")
	private Profissional profissional;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_cbo")
	private Cbo cbo;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_unidade_saude")
	private UnidadeSaude unidadeSaude;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_equipe")
	private Equipe equipe;
}
