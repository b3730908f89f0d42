/*
 * Adds a Cid10 to the list only when no equal element is already there, creating the list if it is
 * null, and returns that list.
 */
package br.gov.bradebex.esus.pec.business.impl.user.utils;

import br.ufsc.bridge.pec.model.cid10.Cid10;

import java.util.ArrayList;
import java.util.List;

public class Cid10Helper {

	public static List<Cid10> modify(List<Cid10> cids, Cid10 novoCid) {

		boolean achou = false;
		if (cids == null) {
			cids = new ArrayList<Cid10>();
		}

		if (cids.size() > 0) {
			for (Cid10 cid : cids) {
				if (cid.equals(novoCid)) {
					novoCid = cid;
					achou = true;
				}
			}
		}
		if (!achou) {
			cids.add(novoCid);
		}

		return cids;
	}

}
