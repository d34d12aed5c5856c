/*
 * Lets Glide take a Firebase StorageReference as a model. buildLoadData keys the cache by the
 * reference's path and gives a StorageFetcher the reference. The fetcher blocks until the download
 * URL arrives, then hands the HTTP load to Glide's HttpUrlFetcher. cleanup and cancel reach that
 * inner fetcher only once it exists.
 */
package de.velmelix.anleitungen;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Priority;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.StorageReference;

import java.io.InputStream;

/**
 * The app's Glide module (named in the manifest): Glide loads Storage references, such as the
 * news images, from their download address.
 */
public class StorageGlideModule implements GlideModule {

    /**
     * No builder options are changed; the empty body only satisfies the interface.
     */
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // append places this factory after any loaders already registered for StorageReference to
        // InputStream.
        registry.append(StorageReference.class, InputStream.class, new ModelLoaderFactory<StorageReference, InputStream>() {
            @NonNull
            @Override
            public ModelLoader<StorageReference, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
                return new ModelLoader<StorageReference, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(@NonNull StorageReference reference, int width, int height, @NonNull Options options) {
                        // The key is the storage path, not the URL, so a file replaced at the same
                        // path keeps showing the cached image until the cache drops it. Width and
                        // height play no part here.
                        return new LoadData<>(new ObjectKey(reference.getPath()), new StorageFetcher(reference));
                    }

                    @Override
                    public boolean handles(@NonNull StorageReference reference) {
                        // Every reference is accepted; failures show up later in loadData, not
                        // here.
                        return true;
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }

    private static class StorageFetcher implements DataFetcher<InputStream> {
        private final StorageReference reference;
        private HttpUrlFetcher http;

        StorageFetcher(StorageReference reference) {
            this.reference = reference;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            try {
                // Tasks.await blocks this thread until the URL task finishes and throws if called
                // on the main thread, so this depends on Glide running fetchers off it. 10000 is
                // HttpUrlFetcher's timeout in milliseconds.
                http = new HttpUrlFetcher(new GlideUrl(Tasks.await(reference.getDownloadUrl()).toString()), 10000);
                http.loadData(priority, callback);
            } catch (Exception e) {
                // Covers a failed or interrupted URL lookup and any error while starting the HTTP
                // load, and reports them to Glide as a failed load.
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            // A cancel or cleanup during the URL lookup finds http null and does not stop the
            // lookup.
            if (http != null) http.cleanup();
        }

        @Override
        public void cancel() {
            if (http != null) http.cancel();
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // REMOTE tells Glide the bytes came over the network, which its disk cache strategy
            // takes into account.
            return DataSource.REMOTE;
        }
    }
}
