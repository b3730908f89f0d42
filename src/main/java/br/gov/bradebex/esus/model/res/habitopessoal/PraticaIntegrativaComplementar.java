/*
 * Lookup row of tb_pic pairing an assigned id with a description. There is no generator, so the
 * ids come from the data itself.
 */
package br.gov.bradebex.esus.model.res.habitopessoal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * An integrative and complementary practice (PIC).
 */
@Getter
@Setter
@Entity
@Table(name = "tb_pic")
public class PraticaIntegrativaComplementar {

	@Id
	@Column(name = "co_pic")
	private Long id;

	@Column(name = "ds_pic")
	private String descricao;
}
