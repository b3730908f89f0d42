// The sync server's protocol objects: what a client asks for and what it gets back. Record payloads travel as
// serialized transports (binary protocol) in the answer's content.
namespace java br.gov.bradebex.esus.sync.common.protocol

include "sync_api.thrift"

enum DataType {
	UNIDADE_SAUDE = 1,
	EQUIPE = 2,
	PROFISSIONAL = 3,
	LOTACAO = 4,
	CIDADAO_AC = 5,
	GRUPO_ATIVIDADE_COLETIVA = 6,
	PROCEDIMENTO = 7,
	FICHA_ATIVIDADE_COLETIVA = 8
}

enum TipoOrigemApplication {
	AC = 1
}

enum Operation {
	SYNC = 1
}

// One page of the ids a client must hold.
struct RequestList {
	1: optional i32 page
}

struct DataList {
	1: optional DataType type,
	2: optional i32 page,
	3: optional i32 pageCount,
	4: optional set<string> ids
}

// The data of one id, or of a batch of ids.
struct Request {
	1: optional string id,
	2: optional set<string> ids
}

struct Content {
	1: optional string id,
	2: optional binary content,
	3: optional sync_api.Version dataVersion
}

struct Data {
	1: optional Operation operation,
	2: optional DataType type,
	3: optional binary content,
	4: optional sync_api.Version dataVersion,
	5: optional list<Content> contents
}

// The error of one request (an unknown record, a filter of another data type, ...).
exception SyncRequestException {
	1: string message
}
