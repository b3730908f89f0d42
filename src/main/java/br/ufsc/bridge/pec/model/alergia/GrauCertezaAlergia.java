/*
 * Maps tb_grau_certeza_alergia rows: an id and its type code.
 */
package br.ufsc.bridge.pec.model.alergia;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_grau_certeza_alergia")
public class GrauCertezaAlergia {

	@Id
	@Column(name = "co_grau_certeza_alergia")
	private Long id;

	/**
	 * Plain String despite the name; no converter maps or checks the stored value.
	 */
	@Column(name = "tp_grau_certeza")
	private String grauCertezaAlergiaEnum;
}
