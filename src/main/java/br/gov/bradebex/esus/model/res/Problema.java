package br.gov.bradebex.esus.model.res;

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
 * A problem or condition of a citizen's record.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_problema")
public class Problema {

	@Id
	@Column(name = "co_seq_problema")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_ultimo_problema_evolucao")
	private ProblemaEvolucao ultimaEvolucao;
}
