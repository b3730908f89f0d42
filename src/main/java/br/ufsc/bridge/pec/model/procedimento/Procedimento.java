/*
 * Maps a procedure: the MS code, its name and a separate name column for filtering, its kind, an
 * active flag, the time of its last update, its SIGTAP group, a DAB flag and a lazy self-reference
 * to another procedure. The flags go through numeric_boolean as 1/0 into Boolean fields, so a null
 * column stays null.
 */
package br.ufsc.bridge.pec.model.procedimento;

import java.time.Instant;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

import br.ufsc.bridge.pec.model.enums.TipoProcedimentoDbEnum;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_proced")
public class Procedimento {

	@Id
	@Column(name = "co_seq_proced")
	private Long id;

	@Column(name = "co_proced")
	private String codigoMS;

	@Column(name = "no_proced")
	private String nome;

	@Column(name = "no_proced_filtro")
	private String nomeFiltro;

	/**
	 * Stored by name, so each non-null tp_proced value must be the name of a
	 * TipoProcedimentoDbEnum constant, and GRUPO is the only one. Enum.valueOf rejects any other
	 * text when the row loads.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "tp_proced")
	private TipoProcedimentoDbEnum tpProced;

	@Type(type = "numeric_boolean")
	@Column(name = "st_ativo")
	private Boolean ativo;

	/**
	 * An Instant, a point in time independent of any zone.
	 */
	@Column(name = "dt_atualizado")
	private Instant atualizadoEm;

	/**
	 * The SIGTAP group: the first two digits of the procedure code's table.
	 */
	@Column(name = "co_grupo")
	private String grupo;

	@Type(type = "numeric_boolean")
	@Column(name = "st_proced_dab")
	private Boolean procedimentoDab;

	/**
	 * Points at another row of this same table, loaded only when read. Setting it to this same
	 * instance makes a self-loop.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_proced_sigtap_ref")
	private Procedimento procedimentoSigtapRef;
}
