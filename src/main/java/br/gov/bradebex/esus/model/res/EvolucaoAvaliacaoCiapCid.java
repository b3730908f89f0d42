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
 * A problem or condition (CIAP and/or CID10) evaluated in an attendance; coUnicoProblema links it
 * to the citizen's problem list when it was registered there.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_evolucao_avaliacao_ciap_cid")
public class EvolucaoAvaliacaoCiapCid {

	@Id
	@Column(name = "co_seq_evolucao_avaliacao_ciap_cid")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof")
	private AtendimentoProfissional atendimentoProfissional;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_ciap")
	private Ciap ciap;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_cid10")
	private Cid10 cid10;

	@Column(name = "co_unico_problema")
	private Long coUnicoProblema;
}
