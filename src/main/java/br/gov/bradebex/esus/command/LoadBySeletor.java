package br.gov.bradebex.esus.command;

/**
 * A seletor that {@link br.gov.bradebex.esus.CrudService#loadBy} answers with a T, through the load command whose
 * {@link br.gov.bradebex.esus.command.load.LoadsBy} names the seletor's class.
 */
public interface LoadBySeletor<T> {
}
