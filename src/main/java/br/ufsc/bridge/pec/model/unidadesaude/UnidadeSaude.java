/*
 * Maps a health unit: its name, CNES number and lazily loaded type and subtype. The pair of their
 * registry codes picks a kind in EstabelecimentoSaudeEnum.getTipoEstabelecimento: type 36 with
 * subtype "001" gives CEO, and any other pair gives null.
 */
package br.ufsc.bridge.pec.model.unidadesaude;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * A health unit.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_unidade_saude")
public class UnidadeSaude {

	@Id
	@Column(name = "co_seq_unidade_saude")
	private Long id;

	@Column(name = "no_unidade_saude")
	private String nome;

	@Column(name = "nu_cnes")
	private String cnes;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_tipo_unidade_saude")
	private TipoUnidadeSaude tipo;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_subtipo_unidade_saude")
	private SubtipoUnidadeSaude subtipo;
}
