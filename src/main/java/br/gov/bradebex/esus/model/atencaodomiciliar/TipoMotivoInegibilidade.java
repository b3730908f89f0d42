/*
 * Maps the lookup table tb_tipo_motivo_inelegibilidade, reached from the home-care record through
 * its join table.
 */
package br.gov.bradebex.esus.model.atencaodomiciliar;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import br.gov.bradebex.esus.model.res.enums.TipoInelegivelDbEnum;
import lombok.Getter;
import lombok.Setter;

/**
 * A reason of ineligibility (ids of the app's TConclusaoInelegivel).
 */
@Getter
@Setter
@Entity
@Table(name = "tb_tipo_motivo_inelegibilidade")
public class TipoMotivoInegibilidade {

	@Id
	@Column(name = "co_tipo_motivo_inelegibilidade")
	private Long id;

	/**
	 * Reads the key column again, through the converter, to expose the reason as an enum. It is
	 * read-only, so only id writes co_tipo_motivo_inelegibilidade.
	 */
	@Convert(converter = TipoInelegivelDbEnum.DbConverter.class)
	@Column(name = "co_tipo_motivo_inelegibilidade", insertable = false, updatable = false)
	private TipoInelegivelDbEnum tipoInelegivelDbEnum;
}
