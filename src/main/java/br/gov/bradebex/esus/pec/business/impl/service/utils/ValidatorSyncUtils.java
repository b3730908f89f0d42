package br.gov.bradebex.esus.pec.business.impl.service.utils;

import br.gov.braretro.common.validation.FieldValidator;

import com.obdelix.seriet10.common.business.exceptions.fields.T10InvalidCNSValueException;

public class ValidatorSyncUtils {

  /**
   * @param value
   *          CNS a ser verificado.
   * @return Indicador se o valor do CNS representa um número de CNS é válido <code>true</code>, ou não <code>false</code>.
   */
  public static boolean isCnsValido(final String value) {
    // Only T10InvalidCNSValueException counts as invalid; any other exception from the validator
    // reaches the caller.
    try {
      FieldValidator.checkCNSNew(null, value);
    } catch (final T10InvalidCNSValueException e) {
      return false;
    }
    return true;
  }

}
