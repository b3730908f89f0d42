package br.ufsc.bridge.pec.backend.module.vacinacao;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The vaccines of a vaccination attendance in the clinical history, with the vaccination's maternal condition
 * (its description), traveller and leprosy-contact flags.
 */
@Getter
@Setter
public class HistoriocoVacinacaoDto {

	private String condicaoMaternal;
	private Boolean viajante;
	private Boolean hanseniase;
	private List<RegistroVacinaHistoricoDto> registroVacinacaoList;
}
