/*
 * Maps an immunobiological by assigned id and name. RegistroVacinacao refers to it directly for
 * each dose.
 */
package br.ufsc.bridge.pec.model.loteimuno;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_imunobiologico")
public class Imunobiologico {

	@Id
	@Column(name = "co_imunobiologico")
	private Long id;

	@Column(name = "no_imunobiologico")
	private String nome;
}
