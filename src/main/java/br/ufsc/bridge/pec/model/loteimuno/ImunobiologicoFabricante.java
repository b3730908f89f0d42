/*
 * Maps the manufacturer of an immunobiological, with its name, abbreviation and the code kept in
 * co_fabricante_rnds. Lots point at it through ImunobiologicoLote.fabricante.
 */
package br.ufsc.bridge.pec.model.loteimuno;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_imunobiologico_fabricante")
public class ImunobiologicoFabricante {

	@Id
	@Column(name = "co_seq_imunobiologico_fabrcnt")
	private Long id;

	@Column(name = "no_fabricante")
	private String nome;

	@Column(name = "co_fabricante_rnds")
	private String codigoRnds;

	@Column(name = "sg_fabricante")
	private String sigla;
}
