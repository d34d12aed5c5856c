// Stand-in for Firebase (no registry here serves it): nothing needs setting up for the stand-ins
// of Firestore and Storage, which read from the stand-in server.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static final FirebaseApp INSTANCE = new FirebaseApp();

    public static FirebaseApp initializeApp(Context context) {
        return INSTANCE;
    }
}
