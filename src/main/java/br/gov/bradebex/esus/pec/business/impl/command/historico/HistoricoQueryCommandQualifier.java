package br.gov.bradebex.esus.pec.business.impl.command.historico;

import java.lang.annotation.Annotation;

import br.gov.bradebex.esus.transport.model.res.enums.TipoDadoTranspEnum;

/**
 * The @HistoricoQueryCommand values of one history row, to look its detail command up by: equal to the
 * annotation of a command with the same origin and record type.
 */
@SuppressWarnings("all")
public class HistoricoQueryCommandQualifier implements HistoricoQueryCommand {

	private final long searchPlace;
	private final TipoDadoTranspEnum tipo;

	public HistoricoQueryCommandQualifier(Long origemId, Long coTipoAtend) {
		this.searchPlace = origemId;
		this.tipo = TipoDadoTranspEnum.getById(coTipoAtend);
	}

	@Override
	public long searchPlace() {
		return searchPlace;
	}

	@Override
	public TipoDadoTranspEnum tipo() {
		return tipo;
	}

	@Override
	public Class<? extends Annotation> annotationType() {
		return HistoricoQueryCommand.class;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof HistoricoQueryCommand && ((HistoricoQueryCommand) other).searchPlace() == searchPlace
				&& ((HistoricoQueryCommand) other).tipo() == tipo;
	}

	@Override
	public int hashCode() {
		// The hash an annotation of these values has (java.lang.annotation.Annotation#hashCode).
		return (127 * "searchPlace".hashCode() ^ Long.hashCode(searchPlace)) + (127 * "tipo".hashCode() ^ (tipo == null ? 0 : tipo.hashCode()));
	}
}
