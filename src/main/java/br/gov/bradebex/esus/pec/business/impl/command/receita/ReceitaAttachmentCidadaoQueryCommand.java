/*
 * Loads the personal and address details of a single citizen, identified by the Long filter, into
 * a ReceitaAttachmentCidadaoInfoDto. select maps citizen columns and joined address lookups onto
 * the DTO metamodel, and query declares the aliases those lookups read from and restricts the row
 * to the given id.
 */
package br.gov.bradebex.esus.pec.business.impl.command.receita;

import br.gov.braretro.query.jpa.JPAQueryCommand;
import br.gov.bradebex.esus.MReceitaAttachmentCidadaoInfoDto;
import br.gov.bradebex.esus.ReceitaAttachmentCidadaoInfoDto;
import br.ufsc.bridge.pec.model.cidadao.q4.QCidadao;
import br.ufsc.bridge.pec.model.endereco.q4.QLocalidade;
import br.ufsc.bridge.pec.model.endereco.q4.QTipoLogradouro;
import br.ufsc.bridge.pec.model.endereco.q4.QUF;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.jpa.impl.JPAQuery;

public class ReceitaAttachmentCidadaoQueryCommand extends JPAQueryCommand<Long, ReceitaAttachmentCidadaoInfoDto> {
	
	@Override
	public Select<ReceitaAttachmentCidadaoInfoDto> select() {
		Select<ReceitaAttachmentCidadaoInfoDto> select = new Select<>(ReceitaAttachmentCidadaoInfoDto.class);
		select.as(QCidadao.cidadao.nome, MReceitaAttachmentCidadaoInfoDto.meta.nome);
		select.as(QCidadao.cidadao.nomeSocial, MReceitaAttachmentCidadaoInfoDto.meta.nomeSocial);
		select.as(QCidadao.cidadao.dataNascimento, MReceitaAttachmentCidadaoInfoDto.meta.dataNascimento);
		select.as(QCidadao.cidadao.sexo, MReceitaAttachmentCidadaoInfoDto.meta.sexo);
		select.as(QCidadao.cidadao.endereco().logradouro, MReceitaAttachmentCidadaoInfoDto.meta.dsLogradouro);
		select.as(QCidadao.cidadao.endereco().numero, MReceitaAttachmentCidadaoInfoDto.meta.numero);
		select.as(QCidadao.cidadao.endereco().complemento, MReceitaAttachmentCidadaoInfoDto.meta.complemento);
		select.as(QCidadao.cidadao.endereco().bairro, MReceitaAttachmentCidadaoInfoDto.meta.bairro);
		// Municipality and state names come from the aliases joined in query, not from the address
		// path directly.
		select.as(QLocalidade.localidade.nome, MReceitaAttachmentCidadaoInfoDto.meta.localidade);
		select.as(QUF.uF.nome, MReceitaAttachmentCidadaoInfoDto.meta.estado);
		select.as(QCidadao.cidadao.telefoneCelular, MReceitaAttachmentCidadaoInfoDto.meta.telefoneCelular);
		select.as(QCidadao.cidadao.telefoneResidencial, MReceitaAttachmentCidadaoInfoDto.meta.telefoneResidencial);
		// The contact phone column fills the DTO's commercial phone field.
		select.as(QCidadao.cidadao.telefoneContato, MReceitaAttachmentCidadaoInfoDto.meta.telefoneComercial);
		select.as(QTipoLogradouro.tipoLogradouro.nome, MReceitaAttachmentCidadaoInfoDto.meta.tipoLogradouro);
		return select;
	}
	
	@Override
	public void query(JPAQuery<ReceitaAttachmentCidadaoInfoDto> query) {
		// Municipality, state and street type are left joins, so a citizen missing any of them is
		// still returned with those fields null; the id match is what lets
		// ReceitaAttachmentQueryCommand ask this command for a unique result.
		query.from(QCidadao.cidadao)
			.leftJoin(QCidadao.cidadao.endereco().municipio(), QLocalidade.localidade)
			.leftJoin(QCidadao.cidadao.endereco().uf(), QUF.uF)
			.leftJoin(QCidadao.cidadao.endereco().tipoLogradouro(), QTipoLogradouro.tipoLogradouro)
			.where(
					QCidadao.cidadao.id.eq(filter)
			);
		
	}

}
