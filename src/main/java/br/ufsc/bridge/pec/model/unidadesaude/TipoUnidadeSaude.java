/*
 * Maps a health unit type with its registry code as a Long. That Long is the form
 * EstabelecimentoSaudeEnum compares, for example 36.
 */
package br.ufsc.bridge.pec.model.unidadesaude;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * A kind of health establishment, by its registry code.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_tipo_unidade_saude")
public class TipoUnidadeSaude {

	@Id
	@Column(name = "co_seq_tipo_unidade_saude")
	private Long id;

	@Column(name = "co_ms")
	private Long codigoMs;
}
