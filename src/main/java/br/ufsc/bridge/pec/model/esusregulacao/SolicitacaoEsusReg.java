/*
 * Maps one regulation request row, linked to the professional attendance that made it and tagged
 * with its kind (exam, laboratory or consultation).
 */
package br.ufsc.bridge.pec.model.esusregulacao;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import br.gov.bradebex.esus.model.res.AtendimentoProfissional;
import lombok.Getter;
import lombok.Setter;

/**
 * A request to the regulation service made in an attendance.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_solicitacao_esus_reg")
public class SolicitacaoEsusReg {

	@Id
	@Column(name = "co_seq_solicitacao_esus_reg")
	private Long id;

	/**
	 * Lazily loaded, so the attendance is fetched only on first access. Reading it after the
	 * persistence session has closed fails.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof")
	private AtendimentoProfissional atendimentoProfissional;

	/**
	 * Stored by constant name, so renaming a TipoSolicitacaoEsusRegEnum constant stops existing
	 * rows from loading; reordering the constants does not.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "tp_solicitacao")
	private TipoSolicitacaoEsusRegEnum tipo;
}
