namespace java br.gov.alnovex.ad.common.thrift

struct PerfilListingRowThrift {
	1: optional i64 perfilId,
	2: optional string perfilNome
}

struct UsuarioDtoThrift {
	1: optional i64 usuarioId,
	2: optional string nome,
	3: optional string cpf,
	4: optional string cns,
	5: optional i64 atorId,
	6: optional i64 atorPapelId,
	7: optional bool alterarSenha,
	8: optional list<PerfilListingRowThrift> perfis
}
