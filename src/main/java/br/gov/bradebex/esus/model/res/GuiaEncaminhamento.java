package br.gov.bradebex.esus.model.res;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * A referral guide to a specialty (CBO) issued in an attendance, with its reason.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_guia_encaminhamento")
public class GuiaEncaminhamento extends CompartilhamentoCuidadoBase {

	@Id
	@Column(name = "co_seq_guia_encaminhamento")
	private Long id;
}
