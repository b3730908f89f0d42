package br.gov.bradebex.esus.model.atencaodomiciliar;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * A version of a home-care question; the versions of one question share its unique code.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_ad_questao")
public class AtencaoDomiciliarQuestao {

	@Id
	@Column(name = "co_seq_ad_questao")
	private Long id;

	@Column(name = "co_unico_ad_questao")
	private Long coUnicoAdQuestao;

	@Column(name = "ds_questao")
	private String descricao;
}
