/*
 * Gathers what a printed prescription needs: its type, the professional, the health unit and
 * citizen data, and the prescribed medicines, with one derived getter for the professional's name.
 */
package br.gov.bradebex.esus.user.receita.report;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import br.gov.bradebex.esus.cidadao.CidadaoProcessamentoDto;
import br.gov.bradebex.esus.enums.TipoReceita;
import br.gov.bradebex.esus.user.receita.prescricaoatendimento.listing.ReceitaMedicamentoPrescricaoRowItem;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ReceitaRelatorioDto {

	private TipoReceita tipoReceita;
	private String numeroSncr;
	private String nomeProfissional;
	private String conselhoClasse;
	private String enderecoUbs;
	private String telefoneUbs;
	private String enderecoCidadao;
	private CidadaoProcessamentoDto cidadaoDto;
	private List<ReceitaMedicamentoPrescricaoRowItem> medicamentos;

	/** The professional's name with each word capitalized: "MARIA DA SILVA" gives "Maria Da Silva". */
	public String getNomeProfissionalCapitalized() {
		// Null stays null. Lowercasing uses the Brazilian locale. Splitting on single spaces
		// leaves empty pieces where spaces repeat, and capitalize keeps those empty, so the
		// original spacing survives the join.
		return nomeProfissional == null ? null
				: Arrays.stream(nomeProfissional.toLowerCase(new Locale("pt", "BR")).split(" "))
						.map(StringUtils::capitalize).collect(Collectors.joining(" "));
	}
}
