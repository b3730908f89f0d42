/*
 * A triglycerides result row of one requested exam, in its own table, with the inherited id mapped
 * to that table's key column.
 */
package br.gov.bradebex.esus.model.res.exame;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * The override names the id column that ExameDetalhe leaves to each table.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_exame_triglicerideos")
@AttributeOverride(name = "id", column = @Column(name = "co_seq_exame_triglicerideos"))
public class ExameDetalheTriglicerideos extends ExameDetalhe {

	/**
	 * Lombok names the accessors after the field as spelled: getTriplicerideos and
	 * setTriplicerideos.
	 */
	@Column(name = "vl_triglicerideos")
	private Double triplicerideos;
}
