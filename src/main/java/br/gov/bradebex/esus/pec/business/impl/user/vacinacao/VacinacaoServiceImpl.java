/*
 * Spring service for a citizen's vaccination data: a printable report, the latest applications,
 * whether any dose is overdue, and the next scheduled dose. Each public method first looks up the
 * citizen, then writes the CPF, id and every CNS of the unified record into the caller's filter,
 * adding birth date, sex or target groups where needed, and passes that filter to a query class.
 * The caller's filter is therefore mutated and must already hold the id the lookup reads: cidadão
 * id for the report, prontuário id for the others.
 */
package br.gov.bradebex.esus.pec.business.impl.user.vacinacao;

import br.gov.braretro.common.utils.EsusMaskUtils;
import br.gov.braretro.common.utils.date.EsusDataUtil;
import br.gov.bradebex.esus.CidadaoInfoDto;
import br.gov.bradebex.esus.CidadaoService;
import br.gov.bradebex.esus.atendimento.acompanhamento.DadosCidadaoProfImpressaoAcompanhamentoDto;
import br.gov.bradebex.esus.cidadao.CidadaoSelectDto;
import br.gov.bradebex.esus.pec.business.impl.command.acompanhamento.vacinacao.ImpressaoDadosCidadaoProfVacinacaoDtoQueryCommand;
import br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.UnificacaoCadastrosServiceImpl;
import br.gov.bradebex.esus.pec.business.impl.user.vacinacao.dto.ImpressaoVacinacaoDto;
import br.gov.bradebex.esus.sql.query.SQLContext;
import br.gov.bradebex.esus.sql.query.executor.SqlQueryCommandExecutor;
import br.gov.bradebex.esus.user.acompanhamento.filter.VacinacaoImpressaoFilter;
import br.gov.bradebex.esus.user.services.ProntuarioServiceImpl;
import br.gov.bradebex.esus.user.vacinacao.listing.VacinacaoDoseRowItem;
import br.ufsc.bridge.pec.backend.common.util.DateUtils;
import br.ufsc.bridge.pec.backend.integration.model.VacinacaoUltimaVacinaDto;
import br.ufsc.bridge.pec.backend.integration.model.VacinacaoUltimaVacinaFilter;
import br.ufsc.bridge.pec.backend.report.repository.JasperCacheGenerator;
import br.ufsc.bridge.pec.model.enums.GrupoAlvoVacinacaoDbEnum;
import br.ufsc.bridge.report.JasperGeneratorBuilder;
import br.ufsc.bridge.report.exception.JasperReportException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class VacinacaoServiceImpl {

    /**
     * All collaborators are final and set only in the constructor; query objects are created per
     * call with this SQL context.
     */
    private final SQLContext sqlContext;
    private final CidadaoService cidadaoService;
    private final UnificacaoCadastrosServiceImpl unificacaoCadastrosService;
    private final JasperCacheGenerator jasperCacheGenerator;
    private final ProntuarioServiceImpl prontuarioService;

    /**
     * Enriches the filter with name, sex, CPF and CNS list, loads and labels the personal data,
     * fills the applied immunobiologicals into the DTO, and renders that single DTO with the
     * acompanhamento_vacinacao template.
     */
    public byte[] loadImpressao(VacinacaoImpressaoFilter filter) throws JasperReportException {
        CidadaoInfoDto cidadaoInfoDto = cidadaoService.getCidadaoInfoDto(filter.getCidadaoId());
        filter.setCpf(cidadaoInfoDto.getCpf());
        filter.setSexo(cidadaoInfoDto.getSexo());
        filter.setNomeCidadao(cidadaoInfoDto.getNome());
        // All CNS numbers of the unified citizen group are set, so later queries can match any of
        // them.
        filter.setCns(unificacaoCadastrosService.getAllCnsCidadaoGrupoByIdCidadaoMaster(filter.getCidadaoId()));

        ImpressaoVacinacaoDto impressaoDto = new ImpressaoVacinacaoDto();

        // Expects one row for the filter; this row, not the citizen lookup, supplies the CPF and
        // CNS shown on the report.
        DadosCidadaoProfImpressaoAcompanhamentoDto dadosPessoais = new SqlQueryCommandExecutor(sqlContext).executeQueryUniqueResult(new ImpressaoDadosCidadaoProfVacinacaoDtoQueryCommand(), filter);
        // The name from the citizen lookup replaces the one the query returned.
        dadosPessoais.setNome(filter.getNomeCidadao());
        // CPF takes precedence over CNS: a masked CPF is shown when present, otherwise the raw
        // CNS.
        if (StringUtils.isNotBlank(dadosPessoais.getCpf())) {
            dadosPessoais.setDocumento("<b>CPF: </b>" + EsusMaskUtils.maskCpf(dadosPessoais.getCpf()));
        } else if (StringUtils.isNotBlank(dadosPessoais.getCns())) {
            dadosPessoais.setDocumento("<b>CNS: </b>" + dadosPessoais.getCns());
        }
        // This branch is taken when neither number is present and the query left documento empty,
        // which gives the not-informed label.
        if (StringUtils.isBlank(dadosPessoais.getDocumento())) {
            dadosPessoais.setDocumento("<b>CPF / CNS: </b>Não informado");
        }
        impressaoDto.setDadosPessoais(dadosPessoais);

        // Fills the lists of impressaoDto in place, so it must run before rendering, because data
        // holds this same object.
        new VacinacaoImpressaoVacinasAplicadasQuery(sqlContext).fillImunobiologicosLists(filter, impressaoDto);

        String path = "/jasper/acompanhamentoVacinacao/acompanhamento_vacinacao";
        // The template receives a one-element list and so renders a single citizen record.
        List<ImpressaoVacinacaoDto> data = List.of(impressaoDto);
        JasperGeneratorBuilder builder = JasperGeneratorBuilder.create(path)
                .titulo("")
                .data(data)
                .filter(filter);
        // Returns the rendered report bytes; a JasperReportException propagates to the caller.
        return jasperCacheGenerator.generate(builder);
    }

    /**
     * Maps each row from the combined PEC and DW query to its application date, immunobiological
     * name and dose label. It returns null, not an empty list, when there are no rows.
     */
    public List<VacinacaoUltimaVacinaDto> loadUltimasTresVacinasAplicadas(VacinacaoUltimaVacinaFilter seletor) {
        CidadaoSelectDto cidadaoInfoDto = cidadaoService.getCidadaoSelectDtoByProntuarioId(seletor.getIdProntuario());
        seletor.setCpfCidadao(cidadaoInfoDto.getCpf());
        seletor.setIdCidadao(cidadaoInfoDto.getId());
        // This must follow setIdCidadao, because the CNS lookup reads the id just set.
        seletor.setAllCnsCidadao(unificacaoCadastrosService.getAllCnsCidadaoGrupoByIdCidadaoMaster(seletor.getIdCidadao()));

        List<VacinacaoDoseRowItem> ultimasVacinasAplicadas = new LoadUltimasTresVacinasAplicadasInPecAndDwQuery(sqlContext).execute(seletor);
        if (CollectionUtils.isNotEmpty(ultimasVacinasAplicadas)) {
            List<VacinacaoUltimaVacinaDto> ultimasVacinasAplicadasDto = new ArrayList<>();
            for (VacinacaoDoseRowItem vacinaAplicada : ultimasVacinasAplicadas) {
                VacinacaoUltimaVacinaDto ultimaAplicadaDto = new VacinacaoUltimaVacinaDto();
                ultimaAplicadaDto.setDataAplicacao(DateUtils.asLocalDate(vacinaAplicada.getDataAplicacao()));
                ultimaAplicadaDto.setImunobiologicoNome(vacinaAplicada.getDescricaoImunobiologico());
                ultimaAplicadaDto.setDoseNomeApresentacao(vacinaAplicada.getDescricaoImunobiologicoDose());
                ultimasVacinasAplicadasDto.add(ultimaAplicadaDto);
            }

            return ultimasVacinasAplicadasDto;
        }

        // Callers must handle null when no application was found.
        return null;
    }

    /**
     * Fills every field LoadVacinasAtrasadasInGrupoAlvoQuery reads before calling it. Birth and
     * care dates feed the age checks, sex and target groups feed the calendar query, and CPF and
     * CNS feed the early exit and the DW lookup.
     */
    public Boolean hasVacinaAtrasada(VacinacaoUltimaVacinaFilter seletor) {
        CidadaoSelectDto cidadaoInfoDto = cidadaoService.getCidadaoSelectDtoByProntuarioId(seletor.getIdProntuario());
        seletor.setCpfCidadao(cidadaoInfoDto.getCpf());
        seletor.setIdCidadao(cidadaoInfoDto.getId());
        seletor.setDataNascimento(cidadaoInfoDto.getDataNascimento());
        seletor.setSexo(cidadaoInfoDto.getSexo());
        boolean isGestate = prontuarioService.isGestante(seletor.getIdProntuario());
        // Reads the birth date from the filter, so it depends on the setter above; the care date
        // is used as the caller supplied it.
        seletor.setGruposAlvo(getGruposAlvoIdByIdadeNovo(seletor.getDataNascimento(), seletor.getDataAtendimento(), isGestate));
        seletor.setAllCnsCidadao(unificacaoCadastrosService.getAllCnsCidadaoGrupoByIdCidadaoMaster(seletor.getIdCidadao()));

        return new LoadVacinasAtrasadasInGrupoAlvoQuery(sqlContext).uniqueResult(seletor);
    }

    /**
     * Returns the next scheduled dose with its date, immunobiological and dose label, or null when
     * LoadProximoAprazamentoQuery finds none.
     */
    public VacinacaoUltimaVacinaDto loadUltimaVacinaAprazada(VacinacaoUltimaVacinaFilter seletor) {
        // The DTO is created up front but returned only when a schedule exists.
        VacinacaoUltimaVacinaDto ultimaAplicadaDto = new VacinacaoUltimaVacinaDto();
        CidadaoSelectDto cidadaoInfoDto = cidadaoService.getCidadaoSelectDtoByProntuarioId(seletor.getIdProntuario());
        seletor.setCpfCidadao(cidadaoInfoDto.getCpf());
        seletor.setIdCidadao(cidadaoInfoDto.getId());
        seletor.setDataNascimento(cidadaoInfoDto.getDataNascimento());
        seletor.setSexo(cidadaoInfoDto.getSexo());
        seletor.setAllCnsCidadao(unificacaoCadastrosService.getAllCnsCidadaoGrupoByIdCidadaoMaster(seletor.getIdCidadao()));
        VacinacaoDoseRowItem proximoAprazamento = new LoadProximoAprazamentoQuery(sqlContext).uniqueResult(seletor);

        if (proximoAprazamento != null) {
            ultimaAplicadaDto.setDataAprazamento(DateUtils.asLocalDate(proximoAprazamento.getDataAprazamento()));
            ultimaAplicadaDto.setImunobiologicoNome(proximoAprazamento.getDescricaoImunobiologico());
            ultimaAplicadaDto.setDoseNomeApresentacao(proximoAprazamento.getDescricaoImunobiologicoDose());

            return ultimaAplicadaDto;
        }

        return null;
    }

    /**
     * Picks exactly one age group by completed years, adding GESTANTE when pregnant. The bands are
     * 60+ IDOSO, 20–59 ADULTO, 10–19 ADOLESCENTE and below 10 CRIANCAS. Example: age 15 and
     * pregnant gives [ADOLESCENTE, GESTANTE]; age 9 and not pregnant gives [CRIANCAS].
     */
    private static List<Long> getGruposAlvoIdByIdadeNovo(Date dataNasc, Date dataFim, Boolean isGestante) {
        List<Long> grupoAlvoList = new ArrayList<>();
        // A null end date falls back to the current date.
        int idade = EsusDataUtil.calcularAnosEntreDatas(dataNasc, dataFim != null ? dataFim : new Date());

        if (idade >= 60) {
            grupoAlvoList.add(GrupoAlvoVacinacaoDbEnum.IDOSO.getId());
        } else if (idade >= 20) {
            grupoAlvoList.add(GrupoAlvoVacinacaoDbEnum.ADULTO.getId());
        } else if (idade >= 10) {
            grupoAlvoList.add(GrupoAlvoVacinacaoDbEnum.ADOLESCENTE.getId());
        } else {
            grupoAlvoList.add(GrupoAlvoVacinacaoDbEnum.CRIANCAS.getId());
        }

        // Boolean.TRUE.equals treats a null flag as not pregnant.
        if (Boolean.TRUE.equals(isGestante)) {
            grupoAlvoList.add(GrupoAlvoVacinacaoDbEnum.GESTANTE.getId());
        }

        return grupoAlvoList;
    }

    /**
     * Constructor injection: Spring supplies all five collaborators.
     */
    public VacinacaoServiceImpl(
            final SQLContext sqlContext,
            final CidadaoService cidadaoService,
            final UnificacaoCadastrosServiceImpl unificacaoCadastrosService,
            final JasperCacheGenerator jasperCacheGenerator,
            final ProntuarioServiceImpl prontuarioService
    ) {
        this.sqlContext = sqlContext;
        this.cidadaoService = cidadaoService;
        this.unificacaoCadastrosService = unificacaoCadastrosService;
        this.jasperCacheGenerator = jasperCacheGenerator;
        this.prontuarioService = prontuarioService;
    }
}
