namespace java br.gov.bradebex.esus.sync.common.api

// Version of a record's serialized form, as stored with it (tb_dado_transp.ds_versao holds the name).
enum Version {
	V1 = 1
}
