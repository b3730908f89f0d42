/*
 * Maps tb_atend_prof_pre_natal, the pre-natal data of one professional attendance, keyed by that
 * attendance's own id.
 */
package br.gov.bradebex.esus.model.res;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

import br.gov.bradebex.esus.model.res.prenatal.TipoEdema;
import lombok.Getter;
import lombok.Setter;

/**
 * The pre-natal part of a professional attendance; it shares the attendance's id.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_atend_prof_pre_natal")
public class AtendimentoProfissionalPreNatal {

	/**
	 * Not generated: set it to the attendance's id before persisting, because only this field
	 * writes co_atend_prof.
	 */
	@Id
	@Column(name = "co_atend_prof")
	private Long id;

	/**
	 * Reads the same co_atend_prof column. Since it is neither insertable nor updatable, setting
	 * atendProf alone stores nothing; id decides the link.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof", insertable = false, updatable = false)
	private AtendimentoProfissional atendProf;

	@Column(name = "co_unico_pre_natal")
	private Long coUnicoPreNatal;

	@Type(type = "numeric_boolean")
	@Column(name = "st_gravidez_planejada")
	private Boolean gravidezPlanejada;

	@Type(type = "numeric_boolean")
	@Column(name = "st_movimentacao_fetal")
	private Boolean movimentacaoFetal;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_tipo_edema")
	private TipoEdema tipoEdema;
}
