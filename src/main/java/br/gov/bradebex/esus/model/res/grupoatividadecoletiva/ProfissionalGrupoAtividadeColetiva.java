/*
 * Stores a professional as seen by collective-activity groups: name, CPF, CNS, the CNES and INE of
 * the workplace, the CBO 2002 occupation and a hash. Group membership lives in
 * RlGrupoAtividadeColetivaProfissional. Ids come from seq_prof_grupo_ativ_col one at a time.
 */
package br.gov.bradebex.esus.model.res.grupoatividadecoletiva;


import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * A professional of collective-activity groups, one per hash of CNS, CBO, CNES and INE.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_prof_grupo_ativ_col")
public class ProfissionalGrupoAtividadeColetiva {

	/**
	 * allocationSize 1: each insert reads the sequence's next value.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_prof_grupo_ativ_col")
	@SequenceGenerator(name = "seq_prof_grupo_ativ_col", sequenceName = "seq_prof_grupo_ativ_col", allocationSize = 1)
	@Column(name = "co_seq_prof_grupo_ativ_col")
	private Long id;

	@Column(name = "no_profissional")
	private String nome;

	@Column(name = "nu_cpf")
	private String cpf;

	@Column(name = "nu_cns")
	private String cns;

	@Column(name = "nu_cnes")
	private String cnes;

	@Column(name = "nu_ine")
	private String ine;

	@Column(name = "co_cbo_2002")
	private String cbo2002;

	/**
	 * Set from outside; no code here recomputes it when the columns it covers change.
	 */
	@Column(name = "ds_hash")
	private String hash;
}
