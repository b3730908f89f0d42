/*
 * Lists the calendar doses that apply to the filter's target groups and sex, each with its age
 * range in days. query joins the calendar to its target-group relation and to the age-range table,
 * keeping rows whose sex is the filter's or AMBOS. process then trims the CALENDARIO_OBDELIX_VIRAL
 * duplicates by comparing the citizen's age in days with the first such row's range.
 */
package br.gov.bradebex.esus.pec.business.impl.user.vacinacao;

import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QRlCalendarioVacnlGrupoAlvo;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbCalendarioVacinal;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbFaixaEtariaVacinacao;
import br.gov.bradebex.esus.sql.query.executor.PostProcessSqlDslQueryCommand;
import br.gov.bradebex.esus.user.vacinacao.listing.MVacinacaoDoseRowItem;
import br.gov.bradebex.esus.user.vacinacao.listing.VacinacaoDoseRowItem;
import br.ufsc.bridge.pec.backend.common.util.DateUtils;
import br.ufsc.bridge.pec.backend.integration.model.VacinacaoUltimaVacinaFilter;
import br.ufsc.bridge.pec.model.enums.Sexo;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.sql.SQLQuery;

import java.time.Period;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Lists calendar doses for the filter's target groups and for its sex or AMBOS. It then keeps only
 * one of the rows returned for CALENDARIO_OBDELIX_VIRAL.
 */
public class VacinasGrupoAlvoQueryCommand extends PostProcessSqlDslQueryCommand<VacinacaoUltimaVacinaFilter, VacinacaoDoseRowItem, VacinacaoDoseRowItem> {

    /**
     * Calendar id whose rows process trims; it is compared with Long.equals against each row's
     * calendar id.
     */
    private final Long CALENDARIO_OBDELIX_VIRAL = 29L;

    @Override
    public Select<VacinacaoDoseRowItem> select() {
        MVacinacaoDoseRowItem meta = MVacinacaoDoseRowItem.meta;
        Select<VacinacaoDoseRowItem> select = new Select<>(VacinacaoDoseRowItem.class);

        // required to remove twice obdelix viral records - in process method implementation
        select.as(QTbFaixaEtariaVacinacao.tbFaixaEtariaVacinacao.nuDiasInicio, meta.faixaEtariaDiasInicio);
        select.as(QTbFaixaEtariaVacinacao.tbFaixaEtariaVacinacao.nuDiasFim, meta.faixaEtariaDiasFim);

        // Callers compare the immunobiological and dose ids when subtracting applied doses; in
        // this class the calendar id is read only by process.
        select.as(QTbCalendarioVacinal.tbCalendarioVacinal.coImunobiologico, meta.imunobiologicoId);
        select.as(QTbCalendarioVacinal.tbCalendarioVacinal.coDoseImunobiologico, meta.doseId);
        select.as(QTbCalendarioVacinal.tbCalendarioVacinal.coCalendarioVacinal, meta.calendarioVacinalId);

        return select;
    }

    @Override
    public void query(SQLQuery<VacinacaoDoseRowItem> query) {
        // distinct collapses rows repeated through several matching groups. Rows for one calendar
        // entry that differ in age range stay separate, which is how a calendar id can come back
        // twice.
        query
                .from(QTbCalendarioVacinal.tbCalendarioVacinal)
                .innerJoin(QRlCalendarioVacnlGrupoAlvo.rlCalendarioVacnlGrupoAlvo)
                .on(QRlCalendarioVacnlGrupoAlvo.rlCalendarioVacnlGrupoAlvo.coCalendarioVacinal
                        .eq(QTbCalendarioVacinal.tbCalendarioVacinal.coCalendarioVacinal))
                .innerJoin(QTbFaixaEtariaVacinacao.tbFaixaEtariaVacinacao)
                .on(QTbFaixaEtariaVacinacao.tbFaixaEtariaVacinacao.coFaixaEtariaVacinacao
                        .eq(QRlCalendarioVacnlGrupoAlvo.rlCalendarioVacnlGrupoAlvo.coFaixaEtariaVacinacao))
                .where(QRlCalendarioVacnlGrupoAlvo.rlCalendarioVacnlGrupoAlvo.coGrupoAlvoVacinacao
                        .in(filter.getGruposAlvo()))
                .where(QRlCalendarioVacnlGrupoAlvo.rlCalendarioVacnlGrupoAlvo.coSexo
                        .eq(filter.getSexo().getId())
                        .or(QRlCalendarioVacnlGrupoAlvo.rlCalendarioVacnlGrupoAlvo.coSexo.eq(Sexo.AMBOS.getId())))
                .distinct();
    }

    /**
     * Both the birth and care dates must be non-null, or requireNonNull throws before any row is
     * touched.
     */
    @Override
    public List<VacinacaoDoseRowItem> process(List<VacinacaoDoseRowItem> values) {
        Period idadeAtual = Period.between(
            Objects.requireNonNull(DateUtils.asLocalDate(this.filter.getDataNascimento())),
            Objects.requireNonNull(DateUtils.asLocalDate(this.filter.getDataAtendimento()))
        );

        // Converts the period into days so it can be compared with the rows' day ranges.
        Long idadeAtualEmDias = DateUtils.periodToDays(idadeAtual.getYears(), idadeAtual.getMonths(), idadeAtual.getDays());

        // Rows of that calendar, in query order; only the first two are used below.
        List<VacinacaoDoseRowItem> duplicatedObdelix = values.stream()
                .filter(vacinaRowItem -> vacinaRowItem.getCalendarioVacinalId().equals(CALENDARIO_OBDELIX_VIRAL))
                .collect(Collectors.toList());

        // With one row or none, nothing changes. Example: at age 400 days with a first-row range
        // of 365 to 730, the first row is kept; at age 800, the first row is dropped instead.
        if (duplicatedObdelix.size() > 1) {
            // check if idadeAtualEmDias is within the faixa etaria of the first duplicatedObdelix record
            if (ageBetweenFaixaEtaria(idadeAtualEmDias, duplicatedObdelix.get(0).getFaixaEtariaDiasInicio(), duplicatedObdelix.get(0).getFaixaEtariaDiasFim())) {
                // The first row's range contains the age, so the second row is dropped.
                // By identity: the duplicates are equal as doses, and remove(Object) would drop the first.
                values.removeIf(value -> value == duplicatedObdelix.get(1));
            } else {
                // The first row's range misses the age, so that row is dropped and the second is
                // kept.
                values.remove(duplicatedObdelix.get(0));
            }
        }

        return values;
    }

    /**
     * The start is inclusive and the end exclusive: with range 365 to 730, day 365 is inside and
     * day 730 is outside.
     */
    private Boolean ageBetweenFaixaEtaria(Long ageInDays, Integer faixaDiasInicio, Integer faixaDiasFim) {
        return ageInDays >= faixaDiasInicio && ageInDays < faixaDiasFim;
    }
}
