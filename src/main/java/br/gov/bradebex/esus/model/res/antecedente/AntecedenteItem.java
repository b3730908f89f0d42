/*
 * Maps a row of tb_antecedente_item to an entity with Lombok accessors; one history can own many
 * items, each typed by an AntecedenteTipoItem.
 */
package br.gov.bradebex.esus.model.res.antecedente;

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
 * One value of an antecedent history, of the kind its type item names.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_antecedente_item")
public class AntecedenteItem {

	@Id
	@Column(name = "co_seq_antecedente_item")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_antecedente_historico")
	private AntecedenteHistorico antecedenteHistorico;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_antecedente_tipo_item")
	private AntecedenteTipoItem tipoItem;

	/**
	 * Held as text for every kind of item; this mapping applies no conversion to it.
	 */
	@Column(name = "ds_valor")
	private String valorString;
}
