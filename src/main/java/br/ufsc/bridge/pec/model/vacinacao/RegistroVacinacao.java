/*
 * Maps one dose row, lazily linked to its Vacinacao and to reference rows: immunobiological, dose,
 * strategy, lot, route, site, attendance group, prescriber CBO and CID-10 indication reason. Its
 * kind is a raw Long, not an enum, meant to hold the ids of TipoRegistroVacinacaoDbEnum (1 for
 * applied, 2 for scheduled). The flags go through numeric_boolean as 1/0 into Boolean fields and
 * may be null.
 */
package br.ufsc.bridge.pec.model.vacinacao;

import java.time.LocalDate;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

import br.gov.bradebex.esus.model.res.GrupoAtendimento;
import br.ufsc.bridge.pec.model.cbo.Cbo;
import br.ufsc.bridge.pec.model.cid10.Cid10;
import br.ufsc.bridge.pec.model.loteimuno.Imunobiologico;
import br.ufsc.bridge.pec.model.loteimuno.ImunobiologicoLote;
import lombok.Getter;
import lombok.Setter;

/**
 * One dose applied or scheduled in a vaccination (idTipoRegistroVacinacao, see TipoRegistroVacinacaoDbEnum);
 * stRegistroAnterior marks a dose given earlier and only written down in this attendance.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_registro_vacinacao")
public class RegistroVacinacao {

	@Id
	@Column(name = "co_seq_registro_vacinacao")
	private Long id;

	/**
	 * Many doses point at one Vacinacao, which has no collection of them, so a vaccination's doses
	 * are found by querying on co_vacinacao.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_vacinacao")
	private Vacinacao vacinacao;

	/**
	 * Compare with equals against TipoRegistroVacinacaoDbEnum ids, for example APLICACAO.getId().
	 * Using == on two Long objects compares identity, not value.
	 */
	@Column(name = "co_tipo_registro_vacinacao")
	private Long idTipoRegistroVacinacao;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_imunobiologico")
	private Imunobiologico imunobiologico;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_dose_imunobiologico")
	private DoseImunobiologico doseImunobiologico;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_estrategia_vacinacao")
	private EstrategiaVacinacao estrategiaVacinacao;

	/**
	 * The lot leads to the manufacturer. The immunobiological itself is read from imunobiologico,
	 * not from the lot.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_imunobiologico_lote")
	private ImunobiologicoLote lote;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_via_adm_vacina")
	private ViaAdministracaoVacina viaAdministracao;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_local_apl_vacina")
	private LocalAplicacaoVacinacao localAplicacao;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_grupo_atendimento")
	private GrupoAtendimento grupoAtendimento;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_cbo_prescritor")
	private Cbo cboPrescritor;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_cid10_motivo_indicacao")
	private Cid10 cid10MotivoIndicacao;

	@Column(name = "dt_aplicacao")
	private LocalDate dataAplicacao;

	@Type(type = "numeric_boolean")
	@Column(name = "st_registro_anterior")
	private Boolean stRegistroAnterior;

	@Type(type = "numeric_boolean")
	@Column(name = "st_pesquisa_clinica")
	private Boolean stPesquisaClinica;

	@Column(name = "nu_anvisa_numero_registro")
	private String anvisaNumeroRegistro;

	@Column(name = "nu_anvisa_protocolo_estudo")
	private String anvisaProtocoloEstudo;

	@Column(name = "nu_anvisa_protocolo_versao")
	private String anvisaProtocoloVersao;

	@Column(name = "ds_observacao")
	private String observacoes;
}
