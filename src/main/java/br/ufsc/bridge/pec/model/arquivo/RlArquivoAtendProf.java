/*
 * Maps rl_arquivo_atend_prof: a file entry with a title and a note, linked to one category and one
 * professional attendance.
 */
package br.ufsc.bridge.pec.model.arquivo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import br.gov.bradebex.esus.model.res.AtendimentoProfissional;
import lombok.Getter;
import lombok.Setter;

/**
 * A file attached to a professional attendance.
 */
@Getter
@Setter
@Entity
@Table(name = "rl_arquivo_atend_prof")
public class RlArquivoAtendProf {

	@Id
	@Column(name = "co_seq_arquivo_atend_prof")
	private Long id;

	@Column(name = "ds_titulo")
	private String titulo;

	@Column(name = "ds_observacao")
	private String observacao;

	/**
	 * Lazy many-to-one links: the category and the attendance are fetched only when their getters
	 * are first used, and many rows may share either.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_categoria_arquivo")
	private CategoriaArquivoAtendProf categoria;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof")
	private AtendimentoProfissional atendimentoProfissional;
}
