/*
 * Assembles the child follow-up report and returns it as the bytes produced by the Jasper cache
 * generator. loadImpressaoPuericultura first stores the birth measurements on the caller's
 * selector. It then builds separate selectors for personal data, active problems and measurement
 * history, runs one query command for each, and packs the results into a single
 * ImpressaoPuericulturaDto that is rendered together with the chart images. The measurement
 * history spans every record in the record group, and the birth row, when present, is placed first
 * and gets the recording professional filled in.
 */
package br.gov.bradebex.esus.pec.business.impl.user.services;

import br.gov.braretro.query.jpa.JPAQueryCommandExecutor;
import br.gov.bradebex.esus.HistoricoMedicoesPuericulturaRowItem;
import br.gov.bradebex.esus.atendimento.acompanhamento.AcompanhamentoPuericulturaEnum;
import br.gov.bradebex.esus.atendimento.acompanhamento.ImpressaoPuericulturaDto;
import br.gov.bradebex.esus.atendimento.puericultura.AcompanhamentoPuericulturaDto;
import br.gov.bradebex.esus.model.res.antecedente.q4.QAntecedenteHistorico;
import br.gov.bradebex.esus.model.res.q4.QAtendimento;
import br.gov.bradebex.esus.model.res.q4.QAtendimentoProfissional;
import br.gov.bradebex.esus.model.res.q4.QProntuario;
import br.gov.bradebex.esus.pec.business.impl.command.acompanhamento.AcompanhamentoPuericulturaDtoQueryCommand;
import br.gov.bradebex.esus.pec.business.impl.command.acompanhamento.HistoricoMedicoesPuericulturaRowItemQueryCommand;
import br.gov.bradebex.esus.pec.business.impl.command.acompanhamento.ImpressaoDadosCidadaoProfPuericulturaQueryCommand;
import br.gov.bradebex.esus.pec.business.impl.command.acompanhamento.MedicaoPuericulturaFormQueryCommand;
import br.gov.bradebex.esus.pec.business.impl.command.problema.ProblemaAtivoCriancaRowItemQueryCommand;
import br.gov.bradebex.esus.pec.business.impl.user.acompanhamento.crianca.AcompanhamentoPuericulturaSeletor;
import br.gov.bradebex.esus.pec.business.impl.user.acompanhamento.crianca.DadosPessoaisCriancaSeletor;
import br.gov.bradebex.esus.pec.business.impl.user.acompanhamento.crianca.MedicoesPuericulturaSeletor;
import br.gov.bradebex.esus.pec.business.impl.user.acompanhamento.crianca.ProblemaAtivoCriancaSeletor;
import br.gov.bradebex.esus.user.acompanhamento.filter.PuericulturaImpressaoFilter;
import br.gov.bradebex.esus.user.services.ProntuarioServiceImpl;
import br.ufsc.bridge.pec.backend.report.repository.JasperCacheGenerator;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.pec.model.cbo.q4.QCbo;
import br.ufsc.bridge.pec.model.endereco.q4.QUF;
import br.ufsc.bridge.pec.model.lotacao.q4.QLotacao;
import br.ufsc.bridge.pec.model.profissional.q4.QConselhoClasse;
import br.ufsc.bridge.pec.model.profissional.q4.QProfissional;
import br.ufsc.bridge.report.JasperGeneratorBuilder;
import br.ufsc.bridge.report.exception.JasperReportException;

