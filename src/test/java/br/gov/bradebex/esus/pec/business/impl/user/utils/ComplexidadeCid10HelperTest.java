/*
 * Checks two list helpers on entities that carry only an id: ComplexidadeHelper's change check and
 * shallow copy, and Cid10Helper's add-if-absent.
 */
package br.gov.bradebex.esus.pec.business.impl.user.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import br.ufsc.bridge.pec.model.cid10.Cid10;
import br.ufsc.bridge.pec.model.unidadesaude.Complexidade;

class ComplexidadeCid10HelperTest {

	private static Complexidade complexidade(long id) {
		Complexidade c = new Complexidade();
		c.setId(id); // ids over 127 are distinct Long instances
		return c;
	}

	private static Cid10 cid(long id) {
		Cid10 c = new Cid10();
		c.setId(id);
		return c;
	}

	@Test
	void complexidadesAreComparedByIdIgnoringOrder() {
		List<Complexidade> original = List.of(complexidade(1000), complexidade(2000));
		// Equal ids in another order count as no change. A different id, a shorter list or a null
		// on one side count as a change, while null on both sides does not.
		assertFalse(ComplexidadeHelper.hasChanges(original, List.of(complexidade(2000), complexidade(1000))));
		assertTrue(ComplexidadeHelper.hasChanges(original, List.of(complexidade(2000), complexidade(3000))));
		assertTrue(ComplexidadeHelper.hasChanges(original, List.of(complexidade(1000))));
		assertTrue(ComplexidadeHelper.hasChanges(original, null));
		assertFalse(ComplexidadeHelper.hasChanges(null, null));

		List<Complexidade> copia = ComplexidadeHelper.cloneComplexidadeList(original);
		assertNotSame(original, copia);
		// The copy is a new list holding the very same element objects, so a change made to an
		// element through one list shows in the other.
		assertSame(original.get(1), copia.get(1));
	}

	@Test
	void cidIsAddedOnlyWhenNoEqualOneIsThere() {
		List<Cid10> cids = Cid10Helper.modify(null, cid(1));
		assertEquals(1, cids.size());
		// This cid(1) is a new object, so finding it already present means equality goes by id;
		// the same list comes back with no element added.
		assertSame(cids, Cid10Helper.modify(cids, cid(1)));
		assertEquals(1, cids.size());
		Cid10Helper.modify(cids, cid(2));
		assertEquals(List.of(cid(1), cid(2)), new ArrayList<>(cids));
	}
}
