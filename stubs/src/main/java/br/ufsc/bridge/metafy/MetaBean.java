// Replacement for the maker's metafy library: base of the generated meta classes; a nested bean's meta
// carries the path that leads to it.
package br.ufsc.bridge.metafy;

import java.util.Collections;
import java.util.List;

public abstract class MetaBean {

	protected final List<String> path;

	protected MetaBean(List<String> path) {
		this.path = path == null ? Collections.emptyList() : path;
	}

	protected List<String> child(String name) {
		return new MetaField<Object>(path, name).getPath();
	}
}