import com.querydsl.core.Tuple;
import com.querydsl.jpa.impl.JPAQuery;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class PuericulturaServiceImpl {

    private final DAO dao;
    private final ProntuarioServiceImpl prontuarioService;
    private final JasperCacheGenerator jasperCacheGenerator;

    /**
     * Expects the selector to carry prontuarioId, dataNascimento, cidadaoId, sexo and lotacaoId.
     * The selector is changed here, because its birth-measurement field gets overwritten.
     * chartImgMap is passed to the report untouched as the GRAFICOS parameter, and report failures
     * surface as JasperReportException.
     */
    public byte[] loadImpressaoPuericultura(
            final AcompanhamentoPuericulturaSeletor<AcompanhamentoPuericulturaDto> seletor,
            final PuericulturaImpressaoFilter filter,
            final Map<AcompanhamentoPuericulturaEnum, List<InputStream>> chartImgMap)
            throws JasperReportException {
        // One executor runs the query commands in this method; the private helpers create their
        // own.
        JPAQueryCommandExecutor executor = new JPAQueryCommandExecutor(dao);
        setarDadosAntropometricosAoNascer(seletor);
        // Only the personal-data selector gets cidadaoId and lotacaoId; the problem and
        // measurement selectors get prontuarioId, dataNascimento and sexo.
        DadosPessoaisCriancaSeletor pessoalSeletor = new DadosPessoaisCriancaSeletor();
        pessoalSeletor.setProntuarioId(seletor.getProntuarioId());
        pessoalSeletor.setDataNascimento(seletor.getDataNascimento());
        pessoalSeletor.setCidadaoId(seletor.getCidadaoId());
        pessoalSeletor.setSexo(seletor.getSexo());
        pessoalSeletor.setLotacaoId(seletor.getLotacaoId());

        ImpressaoPuericulturaDto puericulturaImpressaoDto = new ImpressaoPuericulturaDto();
        AcompanhamentoPuericulturaDto acompanhamentoDto =
                executor.executeQueryUniqueResult(new AcompanhamentoPuericulturaDtoQueryCommand(), seletor);

        // A missing follow-up row becomes an empty DTO, so the report always receives an
        // acompanhamento object.
        puericulturaImpressaoDto.setAcompanhamento(acompanhamentoDto != null
                ? acompanhamentoDto
                : new AcompanhamentoPuericulturaDto());

        puericulturaImpressaoDto.setDadosPessoais(executor.executeQueryUniqueResult(new ImpressaoDadosCidadaoProfPuericulturaQueryCommand(), pessoalSeletor));

        ProblemaAtivoCriancaSeletor problemaSeletor = new ProblemaAtivoCriancaSeletor();
        problemaSeletor.setProntuarioId(seletor.getProntuarioId());
        problemaSeletor.setDataNascimento(seletor.getDataNascimento());
        problemaSeletor.setSexo(seletor.getSexo());

        puericulturaImpressaoDto.setProblemasCondicoes(
                executor.executeQuery(new ProblemaAtivoCriancaRowItemQueryCommand(), problemaSeletor));

        MedicoesPuericulturaSeletor medicoesSeletor = new MedicoesPuericulturaSeletor();
        medicoesSeletor.setProntuarioId(seletor.getProntuarioId());
        medicoesSeletor.setDataNascimento(seletor.getDataNascimento());
        medicoesSeletor.setSexo(seletor.getSexo());
        medicoesSeletor.setDadosAntropometricosAoNascer(seletor.getDadosAntropometricosAoNascer());
        // loadMedicoes returns the group-wide history with the birth row first when present, and
        // it is copied into a new ArrayList before being stored on the DTO.
        List<HistoricoMedicoesPuericulturaRowItem> medicoesCache = new ArrayList<>(loadMedicoes(medicoesSeletor));
        puericulturaImpressaoDto.setMedicoes(medicoesCache);

        String path = "/jasper/acompanhamentoCrianca/acompanhamento_puericultura";
        // The report gets a single data record, which holds every section.
        List<ImpressaoPuericulturaDto> data = List.of(puericulturaImpressaoDto);
        JasperGeneratorBuilder builder = JasperGeneratorBuilder.create(path)
                .titulo("")
                .data(data)
                .filter(filter)
                .parametro("GRAFICOS", chartImgMap);

        // The builder goes to the injected cache generator, whose byte array is returned
        // unchanged.
        return jasperCacheGenerator.generate(builder);
    }

    /**
     * Stores the birth-measurement row on the selector, or null when the query finds nothing or
     * the row reports isEmpty(). Later code then needs only a null check: an all-empty row becomes
     * null, and loadMedicoes adds no birth entry.
     */
    private void setarDadosAntropometricosAoNascer(AcompanhamentoPuericulturaSeletor<?> seletor) {
        HistoricoMedicoesPuericulturaRowItem item = new JPAQueryCommandExecutor(dao).executeQueryUniqueResult(
                new HistoricoMedicoesPuericulturaRowItemQueryCommand(), seletor);
        seletor.setDadosAntropometricosAoNascer(item != null && !item.isEmpty() ? item : null);
    }

    /**
     * Returns the list from the form query command, and loadMedicoes inserts into that list at
     * index 0.
     */
    private List<HistoricoMedicoesPuericulturaRowItem> loadAll(final MedicoesPuericulturaSeletor puericulturaSeletor) {

        return new JPAQueryCommandExecutor(dao).executeQuery(new MedicaoPuericulturaFormQueryCommand(),
                puericulturaSeletor);
    }

    /**
     * Widens the query to the whole record group, loads the measurements, and prepends the birth
     * row when one exists. For example, 3 stored measurements plus a birth row give 4 entries,
     * with the birth row at index 0.
     */
    private List<HistoricoMedicoesPuericulturaRowItem> loadMedicoes(
            final MedicoesPuericulturaSeletor historicoMedicoesSeletor) {

        // Must come before loadAll, so the query sees the ids of every record in the group.
        historicoMedicoesSeletor.setProntuariosIdDoProntuarioGrupo(
                prontuarioService.loadProntuariosIdByGrupoId(historicoMedicoesSeletor.getProntuarioId()));

        List<HistoricoMedicoesPuericulturaRowItem> medicoes = loadAll(historicoMedicoesSeletor);

        // The birth measurements, when present, come first in the list
        if (historicoMedicoesSeletor.getDadosAntropometricosAoNascer() != null) {
            loadProfissionalRealizouDadosAntropometricos(historicoMedicoesSeletor);
            medicoes.add(0, historicoMedicoesSeletor.getDadosAntropometricosAoNascer());
        }

        return medicoes;
    }

    /**
     * Finds the professional linked to the highest attendance-professional id that has an
     * antecedent history within the record group. It copies that professional's name, CBO name,
     * council number, council acronym and issuing UF acronym onto the birth row, which already
     * sits on the selector, and sets its isMedicaoAnterior flag to false.
     */
    private void loadProfissionalRealizouDadosAntropometricos(final MedicoesPuericulturaSeletor seletor) {
        // A named alias keeps the subquery's attendance-professional path separate from the
        // default QAtendimentoProfissional.atendimentoProfissional used by the outer query.
        QAtendimentoProfissional atendProfPuericultura = new QAtendimentoProfissional("atendProfPuericultura");

        // Latest attendance of the record group that has a history of antecedents
        JPAQuery<Long> subQueryMaxAtendPuericultura = dao.queryFactory()
                .select(atendProfPuericultura.id.max())
                .from(QAntecedenteHistorico.antecedenteHistorico)
                .innerJoin(QAntecedenteHistorico.antecedenteHistorico.atendProf(), atendProfPuericultura)
                .innerJoin(atendProfPuericultura.atendimento(), QAtendimento.atendimento)
                .innerJoin(QAtendimento.atendimento.prontuario(), QProntuario.prontuario)
                .where(QProntuario.prontuario.coProntuarioGrupo.eq(seletor.getProntuarioId()));

        // Lotação, CBO and professional are inner joins, so all three must exist. Council and
        // issuing UF are left joins, so a professional without them still yields a row with null
        // acronyms.
        JPAQuery<Tuple> query = dao.queryFactory()
                .select(
                        QProfissional.profissional.nome(),
                        QProfissional.profissional.numeroConselhoClasse,
                        QCbo.cbo.nome,
                        QConselhoClasse.conselhoClasse.sigla,
                        QUF.uF.sigla
                )
                .from(QAtendimentoProfissional.atendimentoProfissional)
                .innerJoin(QAtendimentoProfissional.atendimentoProfissional.lotacao(), QLotacao.lotacao)
                .innerJoin(QLotacao.lotacao.cbo(), QCbo.cbo)
                .innerJoin(QLotacao.lotacao.profissional(), QProfissional.profissional)
                .leftJoin(QProfissional.profissional.conselhoClasse(), QConselhoClasse.conselhoClasse)
                .leftJoin(QProfissional.profissional.ufEmissoraConselhoClasse(), QUF.uF)
                .where(QAtendimentoProfissional.atendimentoProfissional.id.eq(subQueryMaxAtendPuericultura));

        // The outer filter is equality on one id taken from max(), so at most one tuple can match.
        // fetchOne returns null when no row matches.
        Tuple tupleProfissional = query.fetchOne();
        HistoricoMedicoesPuericulturaRowItem dadosAntropometricos = seletor.getDadosAntropometricosAoNascer();

        dadosAntropometricos.setNomeProfissional(tupleProfissional.get(QProfissional.profissional.nome()));
        dadosAntropometricos.setCbo(tupleProfissional.get(QCbo.cbo.nome));
        dadosAntropometricos.setNumeroConselhoClasse(tupleProfissional.get(QProfissional.profissional.numeroConselhoClasse));
        dadosAntropometricos.setSiglaConselhoClasse(tupleProfissional.get(QConselhoClasse.conselhoClasse.sigla));
        dadosAntropometricos.setSiglaUfEmissoraConselhoClasse(tupleProfissional.get(QUF.uF.sigla));
        dadosAntropometricos.setIsMedicaoAnterior(false);
    }

    /**
     * The single constructor lets Spring inject the DAO, the record service and the report
     * generator.
     */
    public PuericulturaServiceImpl(final DAO dao,
                                   final ProntuarioServiceImpl prontuarioService,
                                   final JasperCacheGenerator jasperCacheGenerator) {
        this.dao = dao;
        this.prontuarioService = prontuarioService;
        this.jasperCacheGenerator = jasperCacheGenerator;
    }
}
