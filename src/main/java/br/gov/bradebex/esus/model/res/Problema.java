package br.gov.bradebex.esus.model.res;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import br.ufsc.bridge.pec.model.ciap.Ciap;
import br.ufsc.bridge.pec.model.cid10.Cid10;
import lombok.Getter;
import lombok.Setter;

/**
 * A problem or condition of a record, coded by CIAP or CID10; its situation is the one of its last evolution.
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
	@JoinColumn(name = "co_prontuario")
	private Prontuario prontuario;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_ciap")
	private Ciap ciap;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_cid10")
	private Cid10 cid10;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_ultimo_problema_evolucao")
	private ProblemaEvolucao ultimaEvolucao;

	@Column(name = "co_unico_problema")
	private Long coUnicoProblema;
}
