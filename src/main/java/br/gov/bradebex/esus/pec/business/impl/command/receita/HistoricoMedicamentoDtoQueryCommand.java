/*
 * Lists prescribed medications as HistoricoMedicamentoDto rows, one per prescription item joined
 * to its drug, catalog entry, frequency, treatment time unit, CIAP and CID-10 data. query builds
 * the joins, an optional restriction and the ordering. select maps the joined columns onto the DTO
 * fields through the MHistoricoMedicamentoDto metamodel. The two must agree on the aliases, since
 * select reads from aliases that only query declares.
 */
package br.gov.bradebex.esus.pec.business.impl.command.receita;

import br.gov.braretro.query.jpa.JPAQueryCommand;
import br.gov.bradebex.esus.model.res.receita.q4.QAplicacaoMedicamento;
import br.gov.bradebex.esus.model.res.receita.q4.QFormaFarmaceutica;
import br.gov.bradebex.esus.model.res.receita.q4.QMedicamento;
import br.gov.bradebex.esus.model.res.receita.q4.QMedicamentoCatmat;
import br.gov.bradebex.esus.model.res.receita.q4.QReceitaMedicamento;
import br.gov.bradebex.esus.model.res.receita.q4.QReceitaTipoFrequencia;
import br.gov.bradebex.esus.model.res.receita.q4.QUnidadeMedida;
import br.gov.bradebex.esus.model.res.receita.q4.QUnidadeMedidaTempo;
import br.gov.bradebex.esus.user.receita.prescricaoatendimento.listing.HistoricoMedicamentoDto;
import br.gov.bradebex.esus.user.receita.prescricaoatendimento.listing.MHistoricoMedicamentoDto;
import br.ufsc.bridge.pec.model.ciap.q4.QCiap;
import br.ufsc.bridge.pec.model.cid10.q4.QCid10;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.jpa.impl.JPAQuery;

public class HistoricoMedicamentoDtoQueryCommand extends JPAQueryCommand<Long, HistoricoMedicamentoDto>{

	@Override
	public void query(JPAQuery<HistoricoMedicamentoDto> query) {
		
		// The application join is inner, so a prescription item without an aplicacaoMedicamento is
		// dropped; every other join is left, which keeps the item and leaves the matching DTO
		// fields null.
		query.from(QReceitaMedicamento.receitaMedicamento)
			.innerJoin(QReceitaMedicamento.receitaMedicamento.aplicacaoMedicamento(), QAplicacaoMedicamento.aplicacaoMedicamento)
			.leftJoin(QReceitaMedicamento.receitaMedicamento.medicamento(), QMedicamento.medicamento)
			.leftJoin(QReceitaMedicamento.receitaMedicamento.medidaTempoTratamento(), QUnidadeMedidaTempo.unidadeMedidaTempo)
			.leftJoin(QReceitaMedicamento.receitaMedicamento.tipoFrequenciaDose(), QReceitaTipoFrequencia.receitaTipoFrequencia)
			.leftJoin(QMedicamentoCatmat.medicamentoCatmat)
			.on(QMedicamento.medicamento.id.eq(QMedicamentoCatmat.medicamentoCatmat.medicamento().id))
			.leftJoin(QMedicamentoCatmat.medicamentoCatmat.unidadeFornecimento(), QUnidadeMedida.unidadeMedida)
			.leftJoin(QMedicamento.medicamento.formaFarmaceutica(), QFormaFarmaceutica.formaFarmaceutica)
			.leftJoin(QReceitaMedicamento.receitaMedicamento.ciap(), QCiap.ciap)
			.leftJoin(QReceitaMedicamento.receitaMedicamento.cid10(), QCid10.cid10);

		// filter is the id of the atendimento profissional; without it every prescription is listed
		if (filter != null) {
			query.where(QReceitaMedicamento.receitaMedicamento.atendimentoProfissional().id.eq(filter));
		}

		// Sorts by active ingredient name in ascending order, the same column that select exposes
		// as nome.
		query.orderBy(QMedicamento.medicamento.principioAtivo.asc());
	}

	@Override
	public Select<HistoricoMedicamentoDto> select() {
		MHistoricoMedicamentoDto itemMeta = MHistoricoMedicamentoDto.meta;
		Select<HistoricoMedicamentoDto> select = select(HistoricoMedicamentoDto.class);
		
		select.as(QReceitaMedicamento.receitaMedicamento.id, itemMeta.id);
		select.as(QReceitaMedicamento.receitaMedicamento.quantidadeReceitada, itemMeta.quantidade);
		select.as(QReceitaMedicamento.receitaMedicamento.posologia, itemMeta.posologia);
		select.as(QMedicamento.medicamento.principioAtivo, itemMeta.nome);
		select.as(QMedicamento.medicamento.concentracao, itemMeta.concentracao);
		// The drug's free-text supply unit and the catalog's unit name are returned side by side
		// in separate fields, and the catalog one is null when no catalog entry matched.
		select.as(QMedicamento.medicamento.unidadeFornecimento, itemMeta.unidadeFornecimentoManual);
		select.as(QUnidadeMedida.unidadeMedida.nome, itemMeta.unidadeFornecimento);
		select.as(QAplicacaoMedicamento.aplicacaoMedicamento.nome, itemMeta.aplicacaoUso);
		select.as(QReceitaMedicamento.receitaMedicamento.usoContinuo, itemMeta.usoContinuo);
		select.as(QReceitaMedicamento.receitaMedicamento.recomendacoes, itemMeta.recomendacoes);
		select.as(QReceitaMedicamento.receitaMedicamento.qtDuracaoTratamento, itemMeta.periodo);
		select.as(QReceitaMedicamento.receitaMedicamento.frequenciaDose, itemMeta.frequenciaDose);
		// The frequency type comes from the joined frequency entity, while frequenciaDose is the
		// prescription's own value.
		select.as(QReceitaTipoFrequencia.receitaTipoFrequencia.tipoFrequencia, itemMeta.frequenciaEnum);
		select.as(QUnidadeMedidaTempo.unidadeMedidaTempo.unidadeMedida, itemMeta.unidadeTempo);
		select.as(QCiap.ciap.descricao, itemMeta.ciapDescricao);
		select.as(QCiap.ciap.codigoCiap, itemMeta.ciapCodigo);
		select.as(QCid10.cid10.nomeCid10, itemMeta.cid10Descricao);
		select.as(QCid10.cid10.codigoCid10, itemMeta.cid10Codigo);
		return select;
	}
}
