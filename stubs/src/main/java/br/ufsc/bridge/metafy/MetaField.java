// Replacement for the maker's metafy library: one property of a @Metafy bean, typed by the property's type
// and named by its path of property names from the root bean.
package br.ufsc.bridge.metafy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MetaField<T> {

	private final List<String> path;

	public MetaField(List<String> parent, String name) {
		List<String> p = new ArrayList<>(parent);
		p.add(name);
		this.path = Collections.unmodifiableList(p);
	}

	public List<String> getPath() {
		return path;
	}
}
