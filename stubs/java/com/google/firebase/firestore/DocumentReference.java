// Stand-in for Firestore's DocumentReference.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

public class DocumentReference {
    private final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    public Task<DocumentSnapshot> get() {
        // With no document read, getId gives null here, while Firestore gives the reference's id.
        return FirebaseFirestore.call(() -> new DocumentSnapshot(FirebaseFirestore.object(FirebaseFirestore.read(path))));
    }
}
