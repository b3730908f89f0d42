package br.gov.bradebex.esus.model.res.enums;

/**
 * The oral-health surveillance findings of a dental attendance.
 */
public enum VigilanciaEmSaudeBucalDbEnum {
	ABSCESSO_DENTO_ALVEOLAR,
	ALTERACAO_EM_TECIDOS_MOLES,
	DOR_DE_DENTE,
	FENDAS_OU_FISSURAS_LABIO_PALATAIS,
	FLUOROSE_DENTARIA_MODERADA_OU_SEVERA,
	TRAUMATISMO_DENTO_ALVEOLAR,
	NAO_IDENTIFICADO;
}
