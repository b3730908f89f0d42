/*
 * Maps the pharmaceutical forms referenced by Medicamento; only the key column is mapped.
 */
package br.gov.bradebex.esus.model.res.receita;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_forma_farmaceutica")
public class FormaFarmaceutica {

	@Id
	@Column(name = "co_forma_farmaceutica")
	private Long id;
}
