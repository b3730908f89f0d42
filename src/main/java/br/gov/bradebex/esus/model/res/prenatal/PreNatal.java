/*
 * Maps one pregnancy under pre-natal follow-up within a medical record, holding the record link,
 * the pregnancy type and a high-risk flag. Besides its own key, it carries co_unico_pre_natal, a
 * second Long kept apart from the key.
 */
package br.gov.bradebex.esus.model.res.prenatal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

import br.gov.bradebex.esus.model.res.Prontuario;
import lombok.Getter;
import lombok.Setter;

/**
 * A pregnancy followed in the pre-natal care of a record; its attendances share its unique code.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_pre_natal")
public class PreNatal {

	@Id
	@Column(name = "co_seq_pre_natal")
	private Long id;

	@Column(name = "co_unico_pre_natal")
	private Long coUnicoPreNatal;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_prontuario")
	private Prontuario prontuario;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_tipo_gravidez")
	private TipoGravidez tipoGravidez;

	/**
	 * Stored as a number through numeric_boolean. As a Boolean field, a missing value reads as
	 * null, not false.
	 */
	@Type(type = "numeric_boolean")
	@Column(name = "st_alto_risco")
	private Boolean altoRisco;
}
