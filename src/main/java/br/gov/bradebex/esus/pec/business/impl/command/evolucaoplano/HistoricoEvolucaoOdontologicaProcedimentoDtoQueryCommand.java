/*
 * Lists the odontological evolution entries of one dental professional attendance and maps them
 * onto HistoricoEvolucaoOdontologicaProcedimentoDTO. Each entry carries its mouth-part type and,
 * when present, its soft-tissue record with CID-10 code, name and part description. query() starts
 * from the dental attendance and inner-joins its evolutions and their part type. It then
 * left-joins soft tissue and its lookups, so evolutions without them still appear with nulls. The
 * filter, when set, is the dental attendance record's own id.
 */
package br.gov.bradebex.esus.pec.business.impl.command.evolucaoplano;

import br.gov.bradebex.esus.HistoricoEvolucaoOdontologicaProcedimentoDTO;
import br.gov.bradebex.esus.MHistoricoEvolucaoOdontologicaProcedimentoDTO;
import br.gov.bradebex.esus.model.res.odonto.q4.QAtendimentoProfissionalOdonto;
import br.gov.bradebex.esus.model.res.odonto.evolucaoodonto.q4.QEvolucaoOdontologica;
import br.gov.bradebex.esus.model.res.odonto.evolucaoodonto.q4.QTecidoMole;
import br.gov.bradebex.esus.model.res.odonto.partebucal.q4.QParteBucal;
import br.gov.bradebex.esus.model.res.odonto.partebucal.q4.QTipoParteBucal;
import br.gov.braretro.query.jpa.JPAQueryCommand;
import br.ufsc.bridge.querydsl.selection.Select;
import br.ufsc.bridge.pec.model.cid10.q4.QCid10;

import com.querydsl.jpa.impl.JPAQuery;

@SuppressWarnings("rawtypes")
public class HistoricoEvolucaoOdontologicaProcedimentoDtoQueryCommand extends JPAQueryCommand<Long, HistoricoEvolucaoOdontologicaProcedimentoDTO> {

	public Select<HistoricoEvolucaoOdontologicaProcedimentoDTO> select() {
		
		Select<HistoricoEvolucaoOdontologicaProcedimentoDTO> select = select(HistoricoEvolucaoOdontologicaProcedimentoDTO.class);
		
		// Both the evolution id and the soft-tissue id are selected. An evolution with two
		// soft-tissue records yields two rows that share the first id and differ in the second.
		select.as(QEvolucaoOdontologica.evolucaoOdontologica.id, MHistoricoEvolucaoOdontologicaProcedimentoDTO.meta.evolucaoOdontoligcaId);
		select.as(QEvolucaoOdontologica.evolucaoOdontologica.observacao, MHistoricoEvolucaoOdontologicaProcedimentoDTO.meta.observacao);
		select.as(QEvolucaoOdontologica.evolucaoOdontologica.descricaoParteBucal, MHistoricoEvolucaoOdontologicaProcedimentoDTO.meta.descricaoParteBucal);
		select.as(QTipoParteBucal.tipoParteBucal.tipoParteBucalEnum, MHistoricoEvolucaoOdontologicaProcedimentoDTO.meta.tipoParteBucal);
		// This description comes from the part joined through the soft-tissue record, not through
		// the evolution, so it is null when there is no soft tissue.
		select.as(QParteBucal.parteBucal.descricao, MHistoricoEvolucaoOdontologicaProcedimentoDTO.meta.parteBucalTecidoMole);
		select.as(QCid10.cid10.nomeCid10, MHistoricoEvolucaoOdontologicaProcedimentoDTO.meta.cid10Nome);
		select.as(QCid10.cid10.codigoCid10, MHistoricoEvolucaoOdontologicaProcedimentoDTO.meta.cid10Codigo);
		select.as(QTecidoMole.tecidoMole.descricaoSintomatologia, MHistoricoEvolucaoOdontologicaProcedimentoDTO.meta.descricaoSintomatologia);
		select.as(QTecidoMole.tecidoMole.id, MHistoricoEvolucaoOdontologicaProcedimentoDTO.meta.tecidoMoleId);

		return select;
	}

	@Override
	public void query(final JPAQuery<HistoricoEvolucaoOdontologicaProcedimentoDTO> query) {
		
		query.from(QAtendimentoProfissionalOdonto.atendimentoProfissionalOdonto)
			 .join(QEvolucaoOdontologica.evolucaoOdontologica)
			 .on(QEvolucaoOdontologica.evolucaoOdontologica.atendimentoProfissionalOdonto().id.eq(QAtendimentoProfissionalOdonto.atendimentoProfissionalOdonto.id))
			 .join(QEvolucaoOdontologica.evolucaoOdontologica.tipoParteBucal(), QTipoParteBucal.tipoParteBucal)
			 .leftJoin(QTecidoMole.tecidoMole)
			 .on(QTecidoMole.tecidoMole.evolucao().id.eq(QEvolucaoOdontologica.evolucaoOdontologica.id))
			 .leftJoin(QTecidoMole.tecidoMole.cid10(), QCid10.cid10)
			 .leftJoin(QTecidoMole.tecidoMole.parteBucal(), QParteBucal.parteBucal);
		
		// Without a filter the rows cover all dental attendances.
		if(filter != null){
			query.where(QAtendimentoProfissionalOdonto.atendimentoProfissionalOdonto.id.eq(filter));
		}
		
	}

}
