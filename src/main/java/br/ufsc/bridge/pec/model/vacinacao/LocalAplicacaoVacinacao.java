/*
 * Maps the body site where a vaccine is applied, by assigned id and name. RegistroVacinacao
 * references it.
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
@Table(name = "tb_local_apl_vacina")
public class LocalAplicacaoVacinacao {

	@Id
	@Column(name = "co_local_apl_vacina")
	private Long id;

	@Column(name = "no_local_apl_vacina")
	private String nome;
}
