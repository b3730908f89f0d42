package br.gov.bradebex.esus.model.res.consumoAlimentar;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * An answer option of the food-consumption questions (ids of OpcaoTipoPerguntaDbEnum).
 */
@Getter
@Setter
@Entity
@Table(name = "tb_opcao_mca")
public class OpcaoMarcadorConsumoAlimentar {

	@Id
	@Column(name = "co_opcao_mca")
	private Long id;
}
