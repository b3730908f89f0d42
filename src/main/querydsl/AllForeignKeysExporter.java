import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * Build step, not part of the program: writes QAllForeignKeys, the catalogue of every foreign key of
 * db/schema.sql, beside the Querydsl SQL classes that the pom generates from the same file in an in-memory
 * H2, with the same class, variable and column names. Arguments: the schema file and the output folder.
 */
public class AllForeignKeysExporter {

	private static final String PACKAGE = "br.gov.bradebex.esus.persistence.querydslsql.meta.q4";

	public static void main(String[] args) throws Exception {
		List<String> keys = new ArrayList<>();
		String url = "jdbc:h2:mem:fks;MODE=PostgreSQL;DATABASE_TO_LOWER=TRUE;INIT=RUNSCRIPT FROM '" + args[0] + "'";
		try (Connection connection = DriverManager.getConnection(url)) {
			DatabaseMetaData metaData = connection.getMetaData();
			List<String> tables = new ArrayList<>();
			try (ResultSet rs = metaData.getTables(null, "public", "%", new String[] { "TABLE", "BASE TABLE" })) {
				while (rs.next()) {
					tables.add(rs.getString("TABLE_NAME"));
				}
			}
			for (String table : tables) {
				try (ResultSet rs = metaData.getImportedKeys(null, "public", table)) {
					while (rs.next()) {
						String owner = table(rs.getString("FKTABLE_NAME"));
						keys.add("new ImportedKeys(" + owner + ", " + table(rs.getString("PKTABLE_NAME")) + ", " + owner + "."
								+ camel(rs.getString("FKCOLUMN_NAME")) + ")");
					}
				}
			}
		}
		String source = "package " + PACKAGE + ";\n\n"
				+ "import java.util.List;\n\n"
				+ "import com.querydsl.core.types.Path;\n\n"
				+ "/**\n * Every foreign key of db/schema.sql (generated at build time).\n */\n"
				+ "public class QAllForeignKeys {\n\n"
				+ "    public static final List<ImportedKeys> IMPORTED_KEYS = List.of(\n            "
				+ String.join(",\n            ", keys) + ");\n\n"
				+ "    /** A foreign column of the owner table that points at the parent table. */\n"
				+ "    public static class ImportedKeys {\n\n"
				+ "        private final Path<?> ownerTable;\n"
				+ "        private final Path<?> parentTable;\n"
				+ "        private final Path<?> foreignColumnName;\n\n"
				+ "        public ImportedKeys(Path<?> ownerTable, Path<?> parentTable, Path<?> foreignColumnName) {\n"
				+ "            this.ownerTable = ownerTable;\n"
				+ "            this.parentTable = parentTable;\n"
				+ "            this.foreignColumnName = foreignColumnName;\n"
				+ "        }\n\n"
				+ "        public Path<?> getOwnerTable() {\n            return ownerTable;\n        }\n\n"
				+ "        public Path<?> getParentTable() {\n            return parentTable;\n        }\n\n"
				+ "        public Path<?> getForeignColumnName() {\n            return foreignColumnName;\n        }\n"
				+ "    }\n}\n";
		Path file = Path.of(args[1], PACKAGE.replace('.', '/'), "QAllForeignKeys.java");
		Files.createDirectories(file.getParent());
		Files.writeString(file, source);
	}

	/** The static instance of the table's Q class, e.g. tb_lotacao gives QTbLotacao.tbLotacao. */
	private static String table(String name) {
		String variable = camel(name);
		return "Q" + Character.toUpperCase(variable.charAt(0)) + variable.substring(1) + "." + variable;
	}

	/** Querydsl's default naming: each underscore dropped and the letter after it in upper case. */
	private static String camel(String name) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (c == '_' && i + 1 < name.length()) {
				result.append(Character.toUpperCase(name.charAt(++i)));
			} else {
				result.append(c);
			}
		}
		return result.toString();
	}
}
