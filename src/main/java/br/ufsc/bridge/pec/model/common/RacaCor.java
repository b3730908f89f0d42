/*
 * Maps tb_raca_cor rows, each an id with its name in no_raca_cor.
 */
package br.ufsc.bridge.pec.model.common;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_raca_cor")
public class RacaCor {

	@Id
	@Column(name = "co_raca_cor")
	private Long id;

	@Column(name = "no_raca_cor")
	private String nome;
}
