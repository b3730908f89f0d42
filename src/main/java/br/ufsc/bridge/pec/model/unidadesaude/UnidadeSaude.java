package br.ufsc.bridge.pec.model.unidadesaude;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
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
}
