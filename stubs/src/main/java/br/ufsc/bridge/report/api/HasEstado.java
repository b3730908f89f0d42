// Replacement for the maker's report library: a filter that gives the report header the name of its state.
package br.ufsc.bridge.report.api;

public interface HasEstado {

	String getNomeEstado();
}
