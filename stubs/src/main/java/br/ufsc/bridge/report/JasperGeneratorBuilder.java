// Replacement for the maker's report library: what one print needs (template path without ".jrxml", title, data
// rows or one data object, the filter and named parameters), read by the program's JasperCacheGenerator.
package br.ufsc.bridge.report;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JasperGeneratorBuilder {

	private final String path;
	private final Map<String, Object> parametros = new HashMap<>();
	private String titulo;
	private Collection<?> data;
	private Object filter;

	private JasperGeneratorBuilder(String path) {
		this.path = path;
	}

	public static JasperGeneratorBuilder create(String path) {
		return new JasperGeneratorBuilder(path);
	}

	public JasperGeneratorBuilder titulo(String titulo) {
		this.titulo = titulo;
		return this;
	}

	public JasperGeneratorBuilder data(Collection<?> data) {
		this.data = data;
		return this;
	}

	/** One object as the report's only data row. */
	public JasperGeneratorBuilder dataObject(Object dataObject) {
		return data(List.of(dataObject));
	}

	public JasperGeneratorBuilder filter(Object filter) {
		this.filter = filter;
		return this;
	}

	public JasperGeneratorBuilder parametro(String nome, Object valor) {
		parametros.put(nome, valor);
		return this;
	}

	public String getPath() {
		return path;
	}

	public String getTitulo() {
		return titulo;
	}

	public Collection<?> getData() {
		return data;
	}

	public Object getFilter() {
		return filter;
	}

	public Map<String, Object> getParametros() {
		return parametros;
	}
}
