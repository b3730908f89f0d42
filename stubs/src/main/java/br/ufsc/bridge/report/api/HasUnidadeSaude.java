// Replacement for the maker's report library: a filter that gives the report header its unidadesaude name.
package br.ufsc.bridge.report.api;

public interface HasUnidadeSaude {

	String getNomeUnidadeSaude();
}
