/*
 * Maps a row of tb_racionalidade_saude to an entity with Lombok accessors, pairing the id from
 * co_racionalidade_saude with its name.
 */
package br.gov.bradebex.esus.model.res;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * A health rationality used in an attendance.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_racionalidade_saude")
public class RacionalidadeSaude {

	@Id
	@Column(name = "co_racionalidade_saude")
	private Long id;

	@Column(name = "no_racionalidade_saude")
	private String racionalidadeSaudeNome;
}
