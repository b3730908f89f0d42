package br.gov.bradebex.esus.model.res;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * A notification form (suspected case) that an attendance can fill.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_sinan_notificacao")
public class SinanNotificacao {

	@Id
	@Column(name = "co_sinan_notificacao")
	private Long id;

	@Column(name = "no_notificacao")
	private String nomeNotificacao;
}
