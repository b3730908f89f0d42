// Transports of the ACS app's IVCF data (see sync_transport_pec.thrift for the rules).
namespace java br.gov.bradebex.esus.sync.common.protocol.dto.cds.visitadomiciliar

struct IvcfTransport {
	1: optional i32 resultado,
	2: optional i64 dataResultado,
	3: optional bool hasSgIdade,
	4: optional bool hasSgPercepcaoSaude,
	5: optional bool hasSgAvdInstrumental,
	6: optional bool hasSgAvdBasica,
	7: optional bool hasSgCognicao,
	8: optional bool hasSgHumor,
	9: optional bool hasSgAlcancePreensaoPinca,
	10: optional bool hasSgCapAerobicaMuscular,
	11: optional bool hasSgMarcha,
	12: optional bool hasSgContinencia,
	13: optional bool hasSgVisao,
	14: optional bool hasSgAudicao,
	15: optional bool hasSgComorbidade
}

struct UltimoIvcfCidadaoTransport {
	1: optional string uuidCidadao,
	2: optional string cnsProfissional,
	3: optional string nomeProfissional,
	4: optional string cnesUnidadeSaude,
	5: optional string ineEquipe,
	6: optional string cbo2002Profissional,
	7: optional IvcfTransport ivcf
}
