// Replacement for the maker's report library: a filter that gives the report header the name of its user.
package br.ufsc.bridge.report.api;

public interface HasUsuario {

	String getNomeUsuario();
}
