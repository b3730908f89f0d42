/*
 * Maps edema types. Each row has a code, a TipoEdemaDbEnum saved as its constant name (so renaming
 * a constant stops existing rows from loading), and a text description.
 */
package br.gov.bradebex.esus.model.res.prenatal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import br.gov.bradebex.esus.enums.TipoEdemaDbEnum;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_tipo_edema")
public class TipoEdema {

	@Id
	@Column(name = "co_tipo_edema")
	private Long id;

	@Enumerated(EnumType.STRING)
	@Column(name = "tp_edema")
	private TipoEdemaDbEnum tipoEdema;

	@Column(name = "ds_tipo_edema")
	private String descricao;
}
