/*
 * Reads news and home-banner data from Cloud Firestore for the app's current language and hands
 * the results back through callbacks, because every read completes asynchronously. Each query
 * builds its collection or document name from getLanguage, which narrows the locale to de, en or
 * fr. getBannerPath chains two reads. getBannerNewsId first finds which news item the banner
 * shows, then _getBannerPath fetches that item's imagePath from the same language's news
 * collection. Failed reads are reported as empty lists or null rather than as errors.
 */
package de.velmelix.anleitungen;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

class FBHelper {

    private FirebaseStorage storage;
    /**
     * Every query below uses this one Firestore instance, and it is package-visible, so other
     * classes in the package can reach it too.
     */
    FirebaseFirestore db;

    FBHelper () {
        if (storage == null){
            storage = FirebaseStorage.getInstance();
        }
        if (db == null){
            db = FirebaseFirestore.getInstance();
        }
    }

    /**
     * Any other code falls back to en, and so does a null locale, because Objects.equals accepts
     * null. For example, a device set to it gets en here, while FileUtil keeps it.
     */
    String getLanguage (Context context) {
        String lang = LocaleHelper.getLanguage(context);
        if (!Objects.equals(lang, "de") &&
                !Objects.equals(lang, "en") &&
                !Objects.equals(lang, "fr")) {
            lang = "en";
        }
        return lang;
    }

    void getNews (Context context, final NewsCallback callback){
        final List<String> titles = new ArrayList<String>();
        final List<String> texts = new ArrayList<String>();
        final List<String> imagePaths = new ArrayList<String>();
        final List<String> ids = new ArrayList<String>();
        // The collection is named per language, e.g. newsDE, and sorted newest first by the time
        // field, so list index 0 holds the latest visible item.
        db.collection("news" + getLanguage(context).toUpperCase()).orderBy("time", Query.Direction.DESCENDING).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                // A failed read hands on empty lists, as for a collection without news.
                if (task.isSuccessful()) for (QueryDocumentSnapshot document : task.getResult()) {
                    String title = document.getString("title");
                    String text = document.getString("text");
                    String imagePath = document.getString("imagePath");
                    String id = document.getId();
                    // getBoolean gives null when the field is missing, and Objects.equals(null,
                    // true) is false, so only an explicit true hides an item.
                    Boolean hideNews = document.getBoolean("hideNews");
                    if (Objects.equals(hideNews, true)) {
                        continue;
                    }
                    // All four lists grow together, so one index points to the same news item in
                    // each of them.
                    titles.add(title);
                    texts.add(text);
                    imagePaths.add(imagePath);
                    ids.add(id);
                }
                callback.function(titles, texts, imagePaths, ids);
            }
        });
    }

    void getBannerPath (Context context, final DefaultStringCallback callback) {
        getBannerNewsId(context, new DefaultStringCallback() {
            @Override
            public void function(String newsId) {
                // Without a banner news id there is no image to look up.
                if (newsId == null) {
                    callback.function(null);
                    return;
                }
                _getBannerPath(context, newsId, new DefaultStringCallback() {
                    @Override
                    public void function(String value) {
                        callback.function(value);
                    }
                });
            }
        });
    }

    void _getBannerPath(Context context, String newsId, final DefaultStringCallback callback) {
            db.collection("news" + getLanguage(context).toUpperCase()).document(newsId).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                    // A failed read passes on null, as for a document without an image.
                    String imagePath = task.isSuccessful() ? task.getResult().getString("imagePath") : null;
                    callback.function(imagePath);
                }
            });
    }

    void getBannerNewsId (Context context, final DefaultStringCallback callback) {
            // Each language has one showcase document for its banner, e.g. homeBannerEN. Its
            // newsId names a document in the matching news collection, which getBannerPath then
            // reads.
            db.collection("showcase").document("homeBanner" + getLanguage(context).toUpperCase()).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                    String newsId = task.isSuccessful() ? task.getResult().getString("newsId") : null;
                    callback.function(newsId);
                }
            });
    }

}
