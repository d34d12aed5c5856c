// Stand-in for Firestore's QueryDocumentSnapshot: a document that a query found.
package com.google.firebase.firestore;

import org.json.JSONObject;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(JSONObject document) {
        super(document);
    }
}
