/*
 * Static helpers convert id collections between Long and String sets; because the results are
 * HashSets, duplicates collapse and order is lost.
 */
package br.gov.bradebex.esus.pec.business.impl.service.utils;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class SyncTypeConverter {

  public static Set<String> converterSetLongParaString(final Collection<Long> ids) {
    final Set<String> resultado = new HashSet<>(ids.size());
    for (final Long id : ids) {
      resultado.add(String.valueOf(id));
    }
    return resultado;
  }

  public static Set<Long> convertStringListToLong(final Set<String> ids) {
    final Set<Long> resultado = new HashSet<>(ids.size());
    for (final String id : ids) {
      // Long.valueOf throws NumberFormatException for any non-numeric string.
      resultado.add(Long.valueOf(id));
    }
    return resultado;
  }
}
