/*
 * Covers two static helpers: converting ids between Long and String collections, and validating
 * CNS numbers by their digits and length.
 */
package br.gov.bradebex.esus.pec.business.impl.service.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class SyncUtilsTest {

	@Test
	void idsGoToTextAndBack() {
		// The repeated 1L collapses, so three inputs give a two-element set.
		assertEquals(Set.of("1", "20"), SyncTypeConverter.converterSetLongParaString(List.of(1L, 20L, 1L)));
		// "01" and "1" both parse to 1L, so leading zeros are dropped and the two merge into one
		// element.
		assertEquals(Set.of(1L, 20L), SyncTypeConverter.convertStringListToLong(Set.of("01", "1", "20")));
		// Text that is not a number makes the whole conversion throw rather than skipping that
		// element.
		assertThrows(NumberFormatException.class, () -> SyncTypeConverter.convertStringListToLong(Set.of("x")));
	}

	@Test
	void cnsCheckDigits() {
		assertTrue(ValidatorSyncUtils.isCnsValido("123456789010000"));
		assertTrue(ValidatorSyncUtils.isCnsValido("100000000060018"));
		assertTrue(ValidatorSyncUtils.isCnsValido("700000000000013"));
		assertTrue(ValidatorSyncUtils.isCnsValido("898765432101233"));
		// Each of the first three false cases differs from one of the valid numbers above in only
		// one of its last two digits, so a single changed digit must be enough for rejection.
		assertFalse(ValidatorSyncUtils.isCnsValido("123456789010001"));
		assertFalse(ValidatorSyncUtils.isCnsValido("100000000060008"));
		assertFalse(ValidatorSyncUtils.isCnsValido("700000000000012"));
		assertFalse(ValidatorSyncUtils.isCnsValido("300000000000000"));
		// Fourteen digits is rejected, and null returns false instead of throwing.
		assertFalse(ValidatorSyncUtils.isCnsValido("70000000000001"));
		assertFalse(ValidatorSyncUtils.isCnsValido(null));
	}
}
