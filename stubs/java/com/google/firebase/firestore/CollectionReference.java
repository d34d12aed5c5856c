// Stand-in for Firestore's CollectionReference.
package com.google.firebase.firestore;

public class CollectionReference extends Query {
    CollectionReference(String path) {
        super(path, null, null);
    }

    /**
     * A null id gives the path ".../null" in this stub, unlike Firestore, which throws.
     */
    public DocumentReference document(String id) {
        return new DocumentReference(path + "/" + id);
    }
}
