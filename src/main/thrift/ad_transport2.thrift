namespace java br.gov.bradebex.ad.transport2

exception TSyncException {
	1: string message,
	2: bool stopAll
}

// Numeric values of the enums equal the ids of their reference tables.
enum TModalidadeAd {
	AD1 = 1,
	AD2 = 2,
	AD3 = 3
}

enum TOrigemAd {
	ATENCAO_BASICA = 1,
	ATENCAO_HOSPITALAR = 2,
	URGENCIA_EMERGENCIA = 3,
	INICIATIVA_PACIENTE = 4,
	OUTROS = 5
}

enum TConclusaoElegivel {
	ADMISSAO_PROPRIA_EMAD = 1,
	ENCAMINHAMENTO_OUTRA_EMAD = 2
}

enum TConclusaoInelegivel {
	AUSENCIA_CUIDADOR = 1,
	INSTABILIDADE_CLINICA = 2,
	NECESSIDADE_PROPEDEUTICA = 3,
	OUTRAS_CONDICOES_SOCIAIS = 4,
	OUTRO_MOTIVO = 5
}

struct TDispositivo {
	1: optional string deviceManufacturer,
	2: optional string deviceModel,
	3: optional string serialNumber
}

struct TQuestao {
	1: optional string descricao,
	2: optional bool presente,
	3: optional i32 ordem,
	4: optional i32 numero
}

// An eligibility evaluation of a home-care citizen; data in epoch milliseconds, the CIDs are Cid10 ids.
struct TAvaliacao {
	1: optional string idPec,
	2: i64 idLotacaoProfissional,
	3: optional i64 data,
	4: optional string registroConselhoClasse,
	5: optional i64 cid10Principal,
	6: optional i64 cid10Secundario1,
	7: optional i64 cid10Secundario2,
	8: optional bool elegivel,
	9: optional TModalidadeAd modalidade,
	10: optional list<TConclusaoInelegivel> conclusaoInelegivel,
	11: optional TOrigemAd origem,
	12: optional TConclusaoElegivel conclusaoElegivel,
	13: optional list<TQuestao> questoes
}
