/*
 * Reads records from tb_dado_transp by their unique code. The single lookup returns the stored
 * serialized bytes and version text as a DadoTranspDTO. The batch lookup also filters on the type
 * column and builds sync Contents, each with its code, its data and a Version built from the
 * version text.
 */
package br.gov.bradebex.esus.pec.business.impl.service;

import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDadoTransp.tbDadoTransp;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import com.querydsl.core.Tuple;

import br.gov.bradebex.esus.sql.query.SQLContext;
import br.gov.bradebex.esus.sync.common.api.Version;
import br.gov.bradebex.esus.sync.common.protocol.Content;
import br.gov.bradebex.esus.syncserver.common.api.DadoTranspDTO;
import br.gov.bradebex.esus.transport.model.res.enums.TipoDadoTranspEnum;

/**
 * Records stored in their serialized form (tb_dado_transp), by uuid.
 */
@Component
public class DadoTranspSyncServiceImpl {

	@Autowired
	private SQLContext context;

	/**
	 * Null when nothing is stored under this uuid.
	 */
	public DadoTranspDTO getDadoTranspDTO(String uuid) {
		// fetchFirst takes one row even if several share the uuid, and this single lookup does not
		// check the type column.
		Tuple row = context.query().from(tbDadoTransp).where(tbDadoTransp.coUnicoDado.eq(uuid))
				.select(tbDadoTransp.dsDadoSerializado, tbDadoTransp.dsVersao).fetchFirst();
		if (row == null) {
			return null;
		}
		DadoTranspDTO dto = new DadoTranspDTO();
		dto.setDadoSerializado(row.get(tbDadoTransp.dsDadoSerializado));
		dto.setVersao(row.get(tbDadoTransp.dsVersao));
		return dto;
	}

	/**
	 * One content per stored record of that kind among the uuids, keyed by its uuid.
	 */
	public List<Content> getContentList(Set<String> uuids, TipoDadoTranspEnum tipo) {
		List<Content> contents = new ArrayList<>();
		// The type is compared by the enum constant's name, so renaming a TipoDadoTranspEnum
		// constant changes which rows match. Uuids with no row of that type produce no content,
		// and no order is set on the results.
		for (Tuple row : context.query().from(tbDadoTransp)
				.where(tbDadoTransp.coUnicoDado.in(uuids), tbDadoTransp.tpDadoTransp.eq(tipo.name()))
				.select(tbDadoTransp.coUnicoDado, tbDadoTransp.dsDadoSerializado, tbDadoTransp.dsVersao).fetch()) {
			Content content = new Content();
			content.setId(row.get(tbDadoTransp.coUnicoDado));
			content.setContent(row.get(tbDadoTransp.dsDadoSerializado));
			// The batch path builds a Version with Version.valueOf, while getDadoTranspDTO keeps
			// the version as raw text.
			content.setDataVersion(Version.valueOf(row.get(tbDadoTransp.dsVersao)));
			contents.add(content);
		}
		return contents;
	}
}
