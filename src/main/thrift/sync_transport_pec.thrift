// Transports of the sync DTOs: one field per DTO property, of the same name. Dates travel as epoch milliseconds,
// enums by name.
namespace java br.gov.bradebex.esus.sync.common.protocol.dto.pec.common

struct UnidadeSaudeTransport {
	1: optional i64 serverId,
	2: optional string cnes,
	3: optional string nome
}

struct EquipeTransport {
	1: optional string ine,
	2: optional string nome,
	4: optional bool ativo
}

struct ProfissionalTransport {
	1: optional i64 serverId,
	2: optional string nome,
	3: optional string cpf,
	4: optional string cns
}

struct LotacaoTransport {
	1: optional i64 serverId,
	2: optional string cnesUnidadeSaude,
	3: optional string cpfProfissional,
	4: optional string cbo2002Profissional,
	5: optional string ineEquipe,
	6: optional bool ativo,
	7: optional bool possuiRecurso
}

struct DomicilioTransport {
}

struct CidadaoTransport {
}

struct CidadaoProntuarioTransport {
}

struct FamiliaTransport {
}

struct VisitaDomiciliarAcsTransport {
}

struct ProcedimentoTransport {
	1: optional string codigoProcedimento,
	2: optional string nome,
	3: optional string nomeFiltro,
	4: optional bool ativo,
	5: optional i64 dataAtualizacao
}

struct LotacaoRowItemTransport {
	1: optional i64 id,
	2: optional i64 idGrupo,
	3: optional string nomeProfissional,
	4: optional string cpfProfissional,
	5: optional string cnsProfissional,
	6: optional string cnesUnidadeSaude,
	7: optional string ineEquipe,
	8: optional string cbo2002Profissional,
	9: optional string status,
	10: optional string hash
}

struct CidadaoRowItemTransport {
	1: optional string uuid,
	2: optional i64 idGrupo,
	3: optional string nome,
	4: optional string cns,
	5: optional string cpf,
	6: optional bool stNaoPossuiCpf,
	7: optional i64 justificativaNaoPossuiCpf,
	8: optional i64 dataNascimento,
	9: optional string sexo,
	10: optional string status
}

struct FichaAtividadeColetivaRowItemTransport {
	1: optional string uuidFicha,
	2: optional i64 idGrupo,
	3: optional string status,
	4: optional i64 dataAtualizacao
}

struct GrupoAtividadeColetivaTransport {
	1: optional i64 id,
	2: optional string uuid,
	3: optional string nome,
	4: optional string sigla,
	5: optional i32 tipo,
	6: optional string cor,
	7: optional string cnesUnidadeSaude,
	8: optional i64 dataUltimaAtividade,
	9: optional list<LotacaoRowItemTransport> profissionais,
	10: optional list<CidadaoRowItemTransport> participantes,
	11: optional list<FichaAtividadeColetivaRowItemTransport> fichas
}
