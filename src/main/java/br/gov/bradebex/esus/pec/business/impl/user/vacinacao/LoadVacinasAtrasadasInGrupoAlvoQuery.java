/*
 * Decides whether a citizen has at least one overdue dose in the vaccination calendar of their
 * target groups. uniqueResult loads the calendar doses for the filter and removes those already
 * applied in the PEC records. It then keeps the doses whose age range the citizen has passed and
 * that have no equivalent application, and only for those does it check the DW applications. Age
 * is compared through getStatusVacinacaoEnum and periodToDays, and equivalence through
 * hasEquivalente and isEquivalente against VacinasEquivalentesEnum.
 */
package br.gov.bradebex.esus.pec.business.impl.user.vacinacao;

import br.gov.bradebex.esus.enums.StatusVacinacaoEnum;
import br.gov.bradebex.esus.sql.query.SQLContext;
import br.gov.bradebex.esus.sql.query.executor.SqlQueryCommandExecutor;
import br.gov.bradebex.esus.user.vacinacao.listing.VacinacaoDoseRowItem;
import br.ufsc.bridge.pec.backend.integration.model.VacinacaoUltimaVacinaFilter;
import br.ufsc.bridge.pec.backend.module.vacinacao.VacinasEquivalentesEnum;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class LoadVacinasAtrasadasInGrupoAlvoQuery {

    /**
     * Every query object built here receives this same SQL context.
     */
    private final SQLContext sqlContext;

    public LoadVacinasAtrasadasInGrupoAlvoQuery(SQLContext sqlContext) {
        this.sqlContext = sqlContext;
    }

    /**
     * Returns true when any target-group dose stays overdue after PEC and DW applications are
     * subtracted. The filter must already carry the birth and care dates, sex, target groups,
     * prontuário id and CPF/CNS, since the group query and the age check read them.
     */
    public boolean uniqueResult(VacinacaoUltimaVacinaFilter seletor) {
        // Without a CPF or CNS the answer is true at once, and none of the queries run.
        if (!seletor.hasCpfOrCnsCidadao()) {
            return true;
        }

        List<VacinacaoDoseRowItem> vacinasGrupoAlvo = new SqlQueryCommandExecutor(sqlContext).executeQuery(new VacinasGrupoAlvoQueryCommand(), seletor);
        List<VacinacaoDoseRowItem> aplicadasPec = new LoadVacinasAplicadasPecQuery(sqlContext).list(seletor.getIdProntuario(), vacinasGrupoAlvo);
        // Applied rows are reduced to their immunobiological and dose ids before removeAll, so the
        // comparison with calendar rows uses these stripped copies. The full rows in aplicadasPec,
        // with their strategy ids, are still used below for the equivalence check.
        List<VacinacaoDoseRowItem> aplicadasPecWithNullEstrategiaId = aplicadasPec.stream()
                .map(LoadVacinasAtrasadasInGrupoAlvoQuery::copyWithNullEstrategiaId)
                .toList();
        vacinasGrupoAlvo.removeAll(aplicadasPecWithNullEstrategiaId);

        List<VacinacaoDoseRowItem> atrasadas = new LinkedList<>();
        for (VacinacaoDoseRowItem vacinaGrupoAlvo : vacinasGrupoAlvo) {
            // A dose counts only when the care date is past its age range and no PEC application
            // of the same immunobiological is listed as an equivalent in VacinasEquivalentesEnum.
            if (isAtrasada(seletor, vacinaGrupoAlvo) && !hasEquivalente(vacinaGrupoAlvo, aplicadasPec)) {
                atrasadas.add(vacinaGrupoAlvo);
            }
        }

        // Returning here skips the DW query when nothing is overdue.
        if (atrasadas.isEmpty()) {
            return false;
        }

        // The DW lookup is limited to the overdue doses and matched by the citizen's CPF and every
        // CNS of the unified record.
        List<VacinacaoDoseRowItem> aplicacoesDw = new LoadVacinasAplicadasDwQuery(sqlContext).list(seletor.getCpfCidadao(),
                seletor.getAllCnsCidadao(), atrasadas);

        List<VacinacaoDoseRowItem> aplicadasDWithNullEstrategiaId = aplicacoesDw.stream()
                .map(LoadVacinasAtrasadasInGrupoAlvoQuery::copyWithNullEstrategiaId)
                .toList();

        // Se não houver correspondência, a lista não é alterada.
        if (!aplicacoesDw.isEmpty()) {
            // This is the same subtraction as for PEC: exact dose matches on stripped copies
            // first, then equivalents checked against the full DW rows with their strategy ids.
            atrasadas.removeAll(aplicadasDWithNullEstrategiaId);
            atrasadas.removeIf(atrasada -> hasEquivalente(atrasada, aplicacoesDw));
        }

        return !atrasadas.isEmpty();
    }

    private boolean isAtrasada(VacinacaoUltimaVacinaFilter seletor, VacinacaoDoseRowItem vacinaGrupoAlvo) {
        return getStatusVacinacaoEnum(seletor.getDataNascimento(), seletor.getDataAtendimento(), vacinaGrupoAlvo.getFaixaEtariaDiasInicio(), vacinaGrupoAlvo.getFaixaEtariaDiasFim()).equals(StatusVacinacaoEnum.ATRASADA);
    }

    /**
     * Age in days is compared with the range: below the start gives FUTURA, above the end gives
     * ATRASADA, and start through end inclusive gives NO_PRAZO. Example: 1 year 2 months 3 days is
     * 437 days, which is ATRASADA for range 60–90 and NO_PRAZO for range 400–437.
     */
    private static StatusVacinacaoEnum getStatusVacinacaoEnum(Date dataNascimento, Date dataAtendimento, Integer faixaEtariaInicioDias, Integer faixaEtariaFimDias) {
        // PeriodType.yearMonthDay has no weeks field, so weeks stay inside the days count.
        Period idadeAtual = new Period(new LocalDate(dataNascimento), new LocalDate(dataAtendimento), PeriodType.yearMonthDay());
        Long idadeAtualEmDias = periodToDays(idadeAtual.getYears(), idadeAtual.getMonths(), idadeAtual.getDays());
        if (idadeAtualEmDias.compareTo((long) faixaEtariaInicioDias) < 0) {
            return StatusVacinacaoEnum.FUTURA;
        } else if (idadeAtualEmDias.compareTo((long) faixaEtariaFimDias) > 0) {
            return StatusVacinacaoEnum.ATRASADA;
        } else {
            return StatusVacinacaoEnum.NO_PRAZO;
        }
    }

    /**
     * Every month counts as 31 days and every year as 12 such months, so 1 year 2 months 3 days is
     * 372 + 62 + 3 = 437. The long casts keep the multiplication out of int range.
     */
    private static Long periodToDays(int years, int months, int days) {
        int daysInMonth = 31;
        return ((long) years * 12 * daysInMonth) + ((long) months * daysInMonth) + days;
    }

    /**
     * True when some application shares the target's immunobiological id and isEquivalente accepts
     * the pair. The id check runs first, so isEquivalente is only reached for the same vaccine.
     */
    private static boolean hasEquivalente(VacinacaoDoseRowItem vacinaGrupoAlvo, List<VacinacaoDoseRowItem> aplicadasPec) {
        for (VacinacaoDoseRowItem vacinaAplicadaPec : aplicadasPec) {
            if (vacinaGrupoAlvo.getImunobiologicoId().equals(vacinaAplicadaPec.getImunobiologicoId())
                    && isEquivalente(vacinaGrupoAlvo, vacinaAplicadaPec)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans every VacinasEquivalentesEnum entry and accepts the pair when one entry matches the
     * target on immunobiological and current dose, the applied dose is among its equivalent doses
     * (or the entry lists none), and the strategies agree. Example: for an entry with current dose
     * A and equivalents {B}, an applied B qualifies, but an applied A does not.
     */
    private static boolean isEquivalente(VacinacaoDoseRowItem vacinaGrupoAlvo, VacinacaoDoseRowItem vacinaAplicadaPec) {
        for (VacinasEquivalentesEnum vacinaEquivalente : VacinasEquivalentesEnum.Companion.getAllValues()) {
            boolean isEquivalenteByImunoId = Objects.equals(vacinaEquivalente.getImunobiologicoId(), vacinaGrupoAlvo.getImunobiologicoId());
            // validação do equivalente de dose
            boolean isEquivalenteByDoseId = Objects.equals(vacinaEquivalente.getDoseAtualId(), vacinaGrupoAlvo.getDoseId()) &&
                    (vacinaEquivalente.getDoseEquivalenteId() == null || (
                            vacinaEquivalente.getDoseEquivalenteId().contains(vacinaAplicadaPec.getDoseId()) &&
                                    // Garantir que a dose aplicada seja uma dose equivalente, e não a própria dose atual.
                                    !Objects.equals(vacinaEquivalente.getDoseAtualId(), vacinaAplicadaPec.getDoseId())
                            )
                    );
            // A null strategy on either side acts as a wildcard; the strategies must be equal only
            // when both are non-null.
            boolean isEquivalenteByEstrategiaId = (vacinaAplicadaPec.getEstrategiaId() == null ||
                    vacinaEquivalente.getEstrategiaId() == null ||
                    Objects.equals(vacinaEquivalente.getEstrategiaId(), vacinaAplicadaPec.getEstrategiaId()));
            if (isEquivalenteByImunoId && isEquivalenteByEstrategiaId && isEquivalenteByDoseId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a fresh row holding only the immunobiological and dose ids. The strategy and every
     * other field stay as the no-arg constructor leaves them, and the source row is not modified.
     */
    private static VacinacaoDoseRowItem copyWithNullEstrategiaId(VacinacaoDoseRowItem item) {
        VacinacaoDoseRowItem copy = new VacinacaoDoseRowItem();
        copy.setImunobiologicoId(item.getImunobiologicoId());
        copy.setDoseId(item.getDoseId());
        return copy;
    }

}
