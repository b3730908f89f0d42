/*
 * Maps tb_errata_nota_complementar. One attendance may have several rows, each stamped with its
 * own dataRegistro.
 */
package br.gov.bradebex.esus.model.res;

import java.util.Date;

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
 * An erratum or a complementary note added to a closed attendance.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_errata_nota_complementar")
public class ErrataNotaComplementar {

	@Id
	@Column(name = "co_seq_errata_nota_complementar")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof")
	private AtendimentoProfissional atendimentoProfissional;

	/**
	 * True marks the row as an erratum and false as a complementary note. It uses the default
	 * Boolean mapping, unlike the numeric_boolean columns elsewhere.
	 */
	@Column(name = "st_errata")
	private Boolean errata;

	@Column(name = "ds_texto")
	private String texto;

	@Column(name = "dt_registro")
	private Date dataRegistro;
}
