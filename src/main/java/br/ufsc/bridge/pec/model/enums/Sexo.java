package br.ufsc.bridge.pec.model.enums;

public enum Sexo {
	MASCULINO, FEMININO
}
