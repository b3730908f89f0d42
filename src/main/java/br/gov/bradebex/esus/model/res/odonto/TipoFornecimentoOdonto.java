/*
 * Maps the dental supply types listed through AtendimentoProfissionalOdonto's supply join table.
 * Each row has a code, a TipoFornecimentoDbEnum stored by constant name (so constants must keep
 * the names already in the table), and a description.
 */
package br.gov.bradebex.esus.model.res.odonto;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import br.gov.bradebex.esus.model.res.enums.TipoFornecimentoDbEnum;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_tipo_fornecim_odonto")
public class TipoFornecimentoOdonto {

	@Id
	@Column(name = "co_tipo_fornecim_odonto")
	private Long id;

	@Enumerated(EnumType.STRING)
	@Column(name = "tp_fornecim_odonto")
	private TipoFornecimentoDbEnum tipoFornecimento;

	@Column(name = "ds_tipo_fornecim_odonto")
	private String dsTipoFornecimentoOdonto;
}
