// Stand-in for eu.amirs JSON (no registry here serves it): lenient access to a JSON text through
// Android's org.json; a missing key or index gives an empty value.
package eu.amirs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JSON {
    private final Object value;

    public JSON(String text) {
        Object parsed;
        try {
            parsed = new JSONTokener(text).nextValue();
        } catch (Exception e) {
            parsed = null;
        }
        value = parsed;
    }

    private JSON(Object value, boolean wrapped) {
        this.value = value;
    }

    public JSON key(String key) {
        return new JSON(value instanceof JSONObject ? ((JSONObject) value).opt(key) : null, true);
    }

    public JSON index(int index) {
        return new JSON(value instanceof JSONArray ? ((JSONArray) value).opt(index) : null, true);
    }

    public int count() {
        if (value instanceof JSONArray) return ((JSONArray) value).length();
        return value instanceof JSONObject ? ((JSONObject) value).length() : 0;
    }

    public String stringValue() {
        return value == null || value == JSONObject.NULL ? "" : value.toString();
    }

    public int intValue() {
        try {
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(stringValue().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
