/*
 * Copies Complexidade lists and reports whether two lists differ, comparing elements only by id.
 */
package br.gov.bradebex.esus.pec.business.impl.user.utils;

import br.ufsc.bridge.pec.model.unidadesaude.Complexidade;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ComplexidadeHelper {
	
	public static List<Complexidade> cloneComplexidadeList(List<Complexidade> source){
		List<Complexidade> target = new ArrayList<Complexidade>();
		
		for(Complexidade c : source){
			// The new list holds the same instances as source.
			target.add(c);
		}

		return target;
	}
	
	public static boolean hasChanges(List<Complexidade> complexidadeListOriginal, List<Complexidade> complexidadeList){

		if(complexidadeListOriginal == null || complexidadeList == null){
			// Both null counts as unchanged; exactly one null counts as changed.
			if(complexidadeListOriginal == complexidadeList){
				return false;
			}
			else{
				return true;
			}
		}

		if(complexidadeListOriginal.size() != complexidadeList.size()){
			return true;
		}

		// With equal sizes, a change is reported only when some original id is missing from the
		// new list, so order is ignored.
		for(Complexidade co : complexidadeListOriginal){
			boolean contains = false;

			for(Complexidade c : complexidadeList){
				if(Objects.equals(co.getId(), c.getId())){
					contains = true;
				}
			}

			if(!contains){
				return true;
			}
		}

		return false;
	}	
}
