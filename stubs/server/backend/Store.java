// Backend replacement (stands in for the app's company backend): the in-memory row store,
// filled from the plain text data file. A section "[name]" starts a table; its first line is
// the tab-separated column names, each further line one row. Lines starting with '#' and
// blank lines are skipped.
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Store {

    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();

    static Store load(Path file) throws IOException {
        Store store = new Store();
        List<Map<String, String>> rows = null;
        String[] columns = null;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[") && line.trim().endsWith("]")) {
                rows = store.table(line.trim().substring(1, line.trim().length() - 1));
                columns = null;
            } else if (columns == null) {
                columns = line.split("\t", -1);
            } else {
                String[] cells = line.split("\t", -1);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < columns.length; i++) {
                    row.put(columns[i], i < cells.length ? cells[i].trim() : "");
                }
                rows.add(row);
            }
        }
        return store;
    }

    List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    List<Map<String, String>> where(String table, Predicate<Map<String, String>> test) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : table(table)) {
            if (test.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    List<Map<String, String>> where(String table, String column, String value) {
        return where(table, r -> value.equals(r.get(column)));
    }

    /** The first row whose column equals value, or null. */
    Map<String, String> find(String table, String column, String value) {
        List<Map<String, String>> rows = where(table, column, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds the row under the next free numeric id in idColumn and returns that id. */
    String insert(String table, String idColumn, Map<String, String> row) {
        long max = 0;
        for (Map<String, String> r : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(r.get(idColumn)));
            } catch (NumberFormatException | NullPointerException e) {
                // ids that are not numbers take no part in the count
            }
        }
        String id = String.valueOf(max + 1);
        row.put(idColumn, id);
        table(table).add(row);
        return id;
    }

    /** The column's value, "" when the row or the column is missing. */
    static String v(Map<String, String> row, String column) {
        String s = row == null ? null : row.get(column);
        return s == null ? "" : s;
    }
}
