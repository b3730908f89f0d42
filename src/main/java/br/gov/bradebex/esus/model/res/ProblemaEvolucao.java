/*
 * Maps a row of tb_problema_evolucao, one evolution of a problem, to an entity with Lombok
 * accessors; coUnicoProblema is the same kind of key that Problema and EvolucaoAvaliacaoCiapCid
 * hold.
 */
package br.gov.bradebex.esus.model.res;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import br.ufsc.bridge.pec.model.enums.SituacaoProblemaEnum;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_problema_evolucao")
public class ProblemaEvolucao {

	@Id
	@Column(name = "co_seq_problema_evolucao")
	private Long id;

	/**
	 * Stored as a code and turned into SituacaoProblemaEnum by that enum's DbConverter on read,
	 * and back into the code on write.
	 */
	@Convert(converter = SituacaoProblemaEnum.DbConverter.class)
	@Column(name = "co_situacao_problema")
	private SituacaoProblemaEnum situacao;

	/**
	 * TemporalType.DATE keeps only the calendar day, so any time part of the Date is dropped when
	 * written.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "dt_inicio_problema")
	private Date dataInicio;

	@Column(name = "co_unico_problema")
	private Long coUnicoProblema;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof")
	private AtendimentoProfissional atendimentoProfissional;
}
