/*
 * Opens the file behind a static Uri with PdfBox and renders pages lazily: each page becomes a
 * bitmap at 1.5 times scale only when its row is bound. The PDDocument stays open for the
 * activity's whole life because the renderer and getItemCount read it, and onDestroy closes it. If
 * loading fails, a dialog that cannot be cancelled is shown, and its button finishes the activity.
 */
package de.velmelix.anleitungen;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.franmontiel.localechanger.LocaleChanger;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;

/**
 * Shows the pages of the PDF at {@link #uri} with {@link #title} in the bar. Callers set both
 * before they start it.
 */
public class PDFViewer extends AppCompatActivity {
    static Uri uri;
    static String title;

    private PDDocument document;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleChanger.configureBaseContext(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(title);
        // PdfBox needs its resource loader set up with a context before any document is loaded.
        PDFBoxResourceLoader.init(getApplicationContext());
        try {
            // The Uri's path is opened as a local file, so the Uri must name a file on this
            // device.
            document = PDDocument.load(new File(uri.getPath()));
        } catch (IOException e) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.no_reader_title)
                    .setMessage(R.string.no_reader_msg)
                    .setCancelable(false)
                    .setNeutralButton(R.string.Verstanden, (dialog, which) -> finish())
                    .show();
            // document stays null on this path, and onDestroy checks for that before closing.
            return;
        }
        final PDFRenderer renderer = new PDFRenderer(document);
        RecyclerView pages = new RecyclerView(this);
        pages.setLayoutManager(new LinearLayoutManager(this));
        pages.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView page = new ImageView(parent.getContext());
                page.setAdjustViewBounds(true);
                page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(page) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Each bind renders the page again on the main thread, with nothing cached. A page
                // that fails to render shows blank rather than a recycled row's old bitmap.
                try {
                    ((ImageView) holder.itemView).setImageBitmap(renderer.renderImage(position, 1.5f));
                } catch (IOException e) {
                    ((ImageView) holder.itemView).setImageBitmap(null);
                }
            }

            @Override
            public int getItemCount() {
                return document.getNumberOfPages();
            }
        });
        setContentView(pages);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // document is null when loading failed; an error while closing is ignored.
            if (document != null) document.close();
        } catch (IOException ignored) {
        }
    }
}
