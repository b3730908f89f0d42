/*
 * Holds one LDL cholesterol value for a requested exam. The id and exam link come from
 * ExameDetalhe, with the id column renamed by @AttributeOverride.
 */
package br.gov.bradebex.esus.model.res.exame;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_exame_colesterol_ldl")
@AttributeOverride(name = "id", column = @Column(name = "co_seq_exame_colesterol_ldl"))
public class ExameDetalheColesterolLDL extends ExameDetalhe {

	/**
	 * Wrapper type, so an empty column reads as null.
	 */
	@Column(name = "vl_colesterol_ldl")
	private Double colesterolLdl;
}
