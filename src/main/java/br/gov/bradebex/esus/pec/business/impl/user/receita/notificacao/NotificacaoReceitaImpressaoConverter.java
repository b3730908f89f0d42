/*
 * Maps a prescription report DTO onto the flat DTO printed on the notification form, using only
 * the first medication of the prescription. Helper methods turn HTML fragments into plain text,
 * format the SNCR number, strip a duplicated concentration from the medication name and join
 * dosage, duration and recommendations into one multi-line text.
 */
package br.gov.bradebex.esus.pec.business.impl.user.receita.notificacao;

import br.gov.bradebex.esus.cidadao.CidadaoProcessamentoDto;
import br.gov.bradebex.esus.types.material.MedicamentoDto;
import br.gov.bradebex.esus.user.receita.ReceitaMedicamentoConverter;
import br.gov.bradebex.esus.user.receita.prescricaoatendimento.listing.ReceitaMedicamentoPrescricaoRowItem;
import br.gov.bradebex.esus.user.receita.report.ReceitaRelatorioDto;
import br.ufsc.bridge.pec.backend.common.util.HtmlUtils;
import br.ufsc.bridge.pec.backend.common.util.MaskUtils;
import br.ufsc.bridge.pec.backend.integration.model.NotificacaoReceitaImpressaoDto;
import br.ufsc.bridge.pec.backend.report.util.JasperUtils;

import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

public final class NotificacaoReceitaImpressaoConverter {

	public static NotificacaoReceitaImpressaoDto toNotificacaoReceitaImpressaoDto(final ReceitaRelatorioDto receita) {
		// Only the first medication is printed; an empty list throws IndexOutOfBoundsException.
		final ReceitaMedicamentoPrescricaoRowItem item = receita.getMedicamentos().get(0);
		final MedicamentoDto medicamento = item.getMedicamentoDto();
		final CidadaoProcessamentoDto cidadao = receita.getCidadaoDto();
		return new NotificacaoReceitaImpressaoDto(
				receita.getTipoReceita(),
				formatNumeroSncr(receita.getNumeroSncr()),
				receita.getNomeProfissionalCapitalized(),
				receita.getConselhoClasse(),
				receita.getEnderecoUbs(),
				receita.getTelefoneUbs(),
				cidadao.getNome(),
				StringUtils.isBlank(cidadao.getCpf()) ? "não possui" : MaskUtils.maskCpf(cidadao.getCpf()),
				convertHtmlToText(receita.getEnderecoCidadao()),
				cidadao.getDataNascimento() != null ? cidadao.getDataNascimentoFormatada() : null,
				cidadao.getSexoDescricao(),
				buildNomeMedicamento(item),
				medicamento.getConcentracao(),
				medicamento.getFormaFarmaceutica() != null ? medicamento.getFormaFarmaceutica().getNome() : null,
				item.getFornecimento(),
				buildPosologiaNotificacao(item));
	}

	private static String formatNumeroSncr(final String numero) {
		// Splits a digit string of at least eight digits as four, one, two and the rest, e.g.
		// 12345678901 becomes 1234.5-67.8901; anything else, including text with non-digits, comes
		// back unchanged.
		return numero.replaceFirst("^(\\d{4})(\\d)(\\d{2})(\\d+)\\z", "$1.$2-$3.$4");
	}

	private static String buildNomeMedicamento(final ReceitaMedicamentoPrescricaoRowItem item) {
		final MedicamentoDto medicamento = item.getMedicamentoDto();
		final String nomeFormatado = item.getReceitaMedicamentoRowItem().getNomeMedicamento();
		// Without a formatted name the raw active ingredient is used, which may itself be null.
		if (nomeFormatado == null) {
			return medicamento.getPrincipioAtivo();
		}

		final String nomeComConcentracao = ReceitaMedicamentoConverter.formatNomeMedicamento(
				medicamento.getPrincipioAtivo(), medicamento.getConcentracao());
		// When the formatted name begins with ingredient plus concentration, that prefix is
		// replaced by the ingredient alone, since concentration prints in its own field; the rest
		// of the name is kept.
		final String nome = nomeFormatado.startsWith(nomeComConcentracao)
				? medicamento.getPrincipioAtivo() + nomeFormatado.substring(nomeComConcentracao.length())
				: nomeFormatado;
		// A name that strips to nothing becomes an empty string here, not null.
		return StringUtils.defaultString(convertHtmlToText(nome));
	}

	private static String buildPosologiaNotificacao(final ReceitaMedicamentoPrescricaoRowItem item) {
		// Break-line tags are converted before trimming; blank recommendations are dropped
		// entirely, label included.
		final String recomendacoes = StringUtils
				.trimToNull(JasperUtils.replaceBreakLineTag(item.getRecomendacoes()));
		// Null parts are skipped, so each present part takes one line in the order dosage,
		// duration, recommendations, and no parts at all yield an empty string.
		return Stream.of(
				convertHtmlToText(item.getReceitaMedicamentoRowItem().getPosologia()),
				convertHtmlToText(item.getDuracaoTratamento()),
				recomendacoes != null ? "Recomendações: " + recomendacoes : null)
				.filter(Objects::nonNull)
				.collect(Collectors.joining("\n"));
	}

	private static String convertHtmlToText(final String value) {
		// Non-breaking spaces, as entity or character, become plain spaces before markup is
		// stripped so that trimming removes them; blank results return null.
		final String text = StringUtils.defaultString(value).replace("&nbsp;", " ").replace('\u00A0', ' ');
		return StringUtils.trimToNull(HtmlUtils.INSTANCE.removeHtmlMarkups(text));
	}

	private NotificacaoReceitaImpressaoConverter() {
	}

}
