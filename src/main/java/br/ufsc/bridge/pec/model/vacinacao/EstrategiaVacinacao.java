/*
 * Maps a vaccination strategy by assigned id and name. Each RegistroVacinacao references one.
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
@Table(name = "tb_estrategia_vacinacao")
public class EstrategiaVacinacao {

	@Id
	@Column(name = "co_estrategia_vacinacao")
	private Long id;

	@Column(name = "no_estrategia_vacinacao")
	private String nome;
}
