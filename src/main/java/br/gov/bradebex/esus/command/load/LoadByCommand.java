package br.gov.bradebex.esus.command.load;

/**
 * Loads an R for a seletor S; built with the DAO by {@link br.gov.bradebex.esus.CrudService}.
 */
public interface LoadByCommand<S, R> {

	R loadBy(S seletor);
}
