/*
 * Maps a row of tb_antecedente_tipo_item to an entity with Lombok accessors, naming the kind of an
 * antecedent item.
 */
package br.gov.bradebex.esus.model.res.antecedente;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import br.gov.bradebex.esus.enums.AntecedenteTipoItemDbEnum;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_antecedente_tipo_item")
public class AntecedenteTipoItem {

	@Id
	@Column(name = "co_antecedente_tipo_item")
	private Long id;

	/**
	 * EnumType.STRING stores the constant's name, so renaming a constant of
	 * AntecedenteTipoItemDbEnum breaks the mapping of existing rows.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "no_identificador")
	private AntecedenteTipoItemDbEnum identificador;
}
