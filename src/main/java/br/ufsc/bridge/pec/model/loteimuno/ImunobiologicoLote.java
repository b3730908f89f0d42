/*
 * Maps a lot of an immunobiological: its lot text, its expiry date and its lazily loaded
 * manufacturer. The lot holds no link to Imunobiologico, so RegistroVacinacao keeps both links
 * separately.
 */
package br.ufsc.bridge.pec.model.loteimuno;

import java.time.LocalDate;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_imunobiologico_lote")
public class ImunobiologicoLote {

	@Id
	@Column(name = "co_seq_imunobiologico_lote")
	private Long id;

	@Column(name = "ds_lote")
	private String lote;

	/**
	 * A LocalDate, so the expiry carries no time of day or zone.
	 */
	@Column(name = "dt_validade")
	private LocalDate dataValidade;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_imunobiologico_fabricante")
	private ImunobiologicoFabricante fabricante;
}
