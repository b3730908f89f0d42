/*
 * Maps a health unit subtype with its registry code as text. That text is compared exactly in
 * EstabelecimentoSaudeEnum, so "001" and "1" differ.
 */
package br.ufsc.bridge.pec.model.unidadesaude;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * A subkind of health establishment, by its registry code.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_subtipo_unidade_saude")
public class SubtipoUnidadeSaude {

	@Id
	@Column(name = "co_seq_subtipo_unidade_saude")
	private Long id;

	@Column(name = "co_ms")
	private String codigoMs;
}
