/*
 * Maps the vaccination part of an attendance, with a lazy link to AtendimentoProfissional and
 * traveller and leprosy-contact flags stored as 1/0. Its maternal condition goes through
 * CondicaoMaternalDbEnum.DbConverter between the constant and no_condicao_maternal.
 */
package br.ufsc.bridge.pec.model.vacinacao;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

import br.gov.bradebex.esus.model.res.AtendimentoProfissional;
import br.ufsc.bridge.pec.model.enums.CondicaoMaternalDbEnum;
import lombok.Getter;
import lombok.Setter;

/**
 * The vaccination part of an attendance; its doses are the RegistroVacinacao rows.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_vacinacao")
public class Vacinacao {

	@Id
	@Column(name = "co_seq_vacinacao")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof")
	private AtendimentoProfissional atendProf;

	@Type(type = "numeric_boolean")
	@Column(name = "st_viajante")
	private Boolean stViajante;

	@Type(type = "numeric_boolean")
	@Column(name = "st_comunicante_hanseniase")
	private Boolean stComunicanteHanseniase;

	/**
	 * The stored value is decided by the converter, not by JPA's default enum mapping.
	 */
	@Convert(converter = CondicaoMaternalDbEnum.DbConverter.class)
	@Column(name = "no_condicao_maternal")
	private CondicaoMaternalDbEnum condicaoMaternal;
}
