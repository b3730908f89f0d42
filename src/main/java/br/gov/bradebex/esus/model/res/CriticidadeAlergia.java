/*
 * Maps the lookup table tb_criticidade_alergia, referenced by AlergiaEvolucao.criticidade. The
 * type is kept as plain text in tp_criticidade, with no enum conversion.
 */
package br.gov.bradebex.esus.model.res;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_criticidade_alergia")
public class CriticidadeAlergia {

	@Id
	@Column(name = "co_criticidade_alergia")
	private Long id;

	@Column(name = "tp_criticidade")
	private String criticidadeAlergiaEnum;
}
