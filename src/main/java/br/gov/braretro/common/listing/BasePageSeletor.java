package br.gov.braretro.common.listing;

/**
 * The base of the listing and loading seletores.
 */
public abstract class BasePageSeletor {
}
