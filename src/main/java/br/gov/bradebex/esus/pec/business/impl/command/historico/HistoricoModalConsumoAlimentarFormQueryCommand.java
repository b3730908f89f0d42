/*
 * Builds the detail modal for one food-consumption record in the history. query() and select()
 * fetch the fact row for the record's unique id and the citizen's CPF or CNS, carrying the answer
 * columns of every age band and the care location. process() turns each row into a view form,
 * putting answers into a header list and a consumption list in a fixed order for the age band and
 * padding the header list with empty slots. execute() runs that query, keeps the first form, loads
 * the questionnaire whose code equals the age band, and assigns question texts to the slots by
 * position. The slot order laid down in process() must therefore match the questionnaire's
 * question-code order, and both lists are sorted by question text only after the texts are
 * assigned.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import br.gov.braretro.common.validation.FieldValidator;
import br.gov.bradebex.esus.HistoricoModalConsumoAlimentarForm;
import br.gov.bradebex.esus.HistoricoModalConsumoAlimentarSelectForm;
import br.gov.bradebex.esus.MHistoricoModalConsumoAlimentarSelectForm;
import br.gov.bradebex.esus.cds.common.api.enums.fichaconsumoalimentar.FaixaEtariaConsumoAlimentar;
import br.gov.bradebex.esus.filter.seletor.atendimento.evolucaosoap.historico.HistoricoDetailFormSeletor;
import br.gov.bradebex.esus.historico.utils.HistoricoOrderUtils;
import br.gov.bradebex.esus.model.res.enums.OpcaoTipoPerguntaDbEnum;
import br.gov.bradebex.esus.pec.business.impl.converter.OpcaoTipoPerguntaSelectionConverter;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimLocalAtendimento;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbFatMarcaConsumoAlimnt;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbQstPergunta;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbQstQuestionario;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbQstQuestionarioPergunta;
import br.gov.bradebex.esus.sql.query.SQLContext;
import br.gov.bradebex.esus.sql.query.executor.PostProcessSqlDslQueryCommand;
import br.gov.bradebex.esus.sql.query.executor.SqlQueryCommandExecutor;
import br.gov.bradebex.esus.transport.model.res.enums.TipoDadoTranspEnum;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoPerguntaMultiplaRespostaDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoPerguntaUnicaRespostaDto;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.core.Tuple;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.SQLQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

/**
 * Comando para popular o modal com o detalhe dos dados de consumo alimentar durante a episodio do
 * historico
 * 
 */
