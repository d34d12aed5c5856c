// Stand-in for Firebase Storage's StorageReference: a path in the bucket and its download address.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Builds download addresses locally without asking any server, so a missing file never fails here.
 */
public class StorageReference {
    private static final String BUCKET = "https://firebasestorage.googleapis.com/v0/b/standin/o/";
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public String getPath() {
        return "/" + path;
    }

    public Task<Uri> getDownloadUrl() {
        return Tasks.forResult(Uri.parse(BUCKET + Uri.encode(path) + "?alt=media"));
    }
}
