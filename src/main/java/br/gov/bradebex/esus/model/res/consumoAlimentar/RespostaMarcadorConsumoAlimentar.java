/*
 * Maps a row of tb_resposta_mca to an entity with Lombok accessors; each row joins one markers
 * record to one question, and the options chosen hang off it in separate rows.
 */
package br.gov.bradebex.esus.model.res.consumoAlimentar;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import br.ufsc.bridge.pec.model.questionario.PerguntaQuestionario;
import lombok.Getter;
import lombok.Setter;

/**
 * The answer to one question of a food-consumption markers record; its options are in RlRespostaMcaOpcaoMca.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_resposta_mca")
public class RespostaMarcadorConsumoAlimentar {

	@Id
	@Column(name = "co_seq_resposta_mca")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_mca")
	private MarcadorConsumoAlimentar marcadorConsumoAlimentar;

	/**
	 * PerguntaQuestionario is a questionnaire entity from another package, loaded lazily like the
	 * record link above.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_qst_pergunta")
	private PerguntaQuestionario pergunta;
}
