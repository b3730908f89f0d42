/*
 * Maps tb_substancia_cbara_alergia rows: an id and a substance name, which
 * SubstanciaEspecificaAlergia links to.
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
@Table(name = "tb_substancia_cbara_alergia")
public class SubstanciaCbaraAlergia {

	@Id
	@Column(name = "co_substancia_cbara_alergia")
	private Long id;

	@Column(name = "no_substancia_cbara")
	private String nome;
}
