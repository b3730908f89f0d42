/*
 * Twenty-four Integer flags, one per condition; none of them is derived from another, and nothing
 * here checks their values.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The home-care conditions of a form, each flag 1 when marked.
 */
@Getter
@Setter
@Metafy
public class HistoricoCondicoesAvaliadasDto {

	/**
	 * Each flag is a boxed Integer, so it may be null as well as 1. Test a flag with
	 * Integer.valueOf(1).equals(flag) rather than by unboxing, which throws NullPointerException
	 * on null.
	 */
	private Integer acamado;
	private Integer domiciliado;
	private Integer ulceras;
	private Integer acompanhamentoNutricional;
	private Integer sng;
	private Integer sne;
	private Integer gastrostomia;
	private Integer colostomia;
	private Integer cistostomia;
	private Integer svd;
	private Integer preOperatorio;
	private Integer posOperatorio;
	private Integer orteseProtese;
	private Integer reabilitacaoDomiciliar;
	private Integer cuidadosOncologicos;
	private Integer cuidadosNaoOncologicos;
	private Integer oxigenoterapia;
	private Integer traqueostomia;
	private Integer aspiradorHigieneBronquica;
	private Integer cpap;
	private Integer bipap;
	private Integer dialisePeritonial;
	private Integer paracentese;
	private Integer parenteral;
}
