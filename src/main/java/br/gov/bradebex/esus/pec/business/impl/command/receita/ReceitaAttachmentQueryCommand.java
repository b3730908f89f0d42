/*
 * Assembles the header data for a prescription attachment in two steps. query and select fetch the
 * prescriber's name, council number and council state, the visit start time, and a municipality
 * with its state, all keyed by ids carried in ReceitaAttachmentFilter. process then takes that
 * row, runs ReceitaAttachmentCidadaoQueryCommand for the filter's citizen id, and combines both
 * results into one ReceitaAttachmentDto.
 */
package br.gov.bradebex.esus.pec.business.impl.command.receita;

import br.gov.braretro.query.jpa.JPAPostProcessQueryCommand;
import br.gov.braretro.query.jpa.JPAQueryCommandExecutor;
import br.gov.bradebex.esus.MReceitaCommonAttachmentDto;
import br.gov.bradebex.esus.ReceitaAttachmentCidadaoInfoDto;
import br.gov.bradebex.esus.ReceitaAttachmentDto;
import br.gov.bradebex.esus.ReceitaCommonAttachmentDto;
import br.gov.bradebex.esus.model.res.q4.QAtendimentoProfissional;
import br.gov.bradebex.esus.user.receita.prescricaoatendimento.ReceitaAttachmentFilter;
import br.ufsc.bridge.pec.model.endereco.q4.QLocalidade;
import br.ufsc.bridge.pec.model.endereco.q4.QUF;
import br.ufsc.bridge.pec.model.lotacao.q4.QLotacao;
import br.ufsc.bridge.pec.model.profissional.q4.QProfissional;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.jpa.impl.JPAQuery;

import java.util.Collections;
import java.util.List;

public class ReceitaAttachmentQueryCommand extends JPAPostProcessQueryCommand<ReceitaAttachmentFilter, ReceitaCommonAttachmentDto, ReceitaAttachmentDto>{
	
	// separate alias so the council's UF does not clash with the municipality's UF
	private final QUF qUfConselhoClasse = new QUF("ufConselhoClasse");

	@Override
	public Select<ReceitaCommonAttachmentDto> select() {
		Select<ReceitaCommonAttachmentDto> select = new Select<>(ReceitaCommonAttachmentDto.class);
		select.as(QProfissional.profissional.nome(),  MReceitaCommonAttachmentDto.meta.nomeMedico);
		select.as(QAtendimentoProfissional.atendimentoProfissional.numeroConselhoClasse, MReceitaCommonAttachmentDto.meta.conselhoClasse().numero);
		select.as(qUfConselhoClasse.sigla, MReceitaCommonAttachmentDto.meta.conselhoClasse().ufSigla);
		select.as(QAtendimentoProfissional.atendimentoProfissional.dataHorarioInicio, MReceitaCommonAttachmentDto.meta.dataAtendimento);
		select.as(QLocalidade.localidade.nome, MReceitaCommonAttachmentDto.meta.municipioNome);
		select.as(QUF.uF.sigla, MReceitaCommonAttachmentDto.meta.siglaUf);
		return select;
	}

	
	@Override
	public void query(JPAQuery<ReceitaCommonAttachmentDto> query) {
		// The visit and the municipality have no join between them and are listed as two roots,
		// each pinned by its own filter id; lotacao, profissional and the municipality's state are
		// inner joins, so a missing one leaves no row, while the council state is a left join and
		// may be null.
		query.from(QAtendimentoProfissional.atendimentoProfissional, QLocalidade.localidade)
			.innerJoin(QAtendimentoProfissional.atendimentoProfissional.lotacao(), QLotacao.lotacao)
			.innerJoin(QLotacao.lotacao.profissional(), QProfissional.profissional)
			.leftJoin(QAtendimentoProfissional.atendimentoProfissional.ufEmissoraConselhoClasse(), qUfConselhoClasse)
			.innerJoin(QLocalidade.localidade.uf(), QUF.uF)
			.where(
					QAtendimentoProfissional.atendimentoProfissional.id.eq(filter.getAtendimentoProfissionalId())
		            .and(QLocalidade.localidade.id.eq(filter.getLocalidadeId())));

	}
	
	@Override
	public List<ReceitaAttachmentDto> process(List<ReceitaCommonAttachmentDto> result) {
		// An empty result yields null instead of an empty list, so callers must check for null; a
		// non-empty result uses only its first row.
		if (!result.isEmpty()) {
			JPAQueryCommandExecutor executor = new JPAQueryCommandExecutor(dao);
			
			ReceitaAttachmentDto dto = new ReceitaAttachmentDto();
			
			ReceitaCommonAttachmentDto commonDto = result.get(0);
			
			dto.setCommon(commonDto);
			
			// The citizen details come from a second query, run through a new executor over this
			// command's dao and keyed by the filter's citizen id.
			ReceitaAttachmentCidadaoInfoDto cidadaoInfo = executor.executeQueryUniqueResult(
	                new ReceitaAttachmentCidadaoQueryCommand(), filter.getCidadaoId()
	            );
			
			dto.setCidadaoInfo(cidadaoInfo);
			
			return Collections.singletonList(dto);
		}
		
		return null;
	}


}
