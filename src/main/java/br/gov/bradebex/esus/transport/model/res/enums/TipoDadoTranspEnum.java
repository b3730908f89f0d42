package br.gov.bradebex.esus.transport.model.res.enums;

/**
 * The kind of a record stored in its serialized form (tb_dado_transp.tp_dado_transp holds the name).
 */
public enum TipoDadoTranspEnum {
	CDS_FICHA_ATIVIDADE_COLETIVA
}
