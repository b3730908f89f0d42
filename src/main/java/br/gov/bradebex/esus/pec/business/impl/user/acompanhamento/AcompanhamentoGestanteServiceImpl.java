/*
 * Builds the pre-natal follow-up print as bytes. loadImpressao first assembles one
 * ImpressaoPreNatalDto: a query command loads the base record from the filter, then separate
 * queries add the ecographic exam fields found in a window starting at ultimoDum, the date of the
 * latest pre-natal attendance, problems and conditions, consultations with measurements and
 * condition history. That DTO goes, as a one-element list with the chart images, into a Jasper
 * builder. An audit event is then written, and the cached generator renders the document. Every
 * query runs on the injected EntityManager.
 */
package br.gov.bradebex.esus.pec.business.impl.user.acompanhamento;

import br.gov.braretro.common.utils.date.EsusDataUtil;
import br.gov.bradebex.esus.ExamePreNatalDto;
import br.gov.bradebex.esus.MExamePreNatalDto;
import br.gov.bradebex.esus.atendimento.acompanhamento.AcompanhamentoGestanteEnum;
import br.gov.bradebex.esus.atendimento.acompanhamento.ProblemaCondicaoImpressaoAcompanhamentoDto;
import br.gov.bradebex.esus.atendimento.prenatal.ConsultaMedicaoImpressaoPreNatalDto;
import br.gov.bradebex.esus.atendimento.prenatal.HistoricoCondicaoImpressaoPreNatalDto;
import br.gov.bradebex.esus.atendimento.prenatal.ImpressaoPreNatalDto;
import br.gov.bradebex.esus.cds.common.api.auditoriaeventos.AuditoriaEventosDTO;
import br.gov.bradebex.esus.cds.services.api.auditoriaeventos.AuditoriaEventosService;
import br.gov.bradebex.esus.model.res.QAtendimentoProfissional;
import br.gov.bradebex.esus.model.res.QAtendimentoProfissionalPreNatal;
import br.gov.bradebex.esus.model.res.exame.QExameDetalhePreNatal;
import br.gov.bradebex.esus.model.res.exame.QExameRequisitado;
import br.gov.bradebex.esus.model.res.prenatal.QPreNatal;
import br.gov.bradebex.esus.pec.business.impl.command.acompanhamento.prenatal.ConsultaMedicaoImpressaoPreNatalDtoQueryCommand;
import br.gov.bradebex.esus.pec.business.impl.command.acompanhamento.prenatal.HistoricoCondicaoImpressaoPreNatalDtoQueryCommand;
import br.gov.bradebex.esus.pec.business.impl.command.acompanhamento.prenatal.ImpressaoPreNatalDtoQueryCommand;
import br.gov.bradebex.esus.pec.business.impl.command.acompanhamento.prenatal.ProblemaCondicaoImpressaoPreNatalDtoQueryCommand;
import br.gov.bradebex.esus.user.acompanhamento.filter.GestantePreNatalImpressaoFilter;
import br.gov.bradebex.esus.util.gestante.GestanteUtils;
import br.ufsc.bridge.data.selection.querydsl.Select;
import br.ufsc.bridge.pec.backend.report.repository.JasperCacheGenerator;
import br.ufsc.bridge.pec.model.auditoria.AuditoriaEventosTipoEnum;
import br.ufsc.bridge.report.JasperGeneratorBuilder;

import com.mysema.query.jpa.impl.JPAQuery;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ejb.EsusAutowired;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.beans.factory.annotation.Autowired;

import query.CoreJpaQueryCommandExecutor;

@Stateless
public class AcompanhamentoGestanteServiceImpl {

	/**
	 * Shared by every query in this bean; each helper builds its own executor or JPAQuery on it.
	 */
	@PersistenceContext(unitName = "default")
	private EntityManager em;

	@EsusAutowired
	private AuditoriaEventosService auditoriaEventosService;

	@Autowired
	private JasperCacheGenerator jasperCacheGenerator;

	/**
	 * The data is loaded first, so a failing query throws before any audit event exists. The event
	 * is written before rendering, so it stays recorded even if generation fails.
	 */
	public byte[] loadImpressao(GestantePreNatalImpressaoFilter filter, Map<AcompanhamentoGestanteEnum, InputStream> chartImgMap) throws Exception {

		ImpressaoPreNatalDto impressaoDto = loadImpressaoDto(filter);

		String path = "/jasper/acompanhamentoPreNatal/acompanhamento_prenatal";

		// The template receives a single-record list; Arrays.asList gives a fixed-size list
		// wrapping the DTO.
		List<ImpressaoPreNatalDto> data = Arrays.asList(impressaoDto);

		// CHART_MAP hands the template the chart images keyed by AcompanhamentoGestanteEnum; the
		// title is empty and the filter itself is passed to the builder.
		JasperGeneratorBuilder builder = JasperGeneratorBuilder.create(path)
				.titulo("")
				.data(data)
				.parametro("CHART_MAP", chartImgMap)
				.filter(filter);

		AuditoriaEventosDTO dto = new AuditoriaEventosDTO();
		// The audited user is the one carried in the filter's user data.
		dto.setCodigoUsuario(filter.getUserData().getUsuario().getId());
		dto.setTipo(AuditoriaEventosTipoEnum.ACAO);
		dto.setDetalhes("Impressão do acompanhamento pré-natal");
		auditoriaEventosService.createEvent(dto);

		return jasperCacheGenerator.generate(builder);
	}

