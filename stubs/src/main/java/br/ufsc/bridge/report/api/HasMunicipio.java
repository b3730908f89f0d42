// Replacement for the maker's report library: a filter that gives the report header its municipio name.
package br.ufsc.bridge.report.api;

public interface HasMunicipio {

	String getNomeMunicipio();
}
