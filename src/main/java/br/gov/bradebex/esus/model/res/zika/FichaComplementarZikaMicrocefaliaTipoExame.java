/*
 * Maps the exam types of the complementary Zika and microcephaly form, holding a code and a result
 * enum saved by constant name. Renaming a constant breaks loading of rows that already carry the
 * old name.
 */
package br.gov.bradebex.esus.model.res.zika;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import br.gov.bradebex.esus.model.res.enums.FichaComplementarZikaMicrocefaliaResultadoExameDbEnum;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_ficha_compl_zika_tipo_exame")
public class FichaComplementarZikaMicrocefaliaTipoExame {

	@Id
	@Column(name = "co_ficha_compl_zika_tipo_exame")
	private Long id;

	@Enumerated(EnumType.STRING)
	@Column(name = "tp_resultado_exame")
	private FichaComplementarZikaMicrocefaliaResultadoExameDbEnum fichaComplementarZikaMicrocefaliaResultadoExameDbEnum;
}
