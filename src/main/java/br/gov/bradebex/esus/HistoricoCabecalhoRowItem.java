/*
 * Holds one care-history row: its id and unique record code, attendance type and subtype, origin,
 * professional, a details DTO created empty, and display flags for printing, the detail modal,
 * deletion marking and authorship.
 */
package br.gov.bradebex.esus;

import java.util.Map;

import br.gov.bradebex.esus.enums.HistoricoTipoAtendimentoOrigemEnum;
import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * One row of a citizen's care history. Rows are compared by identity (they are map keys).
 */
@Getter
@Setter
@Metafy
public class HistoricoCabecalhoRowItem {

	private Long id;
	private String coUnicoRegistro;
	private Long coTipoAtend;
	private Long coSubtipoAtend;
	private HistoricoTipoAtendimentoOrigemEnum tipoApresentacao;
	private Long profissionalId;
	private HistoricoDetalhesAtendimentoDto detalhesAtendimentoDto = new HistoricoDetalhesAtendimentoDto();
	/**
	 * These four flags are wrapper Booleans and read null until set.
	 */
	private Boolean showImprimirButton;
	private Boolean hasDetailModal;
	private Boolean isMarcadoExclusao;
	private Boolean isProfissionalDoAtendimento;
	private Map<HistoricoCabecalhoRowItem, HistoricoTipoAtendimentoOrigemEnum> concatenadasMap;
}
