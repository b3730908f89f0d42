// Replacement for the maker's report library: a filter that gives the report header its usuario name.
package br.ufsc.bridge.report.api;

public interface HasUsuario {

	String getNomeUsuario();
}
