/*
 * Maps a row of rl_resposta_mca_opcao_mca, the join between an answer and an option it selected,
 * to an entity with Lombok accessors and its own key.
 */
package br.gov.bradebex.esus.model.res.consumoAlimentar;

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
 * An option chosen in the answer to a food-consumption question.
 */
@Getter
@Setter
@Entity
@Table(name = "rl_resposta_mca_opcao_mca")
public class RlRespostaMcaOpcaoMca {

	@Id
	@Column(name = "co_seq_resposta_mca_opcao_mca")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_resposta_mca")
	private RespostaMarcadorConsumoAlimentar respostaMarcadorConsumoAlimentar;

	/**
	 * Several rows may share one answer, which is how a question answered with more than one
	 * option is stored.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_opcao_mca")
	private OpcaoMarcadorConsumoAlimentar opcao;
}
