/*
 * Loads a page of care-history header rows from tbHistoricoCabecalho, joined to professional,
 * council, CBO, health unit and team data, then fills in each row in memory. query builds the base
 * SQL: buildQueryCabecalho adds the joins and ordering, where adds the selector's criteria, and
 * select maps the columns onto the row item. After the fetch, process marks rows that have a
 * rectification record and fills citizen and decisor-derived fields through basicProcessCabecalho.
 * buidConcatenadasMap then attaches each row's concatenated records. The inherited filter supplies
 * the citizen, the logged user and the criteria, and factory issues the extra queries.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QRlHistoricoCabecalho.rlHistoricoCabecalho;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbCbo.tbCbo;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbConselhoClasse.tbConselhoClasse;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbEquipe.tbEquipe;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbHistoricoCabecalho.tbHistoricoCabecalho;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbProf.tbProf;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbProfHistoricoCns.tbProfHistoricoCns;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbRetificacaoAtend.tbRetificacaoAtend;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbUf.tbUf;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbUnidadeSaude.tbUnidadeSaude;

import br.gov.braretro.common.utils.date.EsusDataUtil;
import br.gov.braretro.persistence.utils.QueryUtils;
import br.gov.bradebex.esus.CidadaoInfoDto;
import br.gov.bradebex.esus.HistoricoCabecalhoRowItem;
import br.gov.bradebex.esus.MHistoricoCabecalhoRowItem;
import br.gov.bradebex.esus.enums.HistoricoTipoAtendimentoOrigemEnum;
import br.gov.bradebex.esus.enums.OrigemDadosEnum;
import br.gov.bradebex.esus.filter.seletor.atendimento.evolucaosoap.historico.HistoricoAtendimentoDecisor;
import br.gov.bradebex.esus.filter.seletor.atendimento.evolucaosoap.historico.HistoricoCabecalhoPageSeletor;
import br.gov.bradebex.esus.pec.business.impl.converter.OrigemDadosSelectionConverter;
import br.gov.bradebex.esus.pec.business.impl.converter.TimestampToDateSelectionConverter;
import br.gov.bradebex.esus.pec.business.impl.converter.TipoApresentacaoSelectionConverter;
import br.gov.bradebex.esus.pec.business.impl.converter.TipoConsultaSelectionConverter;
import br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.UnificacaoCadastrosServiceImpl;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QRlHistoricoCabecalho;
import br.gov.bradebex.esus.sql.query.executor.PostProcessSqlDslQueryCommand;
import br.gov.bradebex.esus.util.cdi.CdiHelper;
import br.ufsc.bridge.pec.model.common.EnumId;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.core.Tuple;
import com.querydsl.sql.SQLQuery;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * Post-processing query command whose base query and result type are both
 * HistoricoCabecalhoRowItem, so process receives and returns the same row list.
 */
