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
@Table(name = "tb_atend_prof")
public class AtendimentoProfissional {

	@Id
	@Column(name = "co_seq_atend_prof")
	private Long id;
}
