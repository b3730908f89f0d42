/*
 * Maps a row of tb_evolucao_subjetivo_ciap to an entity with Lombok accessors; since the
 * attendance link is many-to-one, one attendance can have several rows, each with a CIAP code and
 * its note.
 */
package br.gov.bradebex.esus.model.res;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import br.ufsc.bridge.pec.model.ciap.Ciap;
import lombok.Getter;
import lombok.Setter;

/**
 * A CIAP code recorded in the subjective part of an attendance, with its note.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_evolucao_subjetivo_ciap")
public class EvolucaoSubjetivoCiap {

	@Id
	@Column(name = "co_seq_evolucao_subjetivo_ciap")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof")
	private AtendimentoProfissional atendimentoProfissional;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_ciap")
	private Ciap ciap;

	/**
	 * Free text kept beside the code; the column is not declared non-nullable, so it may be null.
	 */
	@Column(name = "ds_nota")
	private String nota;
}
