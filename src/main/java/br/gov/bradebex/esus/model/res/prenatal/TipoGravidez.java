/*
 * Maps the pregnancy types referenced by PreNatal. Each row has a code, a TipoGravidezDbEnum saved
 * as its constant name, and a description held separately from the enum.
 */
package br.gov.bradebex.esus.model.res.prenatal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import br.gov.bradebex.esus.enums.TipoGravidezDbEnum;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_tipo_gravidez")
public class TipoGravidez {

	@Id
	@Column(name = "co_tipo_gravidez")
	private Long id;

	@Enumerated(EnumType.STRING)
	@Column(name = "tp_gravidez")
	private TipoGravidezDbEnum tipoGravidez;

	@Column(name = "ds_tipo_gravidez")
	private String descricao;
}
