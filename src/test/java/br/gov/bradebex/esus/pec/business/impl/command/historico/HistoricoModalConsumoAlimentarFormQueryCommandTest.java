/*
 * Checks the detail lookup for CDS_FICHA_CONSUMO_ALIMENTAR. One wide fact row stores answers in
 * numbered columns for each age group, and the header row's subtype picks the group along with its
 * title, questions and columns. The form splits answers into header questions, which may hold
 * several options, and single-answer questions about yesterday's intake. Record cal-3 answers the
 * two-years-or-older group and is found by CPF. Record cal-2 answers the 6-to-23-months group and
 * is found by CNS, with only three columns filled.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import br.gov.bradebex.esus.HistoricoCabecalhoRowItem;
import br.gov.bradebex.esus.HistoricoModalConsumoAlimentarForm;
import br.gov.bradebex.esus.cds.common.api.enums.fichaconsumoalimentar.FaixaEtariaConsumoAlimentar;
import br.gov.bradebex.esus.model.res.enums.OpcaoTipoPerguntaDbEnum;
import br.gov.bradebex.esus.transport.model.res.enums.TipoDadoTranspEnum;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoPerguntaMultiplaRespostaDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoPerguntaUnicaRespostaDto;

class HistoricoModalConsumoAlimentarFormQueryCommandTest extends HistoricoModalTestSupport {

	@BeforeEach
	void seed() {
		jdbc.execute("truncate tb_fat_marca_consumo_alimnt, tb_dim_local_atendimento cascade");
		jdbc.update("insert into tb_dim_local_atendimento (co_seq_dim_local_atendimento, ds_local_atendimento) values (2, 'UBS')");
		// Answers by option id: 1 yes, 2 no, 3 doesn't know, 11 twice, 14 mashed.
		jdbc.update("insert into tb_fat_marca_consumo_alimnt (co_seq_fat_marca_consumo_alimnt, nu_uuid_ficha, nu_cpf_cidadao, nu_cns,"
				+ " co_dim_local_atendimento, nu_resp_2_anos_ou_mais_1, st_resp_2_anos_ou_mais_21, st_resp_2_anos_ou_mais_23,"
				+ " st_resp_2_anos_ou_mais_25, nu_resp_2_anos_ou_mais_3, nu_resp_2_anos_ou_mais_4, nu_resp_2_anos_ou_mais_7,"
				+ " nu_resp_de_6_a_23_meses_4, nu_resp_de_6_a_23_meses_5, nu_resp_de_6_a_23_meses_6) values"
				+ " (100, 'cal-3', '11144477735', null, 2, 2, 1, 1, 1, 1, 2, 3, null, null, null),"
				+ " (101, 'cal-2', null, '700000000000001', 2, null, null, null, null, null, null, null, 1, 11, 14)");
	}

	/**
	 * Copies the age group's id into coSubtipoAtend before the lookup. Each test passes the group
	 * that matches the columns its record filled.
	 */
	private HistoricoModalConsumoAlimentarForm detail(String uuid, String cpfCns, FaixaEtariaConsumoAlimentar faixa) {
		HistoricoCabecalhoRowItem row = row(uuid, cpfCns);
		row.setCoSubtipoAtend(faixa.getId());
		return detail(TipoDadoTranspEnum.CDS_FICHA_CONSUMO_ALIMENTAR, row);
	}

	@Test
	void answersInTheSlotsOfTheirQuestions() {
		HistoricoModalConsumoAlimentarForm form = detail("cal-3", "11144477735", FaixaEtariaConsumoAlimentar.MAIOR_DOIS_ANOS);

		assertEquals("UBS", form.getLocalDto().getAtendimento());
		// The title and subtitle come from the chosen age group, not from the fact row.
		assertEquals("CRIANÇA COM 2 ANOS OU MAIS, ADOLESCENTE, ADULTO, GESTANTE OU IDOSO", form.getTitulo());
		assertEquals("Ontem, você consumiu:", form.getSubTitulo());
		// Headers with no answers carry null respostas. Collectors.toMap rejects null values, and
		// also a repeated question text, so those headers are filtered out first.
		Map<String, List<OpcaoTipoPerguntaDbEnum>> header = form.getHeaderGrupoConsumo().stream()
				.filter(h -> h.getRespostas() != null)
				.collect(Collectors.toMap(HistoricoPerguntaMultiplaRespostaDto::getPergunta, HistoricoPerguntaMultiplaRespostaDto::getRespostas));
		// The three set flag columns give breakfast, lunch and dinner.
		assertEquals(List.of(OpcaoTipoPerguntaDbEnum.CAFE_DA_MANHA, OpcaoTipoPerguntaDbEnum.ALMOCO, OpcaoTipoPerguntaDbEnum.JANTAR),
				header.get("Quais refeições você faz ao longo do dia?"));
		// Column 1's value 2 becomes NAO for the screen-while-eating question.
		assertEquals(List.of(OpcaoTipoPerguntaDbEnum.NAO),
				header.get("Você tem costume de realizar as refeições assistindo à TV, mexendo no computador e/ou celular?"));
		// The first three entries are not in column order.
		assertEquals(List.of("Bebidas adoçadas", "Biscoito recheado, doces ou guloseimas", "Feijão"), form.getConsumoOntem().stream()
				.limit(3).map(HistoricoPerguntaUnicaRespostaDto::getPergunta).collect(Collectors.toList()));
		// Only column 7 holds 3, so Bebidas adoçadas at index 0 takes its answer from column 7.
		// Index 2 takes column 3's 1, and index 3 takes column 4's 2.
		assertEquals(OpcaoTipoPerguntaDbEnum.NAO_SABE, form.getConsumoOntem().get(0).getResposta());
		assertEquals(OpcaoTipoPerguntaDbEnum.SIM, form.getConsumoOntem().get(2).getResposta());
		assertEquals(OpcaoTipoPerguntaDbEnum.NAO, form.getConsumoOntem().get(3).getResposta());
		// cal-3 is keyed by CPF, so the CNS lookup finds nothing.
		assertNull(detail("cal-3", "700000000000001", FaixaEtariaConsumoAlimentar.MAIOR_DOIS_ANOS));
	}

	@Test
	void eachHeadingOfTheSixTo23MonthsGroupKeepsItsOwnQuestion() {
		HistoricoModalConsumoAlimentarForm form = detail("cal-2", "700000000000001", FaixaEtariaConsumoAlimentar.MAIOR_SEIS_MESES_MENOR_DOIS_ANOS);

		// The last two headings share the same text, and each keeps its own entry instead of being
		// merged by text.
		assertEquals(List.of("A criança ontem tomou leite do peito?", "Ontem a criança comeu comida de sal (de panela, papa ou sopa)?",
				"Ontem a criança comeu fruta inteira, em pedaço ou amassada?", "Ontem a criança consumiu:", "Se sim, essa comida foi oferecida:",
				"Se sim, quantas vezes?", "Se sim, quantas vezes?"),
				form.getHeaderGrupoConsumo().stream().map(HistoricoPerguntaMultiplaRespostaDto::getPergunta).collect(Collectors.toList()));
		// Heading index 1 gathers the three filled columns 4, 5 and 6 into one answer list, in
		// column order.
		assertEquals(List.of(OpcaoTipoPerguntaDbEnum.SIM, OpcaoTipoPerguntaDbEnum.DUAS_VEZES, OpcaoTipoPerguntaDbEnum.AMASSADA),
				form.getHeaderGrupoConsumo().get(1).getRespostas());
		// The yesterday list holds all 14 questions of this group even though none of them was
		// answered.
		assertEquals(14, form.getConsumoOntem().size());
	}
}
