package br.gov.bradebex.esus.sql.q4;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import com.querydsl.core.types.Path;

import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QAllForeignKeys;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QAllForeignKeys.ImportedKeys;

/**
 * The tables of the schema as a graph of their foreign keys ({@link QAllForeignKeys}).
 */
public class QAllForeignKeysHelper {

	/**
	 * Every table that points at the given one, directly or through other tables, each listed before the
	 * tables it points at (deepest first). The given table itself is left out. Where tables point at each
	 * other in a circle, one of them necessarily comes after a table it points at.
	 */
	public List<Path<?>> getChildsFrom(Path<?> table) {
		List<Path<?>> childsFirst = new ArrayList<>();
		addChildsFirst(table, new HashSet<>(), childsFirst);
		childsFirst.remove(table);
		return childsFirst;
	}

	private void addChildsFirst(Path<?> table, Set<Path<?>> visited, List<Path<?>> childsFirst) {
		if (visited.add(table)) {
			for (ImportedKeys importedKeys : QAllForeignKeys.IMPORTED_KEYS) {
				if (importedKeys.getParentTable().equals(table)) {
					addChildsFirst(importedKeys.getOwnerTable(), visited, childsFirst);
				}
			}
			childsFirst.add(table);
		}
	}

	/**
	 * Whether {@code table} has a foreign key to {@code tableParent}.
	 */
	public boolean isParentTo(Path<?> table, Path<?> tableParent) {
		return getImportedKeysByOwnerTable(table).stream().anyMatch(importedKeys -> importedKeys.getParentTable().equals(tableParent));
	}

	public List<ImportedKeys> getImportedKeysByOwnerTable(Path<?> table) {
		return QAllForeignKeys.IMPORTED_KEYS.stream().filter(importedKeys -> importedKeys.getOwnerTable().equals(table)).collect(Collectors.toList());
	}
}
