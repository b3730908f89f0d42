/*
 * Stores a participant of collective-activity groups with identity data: name, CNS, CPF or the
 * reason it is missing, birth date and sex. Group membership lives in
 * RlGrupoAtividadeColetivaCidadao, not here. New ids come one at a time from
 * seq_cidadao_grupo_ativ_col.
 */
package br.gov.bradebex.esus.model.res.grupoatividadecoletiva;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

import lombok.Getter;
import lombok.Setter;

/**
 * A participant of collective-activity groups, by the uuid the AC app gives it.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_cidadao_grupo_ativ_col")
public class CidadaoGrupoAtividadeColetiva {

	/**
	 * allocationSize 1 means each insert reads the sequence's next value, with no cached block of
	 * ids.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_cidadao_grupo_ativ_col")
	@SequenceGenerator(name = "seq_cidadao_grupo_ativ_col", sequenceName = "seq_cidadao_grupo_ativ_col", allocationSize = 1)
	@Column(name = "co_seq_cidadao_grupo_ativ_col")
	private Long id;

	/**
	 * The external uuid is what callers match participants on. Nothing here enforces its
	 * uniqueness.
	 */
	@Column(name = "co_unico_cidadao")
	private String uuid;

	@Column(name = "no_cidadao")
	private String nome;

	@Column(name = "nu_cns")
	private String cns;

	@Column(name = "nu_cpf")
	private String cpf;

	/**
	 * Stored as 1 or 0 by numeric_boolean. It sits beside justificativaNaoPossuiCpf, which holds
	 * the reason row from tb_justificativa_nao_possui_cpf.
	 */
	@Type(type = "numeric_boolean")
	@Column(name = "st_nao_possui_cpf")
	private Boolean stNaoPossuiCpf;

	/**
	 * Lazy, so the reason's name loads only on access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_justificativa_nao_possui_cpf")
	private JustificativaNaoPossuiCpf justificativaNaoPossuiCpf;

	@Column(name = "dt_nascimento")
	private Date dataNascimento;

	/**
	 * Free String, not an enum, so its values are not checked here.
	 */
	@Column(name = "no_sexo")
	private String sexo;
}
