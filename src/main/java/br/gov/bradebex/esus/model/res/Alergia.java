/*
 * Maps tb_alergia, the allergy itself. Its key is assigned, not generated. Its evaluations in
 * AlergiaEvolucao are tied to it by the shared coUnicoAlergia value rather than by a mapped
 * relation.
 */
package br.gov.bradebex.esus.model.res;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import br.ufsc.bridge.pec.model.alergia.SubstanciaEspecificaAlergia;
import lombok.Getter;
import lombok.Setter;

/**
 * An allergy of a citizen's record; its evaluations share its unique code.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_alergia")
public class Alergia {

	@Id
	@Column(name = "co_seq_alergia")
	private Long id;

	@Column(name = "co_unico_alergia")
	private Long coUnicoAlergia;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_prontuario")
	private Prontuario prontuario;

	/**
	 * Loaded lazily, so it can only be read while the persistence context is open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_substancia_especifica_alergia")
	private SubstanciaEspecificaAlergia substanciaEspecifica;
}
