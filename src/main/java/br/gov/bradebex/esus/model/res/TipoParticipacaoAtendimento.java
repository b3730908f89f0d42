package br.gov.bradebex.esus.model.res;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * A way of taking part in an attendance (ids of TipoParticipacaoAtendimentoEnum).
 */
@Getter
@Setter
@Entity
@Table(name = "tb_tipo_participacao_atend")
public class TipoParticipacaoAtendimento {

	@Id
	@Column(name = "co_tipo_participacao_atend")
	private Long id;
}
