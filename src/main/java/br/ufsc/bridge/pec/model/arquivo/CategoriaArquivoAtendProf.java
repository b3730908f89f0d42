/*
 * Maps tb_categoria_arquivo by id only; CategoriaArquivoAtendProfEnum names those ids as EXAME 1,
 * DOCUMENTO 2 and OUTRO 3.
 */
package br.ufsc.bridge.pec.model.arquivo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_categoria_arquivo")
public class CategoriaArquivoAtendProf {

	@Id
	@Column(name = "co_categoria_arquivo")
	private Long id;
}
