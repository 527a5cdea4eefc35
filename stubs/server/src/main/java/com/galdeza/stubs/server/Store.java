// Server stand-in: the in-memory state, tables of rows loaded from seed.json and changed by the handlers.
package com.galdeza.stubs.server;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each table is a list of rows; a row maps field names to strings (or nested maps and lists), as
 * the seed file writes them. Handlers run one at a time (the server holds this object's lock).
 */
public final class Store {
    public static final String SEED = "seed.json";

    private Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    /** Uploaded files by key (the Qiniu stand-in), served again on the file host. */
    final Map<String, byte[]> files = new HashMap<>();

    /** Forgets every change: the tables are read again from the seed file. */
    public synchronized void reset() {
        try (InputStream in = Store.class.getResourceAsStream(SEED);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            tables = Answer.GSON.fromJson(reader, new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the stand-in seed " + SEED, e);
        }
        files.clear();
    }

    /** The rows of a table (created empty when the seed has none). */
    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, n -> new ArrayList<>());
    }

    /** The first row whose field equals the value, or null. */
    public synchronized Map<String, Object> find(String table, String field, String value) {
        if (value == null) return null;
        for (Map<String, Object> row : table(table)) {
            if (value.equals(str(row, field))) return row;
        }
        return null;
    }

    /** Every row whose field equals the value. */
    public synchronized List<Map<String, Object>> all(String table, String field, String value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (value != null && value.equals(str(row, field))) rows.add(row);
        }
        return rows;
    }

    /** Adds a row with the next numeric id of the table and returns it. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        long max = 0;
        for (Map<String, Object> existing : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(str(existing, "id")));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers take no part in the numbering
            }
        }
        Map<String, Object> added = new LinkedHashMap<>();
        added.put("id", String.valueOf(max + 1));
        added.putAll(row);
        table(table).add(added);
        return added;
    }

    /** A field as a string ("" when it is missing). */
    public static String str(Map<String, Object> row, String field) {
        Object value = row == null ? null : row.get(field);
        return value == null ? "" : String.valueOf(value);
    }

    /** A copy of a row with only the named fields (missing ones as ""), for an answer. */
    public static Map<String, Object> pick(Map<String, Object> row, String... fields) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String field : fields) {
            Object value = row == null ? null : row.get(field);
            out.put(field, value == null ? "" : value);
        }
        return out;
    }
}