	private ImpressaoPreNatalDto loadImpressaoDto(GestantePreNatalImpressaoFilter filter) {
		// The base query must return a row with a non-null gestacao, because both are dereferenced
		// on the next line and a null would throw NullPointerException.
		ImpressaoPreNatalDto impressao = new CoreJpaQueryCommandExecutor(em)
				.executeQueryUniqueResult(new ImpressaoPreNatalDtoQueryCommand(), filter);
		impressao.getGestacao().setExamePreNatal(loadExamePreNatalDto(filter.getProntuarioId(), filter.getUltimoDum()));
		impressao.getGestacao().setDataUltimaConsulta(getDataUltimaConsultaPreNatal(filter.getProblemaPreNatalId()));
		// The attendance date comes straight from the filter rather than from any query.
		impressao.getGestacao().setDataAtendimento(filter.getDataAtendimento());

		// Problems and conditions receive the whole filter, while consultations and history below
		// are keyed only by the pre-natal problem id.
		impressao.setProblemasCondicoes(loadProblemasCondicoes(filter));

		impressao.setConsultasMedicoes(loadConsultasMedicoes(filter.getProblemaPreNatalId()));

		impressao.setHistoricoCondicoes(loadHistoricoCondicoes(filter.getProblemaPreNatalId()));
		return impressao;
	}

	private List<ProblemaCondicaoImpressaoAcompanhamentoDto> loadProblemasCondicoes(
			GestantePreNatalImpressaoFilter filter) {
		return new CoreJpaQueryCommandExecutor(em).executeQuery(
				new ProblemaCondicaoImpressaoPreNatalDtoQueryCommand(), filter);
	}

	private List<ConsultaMedicaoImpressaoPreNatalDto> loadConsultasMedicoes(Long idProblemaPrenatal) {
		return new CoreJpaQueryCommandExecutor(em).executeQuery(
				new ConsultaMedicaoImpressaoPreNatalDtoQueryCommand(), idProblemaPrenatal);
	}

	private List<HistoricoCondicaoImpressaoPreNatalDto> loadHistoricoCondicoes(Long idProblemaPrenatal) {
		return new CoreJpaQueryCommandExecutor(em).executeQuery(
				new HistoricoCondicaoImpressaoPreNatalDtoQueryCommand(), idProblemaPrenatal);
	}

	/**
	 * Returns the ecographic DPP and gestational age, in days and weeks, of the latest exam of the
	 * given prontuario performed inside the window that starts at ultimoDum.
	 */
	private ExamePreNatalDto loadExamePreNatalDto(Long idProntuario, Date ultimoDum) {
		QExameRequisitado qExameRequisitado = QExameRequisitado.exameRequisitado;
		QExameDetalhePreNatal qExamePreNatal = QExameDetalhePreNatal.exameDetalhePreNatal;

		// The window end is ultimoDum shifted by GestanteUtils.DIAS_TRIMESTRE_USG days and
		// SEMANAS_TRIMESTRE_USG weeks.
		Date maxDate = EsusDataUtil.addDaysAndWeeks(ultimoDum, GestanteUtils.DIAS_TRIMESTRE_USG, GestanteUtils.SEMANAS_TRIMESTRE_USG);

		JPAQuery query = new JPAQuery(em)
				.from(qExamePreNatal)
				.join(qExamePreNatal.exameRequisitado(), qExameRequisitado)
				.where(qExameRequisitado.prontuario().id.eq(idProntuario)
						.and(qExameRequisitado.dataRealizacao.between(EsusDataUtil.normalizeTime(ultimoDum, true), EsusDataUtil.normalizeTime(maxDate, false))))
				.orderBy(qExameRequisitado.dataRealizacao.desc());

		// Select copies the three exam columns onto ExamePreNatalDto through the MExamePreNatalDto
		// meta paths.
		Select<ExamePreNatalDto> select = new Select<>(ExamePreNatalDto.class);
		select.as(qExamePreNatal.dppEco, MExamePreNatalDto.meta.dppEcografica);
		select.as(qExamePreNatal.idadeDiasGestacionalEco, MExamePreNatalDto.meta.igDiasEcografica);
		select.as(qExamePreNatal.idadeSemanasGestacionalEco, MExamePreNatalDto.meta.igSemanasEcografica);

		return query.singleResult(select);
	}

	/**
	 * Returns the latest dataHorarioFim among professional attendances tied to the pre-natal
	 * records of the given problem.
	 */
	private Date getDataUltimaConsultaPreNatal(Long idProblemaPreNatal) {
		QAtendimentoProfissionalPreNatal qAtendimentoProfissionalPreNatal = QAtendimentoProfissionalPreNatal.atendimentoProfissionalPreNatal;
		QAtendimentoProfissional atendProf = QAtendimentoProfissional.atendimentoProfissional;
		QPreNatal qPreNatal = QPreNatal.preNatal;

		// The two roots are cross-joined and then correlated by the coUnicoPreNatal equality in
		// the where clause.
		JPAQuery query = new JPAQuery(em)
				.from(qPreNatal, qAtendimentoProfissionalPreNatal)
				.join(qAtendimentoProfissionalPreNatal.atendProf(), atendProf)
				.where(qPreNatal.coUnicoPreNatal.eq(qAtendimentoProfissionalPreNatal.coUnicoPreNatal)
						.and(qPreNatal.problema().id.eq(idProblemaPreNatal)));

		// An ungrouped max yields a single row, so get(0) reads the aggregate value.
		return query.list(atendProf.dataHorarioFim.max()).get(0);
	}

}
