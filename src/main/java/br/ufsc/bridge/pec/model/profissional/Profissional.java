/*
 * Maps a health professional: civil and social names, CPF, CNS, a lazily loaded user account and a
 * council registration split into council, issuing state and number. The name shown in queries
 * comes from ProfissionalQueryDelegates.nome, which takes nomeSocial when not null and nomeCivil
 * otherwise.
 */
package br.ufsc.bridge.pec.model.profissional;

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

import br.ufsc.bridge.pec.model.endereco.UF;
import br.ufsc.bridge.pec.model.usuario.Usuario;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_prof")
public class Profissional {

	/**
	 * Taken from the database sequence seq_prof with allocationSize 1, so each insert fetches one
	 * nextval and no block of ids is kept in memory.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_prof")
	@SequenceGenerator(name = "seq_prof", sequenceName = "seq_prof", allocationSize = 1)
	@Column(name = "co_seq_prof")
	private Long id;

	@Column(name = "no_civil_profissional")
	private String nomeCivil;

	/**
	 * May be null. In that case the query name falls back to nomeCivil.
	 */
	@Column(name = "no_social_profissional")
	private String nomeSocial;

	@Column(name = "nu_cpf")
	private String cpf;

	@Column(name = "nu_cns")
	private String cns;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_usuario")
	private Usuario usuario;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_conselho_classe")
	private ConselhoClasse conselhoClasse;

	/**
	 * Only this issuing state, the council and numeroConselhoClasse together identify a
	 * registration; the number alone can repeat across councils or states.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_uf_emissora_conselho_classe")
	private UF ufEmissoraConselhoClasse;

	@Column(name = "nu_conselho_classe")
	private String numeroConselhoClasse;
}
