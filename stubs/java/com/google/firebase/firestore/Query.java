// Stand-in for Firestore's Query: the documents of a collection, ordered for real on the client.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Reads the collection anew on each get() and sorts by at most one field; a second orderBy
 * replaces the first, whereas Firestore chains them.
 */
public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final String path;
    private final String orderField;
    private final Direction direction;

    Query(String path, String orderField, Direction direction) {
        this.path = path;
        this.orderField = orderField;
        this.direction = direction;
    }

    public Query orderBy(String field, Direction direction) {
        return new Query(path, field, direction);
    }

    public Task<QuerySnapshot> get() {
        return FirebaseFirestore.call(() -> {
            JSONArray documents = FirebaseFirestore.array(FirebaseFirestore.read(path));
            List<QueryDocumentSnapshot> result = new ArrayList<>();
            for (int i = 0; i < documents.length(); i++) {
                JSONObject document = documents.getJSONObject(i);
                // As in Firestore, ordering by a field leaves out the documents without it.
                if (orderField != null && !document.getJSONObject("fields").has(orderField)) continue;
                result.add(new QueryDocumentSnapshot(document));
            }
            if (orderField != null) {
                Comparator<QueryDocumentSnapshot> order = (a, b) -> compare(a.value(orderField), b.value(orderField));
                result.sort(direction == Direction.DESCENDING ? order.reversed() : order);
            }
            return new QuerySnapshot(result);
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return ((Comparable) String.valueOf(a)).compareTo(String.valueOf(b));
    }
}
