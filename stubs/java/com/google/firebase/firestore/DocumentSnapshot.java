// Stand-in for Firestore's DocumentSnapshot: a document read as {"id": ..., "fields": {...}}; a
// missing document has no fields.
package com.google.firebase.firestore;

import org.json.JSONObject;

public class DocumentSnapshot {
    private final JSONObject document;

    DocumentSnapshot(JSONObject document) {
        this.document = document;
    }

    Object value(String field) {
        JSONObject fields = document == null ? null : document.optJSONObject("fields");
        return fields == null || fields.isNull(field) ? null : fields.opt(field);
    }

    public String getId() {
        return document == null ? null : document.optString("id");
    }

    public String getString(String field) {
        return (String) value(field);
    }

    public Boolean getBoolean(String field) {
        return (Boolean) value(field);
    }
}
