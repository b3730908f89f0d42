/*
 * Maps tb_atend_prof_ad, the home-care record attached to one professional attendance. Its key is
 * not generated: the @PrePersist callback copies the attendance's id into it, so both rows share
 * one key. The eligibility questions hang off it through questoesElegibilidade and are saved with
 * it by cascade. The reasons of ineligibility and the conclusion are lookup rows referenced by id.
 */
package br.gov.bradebex.esus.model.atencaodomiciliar;

import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.PrePersist;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

import br.gov.bradebex.esus.model.res.AtendimentoProfissional;
import br.ufsc.bridge.pec.model.ad.AtencaoDomiciliarDestino;
import br.ufsc.bridge.pec.model.ad.AtencaoDomiciliarModalidade;
import br.ufsc.bridge.pec.model.ad.AtencaoDomiciliarOrigem;
import br.ufsc.bridge.pec.model.ad.CdsTipoCuidador;
import br.ufsc.bridge.pec.model.cid10.Cid10;
import lombok.Getter;
import lombok.Setter;

/**
 * The home-care part of a professional attendance: an eligibility evaluation with its caregiver and the device
 * it came from.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_atend_prof_ad")
public class AtendimentoProfissionalAtencaoDomiciliar {

	/**
	 * The key of its professional attendance, by which the history's home-care details look the record up.
	 */
	@Id
	@Column(name = "co_seq_atend_prof_ad")
	private Long id;

	/**
	 * Set this before the first persist, because usarChaveDoAtendimento reads its id and throws a
	 * NullPointerException when it is null. The attendance must also already have its id, or the
	 * key is left null.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof")
	private AtendimentoProfissional atendimentoProfissional;

	@Column(name = "ds_fabricante_dispositivo")
	private String fabricanteDispositivo;

	@Column(name = "ds_modelo_dispositivo")
	private String modeloDispositivo;

	@Column(name = "nu_serial_aplicativo")
	private String numeroSerialAplicativo;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_cid10_principal")
	private Cid10 cid10Principal;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_cid10_secundario_1")
	private Cid10 cid10Secundario1;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_cid10_secundario_2")
	private Cid10 cid10Secundario2;

	/**
	 * Stored as 0 or 1 through numeric_boolean.
	 */
	@Type(type = "numeric_boolean")
	@Column(name = "st_elegivel")
	private Boolean elegivel;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_ad_modalidade")
	private AtencaoDomiciliarModalidade modalidade;

	/**
	 * This side owns the join table, so adding or removing reasons here is what changes
	 * rl_atend_prof_ad_motivo_inelegib. The reasons themselves are not cascaded.
	 */
	@ManyToMany
	@JoinTable(name = "rl_atend_prof_ad_motivo_inelegib", joinColumns = @JoinColumn(name = "co_atend_prof_ad"),
			inverseJoinColumns = @JoinColumn(name = "co_tipo_motivo_inelegibilidade"))
	private List<TipoMotivoInegibilidade> motivosInegibilidade;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_ad_origem")
	private AtencaoDomiciliarOrigem origem;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_tipo_elegivel")
	private TipoElegivel tipoElegivel;

	/**
	 * The question rows own the foreign key (mappedBy), so each question needs
	 * atendimentoProfissionalAD set to this record or it is saved without the link.
	 * CascadeType.ALL carries persist, merge and remove on to them.
	 */
	@OneToMany(mappedBy = "atendimentoProfissionalAD", cascade = CascadeType.ALL)
	private List<AtendimentoProfissionalAtencaoDomiciliarQuestao> questoesElegibilidade;

	@Column(name = "nu_cns_cuidador")
	private String nuCNSCuidador;

	@Column(name = "nu_cpf_cuidador")
	private String nuCpfCuidador;

	@Column(name = "no_cuidador")
	private String nomeCuidador;

	@Column(name = "dt_nascimento_cuidador")
	private Date dtNascimentoCuidador;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_cds_tipo_cuidador")
	private CdsTipoCuidador tipoCuidador;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_ad_destino")
	private AtencaoDomiciliarDestino destino;

	/**
	 * Runs just before the record is persisted and gives it the key of its attendance.
	 */
	@PrePersist
	void usarChaveDoAtendimento() {
		id = atendimentoProfissional.getId();
	}
}
