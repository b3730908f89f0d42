// Replacement for the maker's report library: a filter that gives the report header its estado name.
package br.ufsc.bridge.report.api;

public interface HasEstado {

	String getNomeEstado();
}
