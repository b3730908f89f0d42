// Replacement for the maker's querydsl selection library: turns a selected value into the bean property's value.
package br.ufsc.bridge.querydsl.selection;

public interface SelectionConverter<F, T> {

	T convert(F value);
}
