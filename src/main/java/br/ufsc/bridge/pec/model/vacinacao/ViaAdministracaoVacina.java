/*
 * Maps a vaccine administration route by assigned id and name. RegistroVacinacao references it as
 * viaAdministracao.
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
@Table(name = "tb_via_adm_vacina")
public class ViaAdministracaoVacina {

	@Id
	@Column(name = "co_via_adm_vacina")
	private Long id;

	@Column(name = "no_via_adm_vacina")
	private String nome;
}
