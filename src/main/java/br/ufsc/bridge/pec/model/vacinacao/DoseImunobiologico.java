/*
 * Maps a dose of an immunobiological by assigned id and name. RegistroVacinacao references it for
 * each dose.
 */
package br.ufsc.bridge.pec.model.vacinacao;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_dose_imunobiologico")
public class DoseImunobiologico {

	@Id
	@Column(name = "co_dose_imunobiologico")
	private Long id;

	@Column(name = "no_dose_imunobiologico")
	private String nome;
}
