// Replacement for the maker's report library: a filter that gives the report header the name of its municipality.
package br.ufsc.bridge.report.api;

public interface HasMunicipio {

	String getNomeMunicipio();
}
