package br.ufsc.bridge.pec.model.unidadesaude;

/**
 * The kinds of establishment that change what an attendance shows.
 */
public enum TipoEstabelecimentoEnum {
	CEO;
}
