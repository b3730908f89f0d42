/*
 * Maps only the assigned key of tb_qst_pergunta. Other entities can reference a question row by
 * id, and its text comes from PerguntasQuestionarioDbEnum.
 */
package br.ufsc.bridge.pec.model.questionario;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * A question of a questionnaire (ids of PerguntasQuestionarioDbEnum).
 */
@Getter
@Setter
@Entity
@Table(name = "tb_qst_pergunta")
public class PerguntaQuestionario {

	@Id
	@Column(name = "co_qst_pergunta")
	private Long id;
}
