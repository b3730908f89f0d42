/*
 * Answers the two citizen lookups of CidadaoService with single-row Querydsl SQL queries on
 * tb_cidadao, joining tb_prontuario when the key is a record id. Each method runs one query
 * through the SQLContext and returns null when no row matches. Otherwise it copies the selected
 * columns into a new DTO, converting the stored sex text with StringToSexoSelectionConverter. The
 * class-level read-only transaction covers both methods.
 */
package br.gov.bradebex.esus;

import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbCidadao.tbCidadao;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbProntuario.tbProntuario;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.querydsl.core.Tuple;

import br.gov.bradebex.esus.cds.services.impl.converter.StringToSexoSelectionConverter;
import br.gov.bradebex.esus.cidadao.CidadaoSelectDto;
import br.gov.bradebex.esus.sql.query.SQLContext;

/**
 * Reads the citizen (tb_cidadao).
 */
@Service
@Transactional(readOnly = true)
public class CidadaoServiceImpl implements CidadaoService {

	private final SQLContext sqlContext;

	public CidadaoServiceImpl(SQLContext sqlContext) {
		this.sqlContext = sqlContext;
	}

	@Override
	public CidadaoInfoDto getCidadaoInfoDto(Long cidadaoId) {
		// Only name, CPF, sex and birth date are selected, so the returned DTO's id, gender
		// identity and mother's name stay null.
		Tuple row = sqlContext.newQuery().from(tbCidadao).where(tbCidadao.coSeqCidadao.eq(cidadaoId))
				.select(tbCidadao.noCidadao, tbCidadao.nuCpf, tbCidadao.noSexo, tbCidadao.dtNascimento).fetchOne();
		if (row == null) {
			return null;
		}
		CidadaoInfoDto dto = new CidadaoInfoDto();
		dto.setNome(row.get(tbCidadao.noCidadao));
		dto.setCpf(row.get(tbCidadao.nuCpf));
		dto.setSexo(new StringToSexoSelectionConverter().convert(row.get(tbCidadao.noSexo)));
		dto.setDataNascimento(row.get(tbCidadao.dtNascimento));
		return dto;
	}

	@Override
	public CidadaoSelectDto getCidadaoSelectDtoByProntuarioId(Long prontuarioId) {
		// The join on coCidadao leads from the record to its citizen; fetchOne expects at most one
		// row for the record id.
		Tuple row = sqlContext.newQuery().from(tbProntuario).join(tbCidadao).on(tbCidadao.coSeqCidadao.eq(tbProntuario.coCidadao))
				.where(tbProntuario.coSeqProntuario.eq(prontuarioId))
				.select(tbCidadao.coSeqCidadao, tbCidadao.nuCpf, tbCidadao.noSexo, tbCidadao.dtNascimento).fetchOne();
		if (row == null) {
			return null;
		}
		CidadaoSelectDto dto = new CidadaoSelectDto();
		dto.setId(row.get(tbCidadao.coSeqCidadao));
		dto.setCpf(row.get(tbCidadao.nuCpf));
		dto.setSexo(new StringToSexoSelectionConverter().convert(row.get(tbCidadao.noSexo)));
		dto.setDataNascimento(row.get(tbCidadao.dtNascimento));
		return dto;
	}
}
