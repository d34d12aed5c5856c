// Stand-in for Cloud Firestore (no registry here serves it): reads collections and documents as
// JSON from the stand-in server and answers with the served Task of play-services-tasks.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FirebaseFirestore {
    static final String BASE = "https://firestore.googleapis.com/v1/documents/";
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(path);
    }

    /** The body of a collection (a JSON array of documents) or a document; null when missing. */
    static String read(String path) throws Exception {
        try (Response response = HTTP.newCall(new Request.Builder().url(BASE + path).build()).execute()) {
            if (response.code() == 404) return null;
            if (!response.isSuccessful()) throw new Exception("Firestore answered " + response.code());
            return response.body().string();
        }
    }

    static <T> Task<T> call(Callable<T> work) {
        return Tasks.call(EXECUTOR, work);
    }

    static JSONArray array(String body) throws Exception {
        return body == null ? new JSONArray() : new JSONArray(body);
    }

    static JSONObject object(String body) throws Exception {
        return body == null ? null : new JSONObject(body);
    }
}
