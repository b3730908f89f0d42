/*
 * Maps a lookup row pairing a dental consultation-type code with a TipoConsultaOdontoEnum value.
 * The value is stored by constant name, so renaming a constant stops rows already saved from
 * matching it.
 */
package br.gov.bradebex.esus.model.res.odonto;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import br.gov.bradebex.esus.enums.TipoConsultaOdontoEnum;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_tipo_consulta_odonto")
public class TipoConsultaOdonto {

	@Id
	@Column(name = "co_tipo_consulta_odonto")
	private Long id;

	@Enumerated(EnumType.STRING)
	@Column(name = "tp_consulta_odonto")
	private TipoConsultaOdontoEnum tipoConsultaOdonto;
}
