/*
 * Mutable parameter object for loading puericultura data: it carries the prontuário, birth date,
 * sex, citizen, lotação and birth measurements. It inherits paging from BasePageSeletor, and
 * through LoadBySeletor<RETURN_TYPE> it lets each subclass fix the type a load returns. Values
 * arrive either through the six-argument constructor or through the setters after the no-argument
 * one.
 */
package br.gov.bradebex.esus.pec.business.impl.user.acompanhamento.crianca;

import br.gov.braretro.common.listing.BasePageSeletor;
import br.gov.bradebex.esus.HistoricoMedicoesPuericulturaRowItem;
import br.gov.bradebex.esus.command.LoadBySeletor;
import br.ufsc.bridge.metafy.Metafy;
import br.ufsc.bridge.pec.model.enums.Sexo;

import java.util.Date;

@Metafy
public class AcompanhamentoPuericulturaSeletor<RETURN_TYPE> extends BasePageSeletor
                                                            implements LoadBySeletor<RETURN_TYPE>
{
  private Long prontuarioId;
  private Date dataNascimento;
  private Sexo sexo;
  private Long cidadaoId;
  private Long lotacaoId;
  /**
   * Birth measurements are held as a HistoricoMedicoesPuericulturaRowItem, the same row type
   * MedicoesPuericulturaSeletor loads.
   */
  private HistoricoMedicoesPuericulturaRowItem dadosAntropometricosAoNascer;

  /**
   * These null checks let callers tell whether the birth date or prontuário is unset before using
   * it; no other field has such a check.
   */
  public boolean hasDataNascimento()
  {
    return dataNascimento != null;
  }

  public boolean hasProntuarioId() { return prontuarioId != null; }

  public Long getProntuarioId()
  {
    return prontuarioId;
  }

  public Date getDataNascimento()
  {
    return dataNascimento;
  }

  public Sexo getSexo()
  {
    return sexo;
  }

  public Long getCidadaoId()
  {
    return cidadaoId;
  }

  public Long getLotacaoId()
  {
    return lotacaoId;
  }

  public HistoricoMedicoesPuericulturaRowItem getDadosAntropometricosAoNascer()
  {
    return dadosAntropometricosAoNascer;
  }

  public void setProntuarioId(final Long prontuarioId)
  {
    this.prontuarioId = prontuarioId;
  }

  public void setDataNascimento(final Date dataNascimento)
  {
    this.dataNascimento = dataNascimento;
  }

  public void setSexo(final Sexo sexo)
  {
    this.sexo = sexo;
  }

  public void setCidadaoId(final Long cidadaoId)
  {
    this.cidadaoId = cidadaoId;
  }

  public void setLotacaoId(final Long lotacaoId)
  {
    this.lotacaoId = lotacaoId;
  }

  public void setDadosAntropometricosAoNascer(final HistoricoMedicoesPuericulturaRowItem dadosAntropometricosAoNascer) {
    this.dadosAntropometricosAoNascer = dadosAntropometricosAoNascer;
  }


  /**
   * Takes arguments in field order and assigns each without checks, so any of them may be null.
   */
  public AcompanhamentoPuericulturaSeletor(final Long prontuarioId, final Date dataNascimento, final Sexo sexo,
                                           final Long cidadaoId, final Long lotacaoId,
                                           final HistoricoMedicoesPuericulturaRowItem dadosAntropometricosAoNascer)
  {
    this.prontuarioId = prontuarioId;
    this.dataNascimento = dataNascimento;
    this.sexo = sexo;
    this.cidadaoId = cidadaoId;
    this.lotacaoId = lotacaoId;
    this.dadosAntropometricosAoNascer = dadosAntropometricosAoNascer;

  }

  /**
   * Leaves every field null, for callers that fill the selector through setters.
   */
  public AcompanhamentoPuericulturaSeletor() {
  }
}
