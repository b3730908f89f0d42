// Replacement for the maker's report library: a filter that gives the report header the name of its health unit.
package br.ufsc.bridge.report.api;

public interface HasUnidadeSaude {

	String getNomeUnidadeSaude();
}
