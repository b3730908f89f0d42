/*
 * Maps tb_tipo_reacao_alergia rows: an id and its reaction type code.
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
@Table(name = "tb_tipo_reacao_alergia")
public class TipoReacaoAlergia {

	@Id
	@Column(name = "co_tipo_reacao_alergia")
	private Long id;

	/**
	 * Plain String despite the name; stored values are neither converted nor checked.
	 */
	@Column(name = "tp_reacao_alergia")
	private String tipoReacaoAlergiaEnum;
}
