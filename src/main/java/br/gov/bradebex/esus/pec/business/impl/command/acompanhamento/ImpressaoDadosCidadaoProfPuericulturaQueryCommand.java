/*
 * Builds the header of the child follow-up print from two independent roots, the citizen and the
 * lotação, each pinned by one id from the filter. select() takes the citizen's identity fields and
 * the professional's name, CBO, council acronym, council UF and council number. query() supplies
 * the joins those paths need.
 */
package br.gov.bradebex.esus.pec.business.impl.command.acompanhamento;

import br.gov.braretro.query.jpa.JPAQueryCommand;
import br.gov.bradebex.esus.atendimento.acompanhamento.DadosCidadaoProfImpressaoAcompanhamentoDto;
import br.gov.bradebex.esus.atendimento.acompanhamento.MDadosCidadaoProfImpressaoAcompanhamentoDto;
import br.gov.bradebex.esus.pec.business.impl.user.acompanhamento.crianca.DadosPessoaisCriancaSeletor;
import br.ufsc.bridge.pec.model.cbo.q4.QCbo;
import br.ufsc.bridge.pec.model.cidadao.q4.QCidadao;
import br.ufsc.bridge.pec.model.endereco.q4.QUF;
import br.ufsc.bridge.pec.model.lotacao.q4.QLotacao;
import br.ufsc.bridge.pec.model.profissional.q4.QConselhoClasse;
import br.ufsc.bridge.pec.model.profissional.q4.QProfissional;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.jpa.impl.JPAQuery;

/**
 * The header of the child follow-up print: the child, and the professional, CBO and council of the lotação
 * printing it. Professional and CBO are inner joins; council and its UF may be missing.
 */
public class ImpressaoDadosCidadaoProfPuericulturaQueryCommand
		extends JPAQueryCommand<DadosPessoaisCriancaSeletor, DadosCidadaoProfImpressaoAcompanhamentoDto> {

	private final QCidadao cidadao = QCidadao.cidadao;
	private final QProfissional profissional = QProfissional.profissional;

	@Override
	public Select<DadosCidadaoProfImpressaoAcompanhamentoDto> select() {
		MDadosCidadaoProfImpressaoAcompanhamentoDto meta = MDadosCidadaoProfImpressaoAcompanhamentoDto.meta;
		return select(DadosCidadaoProfImpressaoAcompanhamentoDto.class)
				.as(cidadao.nome, meta.nome)
				.as(cidadao.cpf, meta.cpf)
				.as(cidadao.cns, meta.cns)
				.as(cidadao.dataNascimento, meta.dataNascimento)
				.as(cidadao.sexo, meta.sexo)
				.as(profissional.nome(), meta.profissional().nomeProfissional)
				.as(QCbo.cbo.nome, meta.profissional().cbo)
				.as(QConselhoClasse.conselhoClasse.sigla, meta.profissional().siglaConselhoClasse)
				.as(QUF.uF.sigla, meta.profissional().ufConselhoClasse)
				.as(profissional.numeroConselhoClasse, meta.profissional().numeroConselhoClasse);
	}

	@Override
	public void query(JPAQuery<DadosCidadaoProfImpressaoAcompanhamentoDto> query) {
		// Listing two roots gives a cross product, which the two id equalities cut to one citizen
		// row paired with one lotação row. If either id matches nothing, no row comes back at all.
		query.from(cidadao, QLotacao.lotacao)
				.innerJoin(QLotacao.lotacao.profissional(), profissional)
				.innerJoin(QLotacao.lotacao.cbo(), QCbo.cbo)
				.leftJoin(profissional.conselhoClasse(), QConselhoClasse.conselhoClasse)
				.leftJoin(profissional.ufEmissoraConselhoClasse(), QUF.uF)
				.where(cidadao.id.eq(filter.getCidadaoId()), QLotacao.lotacao.id.eq(filter.getLotacaoId()));
	}
}
