/*
 * Maps a login account: the password column, two blocking flags, the count of access attempts,
 * acceptance of the terms of use and a forced-password-change flag. Its id comes from seq_usuario
 * one value per insert.
 */
package br.ufsc.bridge.pec.model.usuario;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_usuario")
public class Usuario {

	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_usuario")
	@SequenceGenerator(name = "seq_usuario", sequenceName = "seq_usuario", allocationSize = 1)
	@Column(name = "co_seq_usuario")
	private Long id;

	@Column(name = "ds_senha")
	private String senha;

	/**
	 * A primitive boolean, so st_bloqueado must never be null when loaded.
	 * bloqueadoUnificandoBases is a Boolean and can be.
	 */
	@Type(type = "numeric_boolean")
	@Column(name = "st_bloqueado")
	private boolean bloqueado;

	@Type(type = "numeric_boolean")
	@Column(name = "st_bloqueado_unificando_bases")
	private Boolean bloqueadoUnificandoBases;

	/**
	 * An Integer, so a null column stays null and callers must check before doing arithmetic on
	 * it.
	 */
	@Column(name = "nu_tentativas_acesso")
	private Integer numTentativasAcesso;

	@Type(type = "numeric_boolean")
	@Column(name = "st_termo_uso")
	private boolean termoUso;

	@Type(type = "numeric_boolean")
	@Column(name = "st_forcar_troca_senha")
	private boolean forcarTrocaSenha;
}
