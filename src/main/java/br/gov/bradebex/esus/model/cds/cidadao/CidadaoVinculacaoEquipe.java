/*
 * Maps tb_cidadao_vinculacao_equipe, the link between a citizen and the team identified by its INE
 * and CNES numbers. Rows get their key from a database sequence. The citizen, the registering
 * professional and the registering role are lazy references, and the status flags are stored as
 * 0/1 numbers.
 */
package br.gov.bradebex.esus.model.cds.cidadao;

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

import br.ufsc.bridge.pec.model.cidadao.Cidadao;
import br.ufsc.bridge.pec.model.papel.AtorPapel;
import br.ufsc.bridge.pec.model.profissional.Profissional;
import lombok.Getter;
import lombok.Setter;

/**
 * The team responsible for a citizen, as registered on the individual registration form.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_cidadao_vinculacao_equipe")
public class CidadaoVinculacaoEquipe {

	/**
	 * With allocationSize 1, every insert asks the database sequence for the next value.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_cidadao_vinculacao_eqp")
	@SequenceGenerator(name = "seq_cidadao_vinculacao_eqp", sequenceName = "seq_cidadao_vinculacao_eqp", allocationSize = 1)
	@Column(name = "co_seq_cidadao_vinculacao_eqp")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_cidadao")
	private Cidadao cidadao;

	@Column(name = "dt_atualizacao_cadastro")
	private Date dataAtualizacaoCadastro;

	@Column(name = "nu_ine")
	private String ine;

	@Column(name = "nu_cnes")
	private String cnes;

	/**
	 * Every Boolean flag in this class uses numeric_boolean, so its column holds 1 for true and 0
	 * for false.
	 */
	@Type(type = "numeric_boolean")
	@Column(name = "st_envio")
	private Boolean stEnvio;

	@Column(name = "nu_uuid")
	private String uuid;

	/**
	 * The uuid of the individual registration form, kept apart from the row's own uuid.
	 */
	@Column(name = "nu_uuid_cadastro_individual")
	private String uuidCadastroIndividual;

	/**
	 * The registrant is held by two lazy references, a professional and an actor role, in separate
	 * columns; neither column is marked non-nullable.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_prof_cadastrante_cds")
	private Profissional profissionalCadastranteCds;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_ator_papel_cadastrante_pec")
	private AtorPapel atorPapelCadastrantePec;

	@Type(type = "numeric_boolean")
	@Column(name = "st_saida_cadastro_obito")
	private Boolean statusSaidaCadastroObito;

	@Type(type = "numeric_boolean")
	@Column(name = "st_saida_cadastro_territorio")
	private Boolean statusSaidaCadastroTerritorio;

	@Type(type = "numeric_boolean")
	@Column(name = "st_utilizar_cadastro_individual")
	private Boolean utilizarCadastroIndividual;

	@Column(name = "tp_cds_origem")
	private Integer tpCdsOrigem;

	@Column(name = "nu_versao_ficha")
	private String versaoFicha;
}
