/*
 * Selector for puericultura measurement history rows. To the inherited parameters it adds the
 * group's prontuário ids, an atendimento profissional id and a list of CNS values.
 */
package br.gov.bradebex.esus.pec.business.impl.user.acompanhamento.crianca;

import br.gov.braretro.common.listing.BindUrlDefault;
import br.gov.bradebex.esus.HistoricoMedicoesPuericulturaRowItem;

import java.util.List;

public class MedicoesPuericulturaSeletor extends AcompanhamentoPuericulturaSeletor<HistoricoMedicoesPuericulturaRowItem> {

    private List<Long> prontuariosIdDoProntuarioGrupo;
    @BindUrlDefault
    private Long atendimentoProfissionalId;
    private List<String> allCns;

    public List<Long> getProntuariosIdDoProntuarioGrupo() {
        return prontuariosIdDoProntuarioGrupo;
    }

    public Long getAtendimentoProfissionalId() {
        return atendimentoProfissionalId;
    }

    public List<String> getAllCns() {
        return allCns;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show through this
     * selector; setAllCns behaves the same way.
     */
    public void setProntuariosIdDoProntuarioGrupo(final List<Long> prontuariosIdDoProntuarioGrupo) {
        this.prontuariosIdDoProntuarioGrupo = prontuariosIdDoProntuarioGrupo;
    }

    public void setAtendimentoProfissionalId(final Long atendimentoProfissionalId) {
        this.atendimentoProfissionalId = atendimentoProfissionalId;
    }

    public void setAllCns(final List<String> allCns) {
        this.allCns = allCns;
    }
}
