/*
 * Maps tb_atend_prof, a single professional's part of an attendance, which many tables reference
 * through co_atend_prof: the home-care, pre-natal and child-care parts, allergy evaluations,
 * referrals, errata and SOAP evaluations. Its key comes from a sequence and its lookups are lazy.
 * The practices and conducts are many-to-many lists kept in join tables owned by this side.
 */
package br.gov.bradebex.esus.model.res;

import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import br.gov.bradebex.esus.model.res.consumoAlimentar.MarcadorConsumoAlimentar;
import br.gov.bradebex.esus.model.res.habitopessoal.PraticaIntegrativaComplementar;
import br.ufsc.bridge.pec.model.endereco.UF;
import br.ufsc.bridge.pec.model.lotacao.Lotacao;
import br.ufsc.bridge.pec.model.profissional.ConselhoClasse;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_atend_prof")
public class AtendimentoProfissional {

	/**
	 * Each insert takes one value from seq_atend_prof. AtendimentoProfissionalAtencaoDomiciliar
	 * copies this id as its own key, so the id must be assigned before that record is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_atend_prof")
	@SequenceGenerator(name = "seq_atend_prof", sequenceName = "seq_atend_prof", allocationSize = 1)
	@Column(name = "co_seq_atend_prof")
	private Long id;

	/**
	 * Many-to-one, so one attendance may have several professional parts.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend")
	private Atendimento atendimento;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_lotacao")
	private Lotacao lotacao;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_tipo_atend_prof")
	private TipoAtendimentoProfissional tipoAtendimentoProfissional;

	/**
	 * Start and end of the professional's part, kept apart from Atendimento.dataHorarioInicio.
	 */
	@Column(name = "dt_inicio")
	private Date dataHorarioInicio;

	@Column(name = "dt_fim")
	private Date dataHorarioFim;

	@Column(name = "nu_uuid")
	private String uuid;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_conselho_classe")
	private ConselhoClasse conselhoClasse;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_uf_emissora_conselho_classe")
	private UF ufEmissoraConselhoClasse;

	@Column(name = "nu_conselho_classe")
	private String numeroConselhoClasse;

	/**
	 * The home-care citizen (AtencaoDomiciliarCidadao.coUnicoAdCidadao) the attendance belongs to.
	 */
	@Column(name = "co_unico_ad_cidadao")
	private Long coUnicoAdCidadao;

	/**
	 * A second Lotacao reference, held in its own column, for the shared attendance.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_lotacao_atend_compartilhado")
	private Lotacao lotacaoAtendimentoCompartilhado;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_classificacao_risco")
	private ClassificacaoRisco classificacaoRisco;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_tipo_atend")
	private TipoAtendimento tipoAtendimento;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_racionalidade_saude")
	private RacionalidadeSaude racionalidadeSaude;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_mca")
	private MarcadorConsumoAlimentar marcadorConsumoAlimentar;

	/**
	 * Both participation fields point to the same lookup type through different columns, one for
	 * the invited professional and one for the citizen.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_tipo_particip_prof_convidado")
	private TipoParticipacaoAtendimento tipoParticipacaoProfissionalConvidado;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_tipo_particip_cidadao")
	private TipoParticipacaoAtendimento tipoParticipacaoCidadao;

	/**
	 * Both many-to-many lists are owned here and are lazy by default; changing them rewrites rows
	 * of their join tables on flush.
	 */
	@ManyToMany
	@JoinTable(name = "rl_atend_prof_pic", joinColumns = @JoinColumn(name = "co_atend_prof"),
			inverseJoinColumns = @JoinColumn(name = "co_pic"))
	private List<PraticaIntegrativaComplementar> pics;

	@ManyToMany
	@JoinTable(name = "rl_atend_prof_cds_conduta", joinColumns = @JoinColumn(name = "co_atend_prof"),
			inverseJoinColumns = @JoinColumn(name = "co_cds_conduta"))
	private List<CdsConduta> conduta;
}