@HistoricoQueryCommand(searchPlace = 1, tipo = TipoDadoTranspEnum.CDS_FICHA_CONSUMO_ALIMENTAR)
public class HistoricoModalConsumoAlimentarFormQueryCommand
    extends
    PostProcessSqlDslQueryCommand<HistoricoDetailFormSeletor, HistoricoModalConsumoAlimentarSelectForm, HistoricoModalConsumoAlimentarForm>
    implements HistoricoModalFormQueryCommand {

    /**
     * Injected query context, shared by the executor call and by the questionnaire query that
     * execute() builds directly.
     */
    @Inject
    private SQLContext sqlContext;

    /**
     * Returns null when no fact row matches; otherwise returns the first form with question texts
     * filled in and both answer lists reordered.
     */
    @Override
    public Object execute(HistoricoDetailFormSeletor seletor) {
        // The executor runs this command with the selector and hands back forms of the type
        // process() produces, one per matching fact row.
        List<HistoricoModalConsumoAlimentarForm> resultList =
            new SqlQueryCommandExecutor(sqlContext).executeQuery(this, seletor);

        // An empty result also happens when the fact row has no matching care location, because
        // query() uses an inner join.
        if (resultList.isEmpty()) {
            return null;
        }

        // Only the first form is used; any further rows matching the same record id and identifier
        // are dropped.
        HistoricoModalConsumoAlimentarForm result = resultList.get(0);

        // Second query: the question text and questionnaire description for every question linked
        // to one questionnaire.
        SQLQuery<Tuple> queryPerguntas =
            sqlContext.newQuery().from(QTbQstQuestionarioPergunta.tbQstQuestionarioPergunta)
                .select(QTbQstPergunta.tbQstPergunta.noQstPergunta,
                    QTbQstQuestionario.tbQstQuestionario.dsQuestionario);

        // Joins the link table to the questionnaire so that the filter below can reach the
        // questionnaire code.
        queryPerguntas.join(QTbQstQuestionario.tbQstQuestionario)
            .on(QTbQstQuestionarioPergunta.tbQstQuestionarioPergunta.coQstQuestionario
                .eq(QTbQstQuestionario.tbQstQuestionario.coQstQuestionario));
        // Joins the link table to the question so that its text and code can be read.
        queryPerguntas.join(QTbQstPergunta.tbQstPergunta)
            .on(QTbQstQuestionarioPergunta.tbQstQuestionarioPergunta.coQstPergunta
                .eq(QTbQstPergunta.tbQstPergunta.coQstPergunta));

        // The age band id that process() stored in the form is used directly as the questionnaire
        // code.
        queryPerguntas.where(QTbQstQuestionario.tbQstQuestionario.coQstQuestionario.eq(result
            .getTipoFaixaEtaria()));

        // Ascending question code is the order that the positional assignment below depends on;
        // without it, texts would land on the wrong answers.
        queryPerguntas.orderBy(QTbQstPergunta.tbQstPergunta.coQstPergunta.asc());

        // The questionnaire should return exactly header-slot count plus consumption-item count
        // rows, for example 2 + 8 = 10 for under six months, so that both loops stay in bounds.
        List<Tuple> resultFromCds = queryPerguntas.fetch();

        // The number of header slots marks where header questions end and consumption questions
        // begin in the ordered rows: 2, 7 or 3 depending on the branch taken in process().
        int indexDivisao = result.getHeaderGrupoConsumo().size();
        for (int j = 0; j < indexDivisao; j++) {
            // Placeholder slots also receive a question text here, each its own.
            Tuple tupla = resultFromCds.get(j);
            result.getHeaderGrupoConsumo().get(j)
                .setPergunta(tupla.get(QTbQstPergunta.tbQstPergunta.noQstPergunta));
        }

        // k walks the consumption list from zero while i continues from the split point; for the
        // 6–23 month band, rows 7 to 20 map to items 0 to 13.
        int k = 0;
        // Consumption items receive texts in the same order in which process() appended them.
        for (int i = indexDivisao; i < resultFromCds.size(); i++) {
            Tuple tupla = resultFromCds.get(i);
            result.getConsumoOntem().get(k)
                .setPergunta(tupla.get(QTbQstPergunta.tbQstPergunta.noQstPergunta));
            k++;
        }

        // Row indexDivisao - 1 matches the last header slot, which in every branch of process() is
        // a placeholder; for under six months that is row 1. The questionnaire description is the
        // same on every row because all rows come from one questionnaire.
        Tuple tupla = resultFromCds.get(indexDivisao - 1);
        // The title is the questionnaire description in upper case.
        result.setTitulo(tupla.get(QTbQstQuestionario.tbQstQuestionario.dsQuestionario)
            .toUpperCase());
        // The subtitle is the question text of that last header row, the one held by a placeholder
        // slot.
        result.setSubTitulo(tupla.get(QTbQstPergunta.tbQstPergunta.noQstPergunta));

        // Sorting must come after the positional assignment above, since the assignment relies on
        // insertion order; placeholders are sorted too, using the text they received.
        Collections.sort(result.getHeaderGrupoConsumo(),
            new Comparator<HistoricoPerguntaMultiplaRespostaDto>() {
                @Override
                public int compare(HistoricoPerguntaMultiplaRespostaDto o1,
                    HistoricoPerguntaMultiplaRespostaDto o2) {
                    // Compares question texts with accents ignored, so the modal lists questions
                    // alphabetically and not by question code.
                    return HistoricoOrderUtils.compareToWithoutDiacritics(o1.getPergunta(),
                        o2.getPergunta());
                }
            });
        // The consumption list is sorted the same way, independently of the header list.
        Collections.sort(result.getConsumoOntem(),
            new Comparator<HistoricoPerguntaUnicaRespostaDto>() {
                @Override
                public int compare(HistoricoPerguntaUnicaRespostaDto o1,
                    HistoricoPerguntaUnicaRespostaDto o2) {
                    return HistoricoOrderUtils.compareToWithoutDiacritics(o1.getPergunta(),
                        o2.getPergunta());
                }
            });

        // The form returned holds the answers, the question texts, the title, the subtitle and the
        // location.
        return result;
    }

    /**
     * Selects the answer columns of all three age bands into one row whatever the record's band;
     * process() later reads only the group that matches the band. Numeric answer columns pass
     * through the option converter, while the meal-time columns of the two-years-or-more band are
     * mapped as stored.
     */
    public Select<HistoricoModalConsumoAlimentarSelectForm> select() {
        MHistoricoModalConsumoAlimentarSelectForm meta =
            MHistoricoModalConsumoAlimentarSelectForm.meta;

        Select<HistoricoModalConsumoAlimentarSelectForm> select =
            select(HistoricoModalConsumoAlimentarSelectForm.class);

        // The care location description goes into the form's local field.
        select.as(QTbDimLocalAtendimento.tbDimLocalAtendimento.dsLocalAtendimento, meta.local);

        // Nine columns for the under-six-months band, in question order.
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuRespMenor6Meses1,
            meta.criancaMenorSeisDto().leiteDoPeito, new OpcaoTipoPerguntaSelectionConverter());
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuRespMenor6Meses2,
            meta.criancaMenorSeisDto().mingau, new OpcaoTipoPerguntaSelectionConverter());
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuRespMenor6Meses3,
            meta.criancaMenorSeisDto().aguaOuCha, new OpcaoTipoPerguntaSelectionConverter());
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuRespMenor6Meses4,
            meta.criancaMenorSeisDto().leite, new OpcaoTipoPerguntaSelectionConverter());
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuRespMenor6Meses5,
            meta.criancaMenorSeisDto().formula, new OpcaoTipoPerguntaSelectionConverter());
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuRespMenor6Meses6,
            meta.criancaMenorSeisDto().suco, new OpcaoTipoPerguntaSelectionConverter());
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuRespMenor6Meses7,
            meta.criancaMenorSeisDto().fruta, new OpcaoTipoPerguntaSelectionConverter());
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuRespMenor6Meses8,
            meta.criancaMenorSeisDto().comidaDeSal, new OpcaoTipoPerguntaSelectionConverter());
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuRespMenor6Meses9,
            meta.criancaMenorSeisDto().outros, new OpcaoTipoPerguntaSelectionConverter());

        // Twenty columns for the 6–23 month band. Columns 3 and 5 hold the follow-up to the
        // question before them, and column 6 a second follow-up to column 4; process() groups each
        // with its main answer.
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuRespDe6A23Meses1,
            meta.criancaSeisVinteTresDto().leiteDoPeito, new OpcaoTipoPerguntaSelectionConverter());
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuRespDe6A23Meses2,
            meta.criancaSeisVinteTresDto().frutaInteira, new OpcaoTipoPerguntaSelectionConverter());
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuRespDe6A23Meses3,
            meta.criancaSeisVinteTresDto().frutaInteiraQuantasVezes,
            new OpcaoTipoPerguntaSelectionConverter());
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuRespDe6A23Meses4,
            meta.criancaSeisVinteTresDto().comidaDeSal, new OpcaoTipoPerguntaSelectionConverter());
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuRespDe6A23Meses5,
            meta.criancaSeisVinteTresDto().comidaDeSalQuantasVezes,
            new OpcaoTipoPerguntaSelectionConverter());
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuRespDe6A23Meses6,
            meta.criancaSeisVinteTresDto().comidaDeSalOferecida,
            new OpcaoTipoPerguntaSelectionConverter());
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuRespDe6A23Meses7,
            meta.criancaSeisVinteTresDto().outroLeite, new OpcaoTipoPerguntaSelectionConverter());
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuRespDe6A23Meses8,
            meta.criancaSeisVinteTresDto().mingauComLeite, new OpcaoTipoPerguntaSelectionConverter());
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuRespDe6A23Meses9,
            meta.criancaSeisVinteTresDto().iogurte, new OpcaoTipoPerguntaSelectionConverter());
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuRespDe6A23Meses10,
            meta.criancaSeisVinteTresDto().legumes, new OpcaoTipoPerguntaSelectionConverter());
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuRespDe6A23Meses11,
            meta.criancaSeisVinteTresDto().vegetal, new OpcaoTipoPerguntaSelectionConverter());
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuRespDe6A23Meses12,
            meta.criancaSeisVinteTresDto().verdura, new OpcaoTipoPerguntaSelectionConverter());
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuRespDe6A23Meses13,
            meta.criancaSeisVinteTresDto().carne, new OpcaoTipoPerguntaSelectionConverter());
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuRespDe6A23Meses14,
            meta.criancaSeisVinteTresDto().figado, new OpcaoTipoPerguntaSelectionConverter());
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuRespDe6A23Meses15,
            meta.criancaSeisVinteTresDto().feijao, new OpcaoTipoPerguntaSelectionConverter());
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuRespDe6A23Meses16,
            meta.criancaSeisVinteTresDto().arroz, new OpcaoTipoPerguntaSelectionConverter());
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuRespDe6A23Meses17,
            meta.criancaSeisVinteTresDto().hamburguer, new OpcaoTipoPerguntaSelectionConverter());
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuRespDe6A23Meses18,
            meta.criancaSeisVinteTresDto().bebidasAdocadas,
            new OpcaoTipoPerguntaSelectionConverter());
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuRespDe6A23Meses19,
            meta.criancaSeisVinteTresDto().macarraoInstantaneo,
            new OpcaoTipoPerguntaSelectionConverter());
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuRespDe6A23Meses20,
            meta.criancaSeisVinteTresDto().biscoito, new OpcaoTipoPerguntaSelectionConverter());

        // Fourteen columns for the two-years-or-more band: one answer, six meal flags, then seven
        // consumption items.
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuResp2AnosOuMais1,
            meta.criancaDoisOuMaisDto().refeicaoOcupado, new OpcaoTipoPerguntaSelectionConverter());
        // Six meal-time flags with no converter; process() reads each as a number and treats only
        // 1 as marked.
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.stResp2AnosOuMais21,
            meta.criancaDoisOuMaisDto().cafeDaManha);
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.stResp2AnosOuMais22,
            meta.criancaDoisOuMaisDto().lancheDaManha);
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.stResp2AnosOuMais23,
            meta.criancaDoisOuMaisDto().almoco);
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.stResp2AnosOuMais24,
            meta.criancaDoisOuMaisDto().lancheDaTarde);
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.stResp2AnosOuMais25,
            meta.criancaDoisOuMaisDto().jantar);
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.stResp2AnosOuMais26,
            meta.criancaDoisOuMaisDto().ceia);
        // The seven consumption answers of this band go back through the option converter.
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuResp2AnosOuMais3,
            meta.criancaDoisOuMaisDto().feijao, new OpcaoTipoPerguntaSelectionConverter());
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuResp2AnosOuMais4,
            meta.criancaDoisOuMaisDto().frutas, new OpcaoTipoPerguntaSelectionConverter());
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuResp2AnosOuMais5,
            meta.criancaDoisOuMaisDto().verduras, new OpcaoTipoPerguntaSelectionConverter());
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuResp2AnosOuMais6,
            meta.criancaDoisOuMaisDto().hamburguer, new OpcaoTipoPerguntaSelectionConverter());
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuResp2AnosOuMais7,
            meta.criancaDoisOuMaisDto().bebidasAdocadas, new OpcaoTipoPerguntaSelectionConverter());
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuResp2AnosOuMais8,
            meta.criancaDoisOuMaisDto().macarraoInstantaneo, new OpcaoTipoPerguntaSelectionConverter());
        select.as(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuResp2AnosOuMais9,
            meta.criancaDoisOuMaisDto().biscoito, new OpcaoTipoPerguntaSelectionConverter());

        return select;
    }

    /**
     * Restricts the fact table to the record shown in the history row and to the citizen of that
     * attendance.
     */
    public void query(SQLQuery<HistoricoModalConsumoAlimentarSelectForm> query) {
        query.from(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt);

        // An inner join, so a record whose location key finds no dimension row is left out
        // entirely.
        query.join(QTbDimLocalAtendimento.tbDimLocalAtendimento).on(
            QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.coDimLocalAtendimento
                .eq(QTbDimLocalAtendimento.tbDimLocalAtendimento.coSeqDimLocalAtendimento));

        // Matches the record's unique id to the unique registration code of the header row held by
        // the inherited filter.
        query.where(QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuUuidFicha.eq(
            filter.getCabecalhoRowItem().getCoUnicoRegistro()));

        // One field may hold either a CPF or a CNS number.
        String cpfCnsCidadao =
            filter.getCabecalhoRowItem().getDetalhesAtendimentoDto().getCpfCnsCidadao();
        // A value that passes the CPF check is compared with the CPF column; any other value is
        // compared with the CNS column.
        StringPath nuIdentificador =
            FieldValidator.isValidCPF(cpfCnsCidadao)
                ? QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuCpfCidadao
                : QTbFatMarcaConsumoAlimnt.tbFatMarcaConsumoAlimnt.nuCns;

        // Adds the second condition, so a row must match both the record id and the identifier.
        query.where(nuIdentificador.eq(cpfCnsCidadao));
    }

    /**
     * Produces one view form per selected row; an empty input gives an empty list, and execute()
     * then returns null.
     */
    public List<HistoricoModalConsumoAlimentarForm> process(
        List<HistoricoModalConsumoAlimentarSelectForm> result) {

        // New list holding the converted forms, returned to the executor.
        List<HistoricoModalConsumoAlimentarForm> resultToView =
            new ArrayList<HistoricoModalConsumoAlimentarForm>();

        HistoricoModalConsumoAlimentarForm formToView;

        for (HistoricoModalConsumoAlimentarSelectForm formInput : result) {

            formToView = new HistoricoModalConsumoAlimentarForm();
            // Copies the location description into the form's location DTO.
            formToView.getLocalDto().setAtendimento(formInput.getLocal());

            // The age band comes from the filter's attendance subtype, so it is the same for every
            // row in the loop.
            Long grupo = filter.getCabecalhoRowItem().getCoSubtipoAtend();
            // Stored so that execute() can use it as the questionnaire code.
            formToView.setTipoFaixaEtaria(grupo);

            // The placeholder has no answers. It only reserves a position for a questionnaire row
            // that has no answer column of its own here, such as a question heading. Each slot
            // gets its own instance, since execute() sets each slot's question text.
            // Under six months: one header answer plus one placeholder, then 8 consumption items
            // in question-code order.
            if (FaixaEtariaConsumoAlimentar.MENOR_SEIS_MESES.getId().equals(grupo)) {
                // Header slot 0 holds the breast-milk answer alone, and header slot 1 is the
                // placeholder that execute() reads for the subtitle.
                formToView.getHeaderGrupoConsumo().add(
                    new HistoricoPerguntaMultiplaRespostaDto(Arrays.asList(formInput
                        .getCriancaMenorSeisDto().getLeiteDoPeito())));
                formToView.getHeaderGrupoConsumo().add(new HistoricoPerguntaMultiplaRespostaDto(null));
                formToView.getConsumoOntem().add(
                    new HistoricoPerguntaUnicaRespostaDto(formInput.getCriancaMenorSeisDto()
                        .getMingau()));
                formToView.getConsumoOntem().add(
                    new HistoricoPerguntaUnicaRespostaDto(formInput.getCriancaMenorSeisDto()
                        .getAguaOuCha()));
                formToView.getConsumoOntem().add(
                    new HistoricoPerguntaUnicaRespostaDto(formInput.getCriancaMenorSeisDto()
                        .getLeite()));
                formToView.getConsumoOntem().add(
                    new HistoricoPerguntaUnicaRespostaDto(formInput.getCriancaMenorSeisDto()
                        .getFormula()));
                formToView.getConsumoOntem().add(
                    new HistoricoPerguntaUnicaRespostaDto(formInput.getCriancaMenorSeisDto()
                        .getSuco()));
                formToView.getConsumoOntem().add(
                    new HistoricoPerguntaUnicaRespostaDto(formInput.getCriancaMenorSeisDto()
                        .getFruta()));
                formToView.getConsumoOntem().add(
                    new HistoricoPerguntaUnicaRespostaDto(formInput.getCriancaMenorSeisDto()
                        .getComidaDeSal()));
                formToView.getConsumoOntem().add(
                    new HistoricoPerguntaUnicaRespostaDto(formInput.getCriancaMenorSeisDto()
                        .getOutros()));

            }
            else if (FaixaEtariaConsumoAlimentar.MAIOR_SEIS_MESES_MENOR_DOIS_ANOS.getId().equals(grupo)) {
                // The 6–23 month band has seven header slots, which receive questionnaire rows 0
                // to 6.
                formToView.getHeaderGrupoConsumo().add(
                    new HistoricoPerguntaMultiplaRespostaDto(Arrays.asList(formInput
                        .getCriancaSeisVinteTresDto().getLeiteDoPeito())));

                // Slot 1 groups whole fruit with how many times it was eaten.
                formToView.getHeaderGrupoConsumo().add(
                    new HistoricoPerguntaMultiplaRespostaDto(Arrays.asList(formInput
                        .getCriancaSeisVinteTresDto().getFrutaInteira(), formInput
                        .getCriancaSeisVinteTresDto().getFrutaInteiraQuantasVezes())));

                // Slot 2 is a placeholder between the two grouped answers.
                formToView.getHeaderGrupoConsumo().add(new HistoricoPerguntaMultiplaRespostaDto(null));

                // Slot 3 groups savoury food with how many times it was eaten and how it was
                // offered.
                formToView.getHeaderGrupoConsumo().add(
                    new HistoricoPerguntaMultiplaRespostaDto(Arrays.asList(formInput
                        .getCriancaSeisVinteTresDto().getComidaDeSal(), formInput
                        .getCriancaSeisVinteTresDto().getComidaDeSalQuantasVezes(), formInput
                        .getCriancaSeisVinteTresDto().getComidaDeSalOferecida())));

                // Slots 4 to 6 are placeholders, each a separate instance; slot 6, the last one,
                // supplies the title and subtitle row.
                formToView.getHeaderGrupoConsumo().add(new HistoricoPerguntaMultiplaRespostaDto(null));
                formToView.getHeaderGrupoConsumo().add(new HistoricoPerguntaMultiplaRespostaDto(null));
                formToView.getHeaderGrupoConsumo().add(new HistoricoPerguntaMultiplaRespostaDto(null));

                // Fourteen consumption items follow and receive questionnaire rows 7 to 20 in this
                // order.
                formToView.getConsumoOntem().add(
                    new HistoricoPerguntaUnicaRespostaDto(formInput.getCriancaSeisVinteTresDto()
                        .getOutroLeite()));
                formToView.getConsumoOntem().add(
                    new HistoricoPerguntaUnicaRespostaDto(formInput.getCriancaSeisVinteTresDto()
                        .getMingauComLeite()));
                formToView.getConsumoOntem().add(
                    new HistoricoPerguntaUnicaRespostaDto(formInput.getCriancaSeisVinteTresDto()
                        .getIogurte()));
                formToView.getConsumoOntem().add(
                    new HistoricoPerguntaUnicaRespostaDto(formInput.getCriancaSeisVinteTresDto()
                        .getLegumes()));
                formToView.getConsumoOntem().add(
                    new HistoricoPerguntaUnicaRespostaDto(formInput.getCriancaSeisVinteTresDto()
                        .getVegetal()));
                formToView.getConsumoOntem().add(
                    new HistoricoPerguntaUnicaRespostaDto(formInput.getCriancaSeisVinteTresDto()
                        .getVerdura()));
                formToView.getConsumoOntem().add(
                    new HistoricoPerguntaUnicaRespostaDto(formInput.getCriancaSeisVinteTresDto()
                        .getCarne()));
                formToView.getConsumoOntem().add(
                    new HistoricoPerguntaUnicaRespostaDto(formInput.getCriancaSeisVinteTresDto()
                        .getFigado()));
                formToView.getConsumoOntem().add(
                    new HistoricoPerguntaUnicaRespostaDto(formInput.getCriancaSeisVinteTresDto()
                        .getFeijao()));
                formToView.getConsumoOntem().add(
                    new HistoricoPerguntaUnicaRespostaDto(formInput.getCriancaSeisVinteTresDto()
                        .getArroz()));
                formToView.getConsumoOntem().add(
                    new HistoricoPerguntaUnicaRespostaDto(formInput.getCriancaSeisVinteTresDto()
                        .getHamburguer()));
                formToView.getConsumoOntem().add(
                    new HistoricoPerguntaUnicaRespostaDto(formInput.getCriancaSeisVinteTresDto()
                        .getBebidasAdocadas()));
                formToView.getConsumoOntem().add(
                    new HistoricoPerguntaUnicaRespostaDto(formInput.getCriancaSeisVinteTresDto()
                        .getMacarraoInstantaneo()));
                formToView.getConsumoOntem().add(
                    new HistoricoPerguntaUnicaRespostaDto(formInput.getCriancaSeisVinteTresDto()
                        .getBiscoito()));

            }
            else {
                // Any band other than the two above, including a null subtype, takes this branch;
                // header slot 0 holds the single answer from the first column of this band.
                formToView.getHeaderGrupoConsumo().add(
                    new HistoricoPerguntaMultiplaRespostaDto(Arrays.asList(formInput
                        .getCriancaDoisOuMaisDto().getRefeicaoOcupado())));
                // Collects the meals marked as eaten, in the fixed order breakfast, morning snack,
                // lunch, afternoon snack, dinner, supper.
                ArrayList<OpcaoTipoPerguntaDbEnum> refeicoesAoLongoDoDia =
                    new ArrayList<OpcaoTipoPerguntaDbEnum>();

                // A null flag or any value other than 1 leaves the meal out; for example, flags 1,
                // 0, 1, null, 1, 0 give breakfast, lunch and dinner.
                if (formInput.getCriancaDoisOuMaisDto().getCafeDaManha() != null
                    && formInput.getCriancaDoisOuMaisDto().getCafeDaManha().intValue() == 1) {
                    refeicoesAoLongoDoDia.add(OpcaoTipoPerguntaDbEnum.CAFE_DA_MANHA);
                }
                if (formInput.getCriancaDoisOuMaisDto().getLancheDaManha() != null
                    && formInput.getCriancaDoisOuMaisDto().getLancheDaManha().intValue() == 1) {
                    refeicoesAoLongoDoDia.add(OpcaoTipoPerguntaDbEnum.LANCHE_DA_MANHA);
                }
                if (formInput.getCriancaDoisOuMaisDto().getAlmoco() != null
                    && formInput.getCriancaDoisOuMaisDto().getAlmoco().intValue() == 1) {
                    refeicoesAoLongoDoDia.add(OpcaoTipoPerguntaDbEnum.ALMOCO);
                }
                if (formInput.getCriancaDoisOuMaisDto().getLancheDaTarde() != null
                    && formInput.getCriancaDoisOuMaisDto().getLancheDaTarde().intValue() == 1) {
                    refeicoesAoLongoDoDia.add(OpcaoTipoPerguntaDbEnum.LANCHE_DA_TARDE);
                }
                if (formInput.getCriancaDoisOuMaisDto().getJantar() != null
                    && formInput.getCriancaDoisOuMaisDto().getJantar().intValue() == 1) {
                    refeicoesAoLongoDoDia.add(OpcaoTipoPerguntaDbEnum.JANTAR);
                }
                if (formInput.getCriancaDoisOuMaisDto().getCeia() != null
                    && formInput.getCriancaDoisOuMaisDto().getCeia().intValue() == 1) {
                    refeicoesAoLongoDoDia.add(OpcaoTipoPerguntaDbEnum.CEIA);
                }
                // Header slot 1 holds the meal list even when it is empty, unlike the
                // placeholders, which are given null.
                formToView.getHeaderGrupoConsumo().add(
                    new HistoricoPerguntaMultiplaRespostaDto(refeicoesAoLongoDoDia));
                // Header slot 2, the last, is the placeholder whose question row becomes the
                // subtitle.
                formToView.getHeaderGrupoConsumo().add(new HistoricoPerguntaMultiplaRespostaDto(null));

                // Seven consumption items receive questionnaire rows 3 to 9 in this order.
                formToView.getConsumoOntem().add(
                    new HistoricoPerguntaUnicaRespostaDto(formInput.getCriancaDoisOuMaisDto()
                        .getFeijao()));
                formToView.getConsumoOntem().add(
                    new HistoricoPerguntaUnicaRespostaDto(formInput.getCriancaDoisOuMaisDto()
                        .getFrutas()));
                formToView.getConsumoOntem().add(
                    new HistoricoPerguntaUnicaRespostaDto(formInput.getCriancaDoisOuMaisDto()
                        .getVerduras()));
                formToView.getConsumoOntem().add(
                    new HistoricoPerguntaUnicaRespostaDto(formInput.getCriancaDoisOuMaisDto()
                        .getHamburguer()));
                formToView.getConsumoOntem().add(
                    new HistoricoPerguntaUnicaRespostaDto(formInput.getCriancaDoisOuMaisDto()
                        .getBebidasAdocadas()));
                formToView.getConsumoOntem().add(
                    new HistoricoPerguntaUnicaRespostaDto(formInput.getCriancaDoisOuMaisDto()
                        .getMacarraoInstantaneo()));
                formToView.getConsumoOntem().add(
                    new HistoricoPerguntaUnicaRespostaDto(formInput.getCriancaDoisOuMaisDto()
                        .getBiscoito()));

            }

            // Each form is added in the order of the selected rows, and execute() uses only the
            // first.
            resultToView.add(formToView);
        }


        // Forms go back to the executor with answers and slots in place but no question texts yet.
        return resultToView;
    }

}
