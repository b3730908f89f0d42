package br.gov.bradebex.esus.model.res;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * A shared-care request made in an attendance to professionals of the given CBO, with the case discussion.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_cuidado_compartilhado")
public class CuidadoCompartilhado extends CompartilhamentoCuidadoBase {

	@Id
	@Column(name = "co_seq_cuidado_compartilhado")
	private Long id;
}