public class HistoricoCabecalhoRowItemQueryCommand
		extends PostProcessSqlDslQueryCommand<HistoricoCabecalhoPageSeletor, HistoricoCabecalhoRowItem, HistoricoCabecalhoRowItem> {

	/**
	 * Used only to ask whether a HistoricoModalFormQueryCommand exists for a row's origin and care
	 * type, which decides whether the row offers a detail modal.
	 */
	private final CdiHelper cdi;
	/**
	 * Resolves every CNS and record id in the citizen's unified registration group, so the history
	 * covers all merged registrations.
	 */
	private final UnificacaoCadastrosServiceImpl unificacaoCadastroService;

	public HistoricoCabecalhoRowItemQueryCommand(CdiHelper cdi,
			UnificacaoCadastrosServiceImpl unificacaoCadastroService) {
		this.cdi = cdi;
		this.unificacaoCadastroService = unificacaoCadastroService;
	}

	/**
	 * Column-to-field mapping shared by the main query and by the concatenated-records query in
	 * buidConcatenadasMap, so both kinds of row are filled the same way; the converters turn the
	 * timestamp into a date and stored codes into enums.
	 */
	public Select<HistoricoCabecalhoRowItem> select() {
		MHistoricoCabecalhoRowItem meta = MHistoricoCabecalhoRowItem.meta;
		Select<HistoricoCabecalhoRowItem> select = select(HistoricoCabecalhoRowItem.class);
		select.as(tbHistoricoCabecalho.coUnicoRegistro, meta.coUnicoRegistro);
		select.as(tbHistoricoCabecalho.dtAtendimento, meta.detalhesAtendimentoDto().dataHorario, new TimestampToDateSelectionConverter());
		select.as(tbHistoricoCabecalho.coTurno, meta.detalhesAtendimentoDto().coTurno);
		select.as(tbHistoricoCabecalho.coTipoAtendimento, meta.coTipoAtend);
		select.as(tbHistoricoCabecalho.coSubtipoAtendimento, meta.coSubtipoAtend);
		select.as(tbHistoricoCabecalho.coTipoConsulta, meta.detalhesAtendimentoDto().tipoConsultaOdontoEnum, new TipoConsultaSelectionConverter());
		select.as(tbHistoricoCabecalho.nuIne,  meta.detalhesAtendimentoDto().historicoAtendimentoProfissionalDto().ineEquipe);
		select.as(tbHistoricoCabecalho.coOrigemAtendimento, meta.detalhesAtendimentoDto().origemDadosEnum, new OrigemDadosSelectionConverter());
		select.as(tbHistoricoCabecalho.coSeqHistoricoCabecalho, meta.id);
		select.as(tbHistoricoCabecalho.nuCpfCnsCidadao, meta.detalhesAtendimentoDto().cpfCnsCidadao);
		select.as(tbHistoricoCabecalho.coTipoApresentacao, meta.tipoApresentacao, new TipoApresentacaoSelectionConverter());
		select.as(tbHistoricoCabecalho.nuCnsProf, meta.detalhesAtendimentoDto().historicoAtendimentoProfissionalDto().cnsProfissional);
		select.as(tbHistoricoCabecalho.nuCnesUnid, meta.detalhesAtendimentoDto().historicoAtendimentoProfissionalDto().cnes);
		// Shows the professional's social name when present and falls back to the civil name.
		select.as(tbProf.noSocialProfissional.coalesce(tbProf.noCivilProfissional),	meta.detalhesAtendimentoDto().historicoAtendimentoProfissionalDto().nomeProfissional);
		select.as(tbCbo.coCbo2002, meta.detalhesAtendimentoDto().historicoAtendimentoProfissionalDto().cboProfissional);
		select.as(tbConselhoClasse.sgConselhoClasse, meta.detalhesAtendimentoDto().historicoAtendimentoProfissionalDto().conselhoProf().nome);
		select.as(tbUf.sgUf, meta.detalhesAtendimentoDto().historicoAtendimentoProfissionalDto().conselhoProf().ufSigla);
		select.as(tbProf.nuConselhoClasse, meta.detalhesAtendimentoDto().historicoAtendimentoProfissionalDto().conselhoProf().numero);
		select.as(tbCbo.noCbo,meta.detalhesAtendimentoDto().historicoAtendimentoProfissionalDto().nomeEspecialidade);
		select.as(tbUnidadeSaude.noUnidadeSaude,meta.detalhesAtendimentoDto().historicoAtendimentoProfissionalDto().nomeUnidadeSaude);
		select.as(tbEquipe.noEquipe, meta.detalhesAtendimentoDto().historicoAtendimentoProfissionalDto().nomeEquipe);
		select.as(tbProf.coSeqProf, meta.profissionalId);
		return select;
	}

	/**
	 * Runs on the fetched page; rectification flags are looked up in one query for the whole page
	 * instead of one per row.
	 */
	@Override
	public List<HistoricoCabecalhoRowItem> process(List<HistoricoCabecalhoRowItem> result) {
		// Unique record codes of the page, used below as the IN list for the rectification lookup.
		List<String> uuids = result.stream()
				.map(HistoricoCabecalhoRowItem::getCoUnicoRegistro)
				.collect(Collectors.toList());

		// Returns only those codes that have a rectification row; basicProcessCabecalho checks
		// each row against this list.
		List<String> retificacoes = factory.query().from(tbRetificacaoAtend)
				.where(tbRetificacaoAtend.coUnicoAtendProf.in(uuids))
				.select(tbRetificacaoAtend.coUnicoAtendProf)
				.fetch();

		for (HistoricoCabecalhoRowItem item : result) {
			basicProcessCabecalho(item, new HistoricoAtendimentoDecisor(item), item.getDetalhesAtendimentoDto().getOrigemDadosEnum(), retificacoes);
		}

		// Runs after the rows themselves are filled, so an origin row placed in its own
		// concatenation map already carries its computed fields.
		buidConcatenadasMap(result);

		return result;
	}
	
	
	/**
	 * Fills one row from its decisor, the selector and the rectification list; rows from the main
	 * page and concatenated rows both pass through here.
	 */
	private void basicProcessCabecalho(HistoricoCabecalhoRowItem item, HistoricoAtendimentoDecisor decisor, OrigemDadosEnum origemEnum,
			List<String> retificacoes) {
		// The subtype is handed to the decisor before any of its getters are read below.
		decisor.defineSubtipoAtendimento(item.getCoSubtipoAtend());
		EnumId<Long> tipoAtendimento = decisor.getTipoAtendimento();
		
		// Citizen fields come from the selector, not from the row, so every row in the page gets
		// the same citizen data.
		CidadaoInfoDto cidadaoInfoDto = filter.getCidadaoInfoDto();
		item.getDetalhesAtendimentoDto().setNomeCidadao(cidadaoInfoDto.getNome());
		item.getDetalhesAtendimentoDto().setDataNascimentoCidadao(cidadaoInfoDto.getDataNascimento());
		item.getDetalhesAtendimentoDto().setSexoCidadao(cidadaoInfoDto.getSexo());
		item.getDetalhesAtendimentoDto().setIdGeneroCidadao(cidadaoInfoDto.getIdentidadeGenero());
		item.getDetalhesAtendimentoDto().setNomeMae(cidadaoInfoDto.getNomeMae());
		
		item.getDetalhesAtendimentoDto().setTipoAtendimento(tipoAtendimento);
		item.getDetalhesAtendimentoDto().setSubTipoAtendimento(decisor.getSubTipoAtendimento());
		item.getDetalhesAtendimentoDto().setSubTipoAtendimentoDescricao(decisor.getTextSubTipoAtendimento());
		item.getDetalhesAtendimentoDto().setTipoModal(decisor.getTipoModal());
		item.getDetalhesAtendimentoDto().setStRegistroTardio(filter.getIsRegistroTardio());
		item.getDetalhesAtendimentoDto().setNoLocalAtendimento(filter.getLocalAtendimento());
		item.getDetalhesAtendimentoDto().setDtCriacaoRegistro(filter.getDataCriacaoRegistro());
		// Printing is offered only when the origin id is in the local-origin list and the
		// presentation type is not in the no-print list.
		item.setShowImprimirButton(
				OrigemDadosEnum.getLocalIdList().contains(item.getDetalhesAtendimentoDto().getOrigemDadosEnum().getId())
						&& !HistoricoTipoAtendimentoOrigemEnum.getTipoAtendimentoSemImpressao()
								.contains(item.getTipoApresentacao()));
		// The qualifier pairs the origin id with the row's care type; the decisor combines the
		// bean-exists answer into the modal flag.
		HistoricoQueryCommandQualifier qualifier = new HistoricoQueryCommandQualifier(origemEnum.getId(), item.getCoTipoAtend());
		item.setHasDetailModal(decisor.defineOpenDetail(cdi.exists(HistoricoModalFormQueryCommand.class, qualifier)));
		// A row is marked for exclusion when its unique code appears in the rectification list;
		// concatenated rows pass an empty list and are never marked.
		item.setIsMarcadoExclusao(retificacoes.contains(item.getCoUnicoRegistro()));
		// True only when the logged user's professional id equals the professional joined to this
		// row.
		item.setIsProfissionalDoAtendimento(filter.getUserData().getUsuario().getProfissionalId().equals(item.getProfissionalId()));
	}

	/**
	 * Gives every row its own ordered map, so the map is never null, then fills it with the
	 * records concatenated into that row. Example: page ids 10 and 20, with records 11 and 12
	 * concatenated into 10, leaves row 10's map as {10, 11, 12} and row 20's map empty.
	 */
	private void buidConcatenadasMap(List<HistoricoCabecalhoRowItem> origens) {
		Map<Long, Map<HistoricoCabecalhoRowItem, HistoricoTipoAtendimentoOrigemEnum>> all = new LinkedHashMap<>();
		
		for (HistoricoCabecalhoRowItem rowItem : origens) {
			LinkedHashMap<HistoricoCabecalhoRowItem, HistoricoTipoAtendimentoOrigemEnum> origemMap = new LinkedHashMap<>();
			rowItem.setConcatenadasMap(origemMap);
			all.put(rowItem.getId(), origemMap);
		}
		
		// A separate alias keeps this join distinct from the rlHistoricoCabecalho join that
		// buildQueryCabecalho adds under the default alias.
		QRlHistoricoCabecalho rlConcatenar = new QRlHistoricoCabecalho("rl_concatenar");
		SQLQuery<Tuple> queryConcatenadas = factory.query().from(rlConcatenar).select(rlConcatenar.coFichaOrigemConcatenacao, select());
		// Joins the header of the concatenated record, so the shared select reads that record
		// rather than its origin.
		queryConcatenadas.join(tbHistoricoCabecalho).on(tbHistoricoCabecalho.coSeqHistoricoCabecalho.eq(rlConcatenar.coFichaConcatenada));
		queryConcatenadas.where(rlConcatenar.coFichaOrigemConcatenacao.in(all.keySet()));
		// Reuses the joins and ordering but not where, so the selector's criteria do not filter
		// concatenated records.
		buildQueryCabecalho(queryConcatenadas);
		
		// A fresh mapping built by the same method is used to read each row item out of its tuple.
		Select<HistoricoCabecalhoRowItem> select = select();
		List<Tuple> concatenadasList = queryConcatenadas.fetch();

		if (!concatenadasList.isEmpty()) {
		
			for (Tuple entryOrigem : concatenadasList) {
				Long origemId = entryOrigem.get(rlConcatenar.coFichaOrigemConcatenacao);
				Map<HistoricoCabecalhoRowItem, HistoricoTipoAtendimentoOrigemEnum> origemMap = all.get(origemId);
				// The origin row goes into its map only on the first concatenated record found for
				// it, so it always comes first and is never added twice.
				if (origemMap.isEmpty()) {
					for (HistoricoCabecalhoRowItem origemRowItem : origens) {
						if (Objects.equals(origemId, origemRowItem.getId())) {
							origemMap.put(origemRowItem, origemRowItem.getTipoApresentacao());
							break;
						}
					}
				}
				HistoricoCabecalhoRowItem concatenada = entryOrigem.get(select);
				// Concatenated rows are filled like page rows, with an empty rectification list.
				basicProcessCabecalho(concatenada, new HistoricoAtendimentoDecisor(concatenada), concatenada.getDetalhesAtendimentoDto().getOrigemDadosEnum(), Collections.emptyList());
				origemMap.put(concatenada, concatenada.getTipoApresentacao());
			}
		}
	}

	/**
	 * Joins are added before the filters because where refers to the professional, CBO and
	 * relation tables they bring in.
	 */
	@Override
	public void query(SQLQuery<HistoricoCabecalhoRowItem> query) {
		query.from(tbHistoricoCabecalho);
		buildQueryCabecalho(query);
		where(query);
	}

	/**
	 * All joins are left joins, so a header stays in the result even without a matching
	 * professional, unit, team or CBO.
	 */
	private void buildQueryCabecalho(SQLQuery<?> query) {
		// The professional is reached through the CNS history table, matching the header's
		// professional CNS rather than a direct key.
		query.leftJoin(tbProfHistoricoCns).on(tbProfHistoricoCns.nuCns.eq(tbHistoricoCabecalho.nuCnsProf));
		query.leftJoin(tbProf).on(tbProf.coSeqProf.eq(tbProfHistoricoCns.coProf));
		query.leftJoin(tbUf).on(tbProf.coUfEmissoraConselhoClasse.eq(tbUf.coUf));
		query.leftJoin(tbConselhoClasse).on(tbProf.coConselhoClasse.eq(tbConselhoClasse.coConselhoClasse));
		query.leftJoin(tbCbo).on(tbHistoricoCabecalho.coCbo.eq(tbCbo.coCbo2002));
		query.leftJoin(tbUnidadeSaude).on(tbHistoricoCabecalho.nuCnesUnid.eq(tbUnidadeSaude.nuCnes));
		// Only active teams are joined, so an inactive team leaves the team name empty.
		query.leftJoin(tbEquipe).on(tbHistoricoCabecalho.nuIne.eq(tbEquipe.nuIne).and(tbEquipe.stAtivo.eq(1)));
		query.leftJoin(rlHistoricoCabecalho).on(tbHistoricoCabecalho.coSeqHistoricoCabecalho.eq(rlHistoricoCabecalho.coFichaConcatenada));
		// Newest first by year, month and day of year, then by shift with null shifts last, then
		// by the full timestamp, and finally by professional name.
		query.orderBy(
				tbHistoricoCabecalho.dtAtendimento.year().desc(),
				tbHistoricoCabecalho.dtAtendimento.month().desc(),
				tbHistoricoCabecalho.dtAtendimento.dayOfYear().desc(),
				tbHistoricoCabecalho.coTurno.desc().nullsLast(),
				tbHistoricoCabecalho.dtAtendimento.desc(),
				tbProf.noProfissionalFiltro.asc());
	}

	private void where(SQLQuery<?> query) {
		// Keeps only rows that are not concatenated into another record; those appear inside their
		// origin's map instead.
		query.where(rlHistoricoCabecalho.coFichaOrigemConcatenacao.isNull());
		query.where(tbHistoricoCabecalho.coTipoApresentacao.isNotNull());
		if (filter.hasCidadaoInfoDto()) {
			// Matches any CNS of the unified group, plus the CPF when it is not blank, or any
			// record id of the group.
			List<String> allCns = unificacaoCadastroService.getAllCnsCidadaoGrupoByIdCidadaoMaster(filter.getCidadaoInfoDto().getId());
			if (StringUtils.isNotBlank(filter.getCidadaoInfoDto().getCpf())) {
				allCns.add(filter.getCidadaoInfoDto().getCpf());
			}
			List<Long> allCoProntuario = unificacaoCadastroService.loadAllProntuarioIdByGrupo(filter.getCidadaoInfoDto().getId());
			query.where(tbHistoricoCabecalho.nuCpfCnsCidadao.in(allCns).or(tbHistoricoCabecalho.coProntuario.in(allCoProntuario)));
		}
		if (filter.hasProfissionalId()) {
			query.where(tbProf.coSeqProf.eq(filter.getProfissionalId()));
		}
		if (filter.hasEspecialidadeId()) {
			query.where(tbCbo.coCbo.eq(filter.getEspecialidadeId()));
		}
		if (filter.hasProfissionalNome()) {
			// The name is matched with LIKE after diacritics are removed from the search term.
			query.where(tbProf.noProfissionalFiltro.like(QueryUtils.likeRemoveDiacritics(filter.getProfissionalNome())));
		}
		if (filter.hasDataInicio()) {
			// Both date bounds are inclusive, each passed through normalizeTime, with true for the
			// start and false for the end.
			query.where(tbHistoricoCabecalho.dtAtendimento
					.goe(new Timestamp(EsusDataUtil.normalizeTime(filter.getPeriodo().getDataInicio(), true).getTime())));
		}
		if (filter.hasDataFim()) {
			query.where(tbHistoricoCabecalho.dtAtendimento
					.loe(new Timestamp(EsusDataUtil.normalizeTime(filter.getPeriodo().getDataFim(), false).getTime())));
		}
		if (filter.hasTipoAtendimentoOrigem()) {
			// Compares the stored code with the enum ordinal, so the enum's declaration order must
			// match the stored codes.
			query.where(tbHistoricoCabecalho.coTipoApresentacao.eq(Long.valueOf(filter.getTipoAtendimentoOrigem().ordinal())));
		}
		// Restricts by unit only when the citizen's record is not shared and a CNES is given; with
		// teams listed, rows from that unit or any listed team are kept.
		if(!filter.getStCompartilhaProntuarioCidadao() && filter.hasCnes()) {
			if (filter.hasListIne()) {
				query.where(tbHistoricoCabecalho.nuCnesUnid.eq(filter.getCnes()).or(tbHistoricoCabecalho.nuIne.in(filter.getListIne())));
			} else {
				query.where(tbHistoricoCabecalho.nuCnesUnid.eq(filter.getCnes()));
			}
		}
		
		// An id narrows the result to that single header.
		if(filter.hasId()) {
			query.where(tbHistoricoCabecalho.coSeqHistoricoCabecalho.eq(filter.getId()));
		}
	}
}
