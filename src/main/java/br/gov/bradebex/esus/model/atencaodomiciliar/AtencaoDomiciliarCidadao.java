/*
 * Maps one row of tb_ad_cidadao, which links a record to home care and holds its destination and
 * the registration of death. The id has no @GeneratedValue, so the application must assign it
 * before a persist.
 */
package br.gov.bradebex.esus.model.atencaodomiciliar;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import br.gov.bradebex.esus.model.res.Prontuario;
import br.ufsc.bridge.pec.model.ad.AtencaoDomiciliarDestino;
import lombok.Getter;
import lombok.Setter;

/**
 * A home-care record of a citizen; the records of one home-care citizen share coUnicoAdCidadao.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_ad_cidadao")
public class AtencaoDomiciliarCidadao {

	@Id
	@Column(name = "co_seq_ad_cidadao")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_prontuario")
	private Prontuario prontuario;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_ad_destino")
	private AtencaoDomiciliarDestino destino;

	/**
	 * Every row of the same home-care citizen shares this value.
	 * AtendimentoProfissional.coUnicoAdCidadao holds the same value, so attendances are joined to
	 * the citizen by value rather than through a mapped relation.
	 */
	@Column(name = "co_unico_ad_cidadao")
	private Long coUnicoAdCidadao;

	/**
	 * The death date and the death document number are kept side by side on the home-care row.
	 */
	@Column(name = "dt_registro_obito")
	private Date dataRegistroObito;

	@Column(name = "nu_documento_obito")
	private String numeroDocumentoObito;
}
