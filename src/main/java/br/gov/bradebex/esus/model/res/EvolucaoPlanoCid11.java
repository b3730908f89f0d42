/*
 * Maps a row of tb_evolucao_plano_cid11 to an entity with Lombok accessors; each row pairs one
 * attendance with one CID11 code and a free-text note.
 */
package br.gov.bradebex.esus.model.res;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import br.ufsc.bridge.pec.model.cid11.Cid11;
import lombok.Getter;
import lombok.Setter;

/**
 * A CID11 code of the plan (P) of an attendance, with its note.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_evolucao_plano_cid11")
public class EvolucaoPlanoCid11 {

	@Id
	@Column(name = "co_seq_evolucao_plano_cid11")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof")
	private AtendimentoProfissional atendimentoProfissional;

	/**
	 * Lazy, like the attendance link: the CID11 row is loaded only when this reference is first
	 * used.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_cid11")
	private Cid11 cid11;

	@Column(name = "ds_nota")
	private String nota;
}
