/*
 * Shows a searchable list of the PDF manuals stored under the app's external files folder for the
 * current language, and opens a tapped one in PDFViewer. Once the activity exists, the views are
 * wired up and an unfiltered search fills the list. Each edit of the input then runs search again,
 * which rescans the folder, builds a new results list and swaps in a fresh adapter. A tap reads
 * the result at that position from the current results field and passes its file to open.
 */
package de.velmelix.anleitungen;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

import org.apache.commons.io.FileUtils;

public class ModernSearchFragment extends Fragment {

    EditText searchInputEditText;
    RecyclerView resultsRecyclerView;
    ArrayList<ModernSearchResultItem> results = new ArrayList<>();
    ModernSearchFragmentAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_modern_search, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views are looked up here rather than in onCreateView, because getView only returns
        // the inflated layout once onCreateView has returned it.
        resultsRecyclerView = getView().findViewById(R.id.modernSearchResultsRecyclerView);
        searchInputEditText = getView().findViewById(R.id.modernSearchEditTextView);

        resultsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new ModernSearchFragmentAdapter(results, new ModernAdapterClick() {
            @Override
            public void clicked(int position) {
                // results is read when the tap happens, so it is the list held in the field at
                // that moment, not the one present when this listener was made.
                open(results.get(position).file);
            }
        });

        resultsRecyclerView.setAdapter(adapter);

        // A null query matches every file, so the list is already filled before anything is typed.
        search(null);

        searchInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field passes an empty string, which every name contains, so an
                // empty field also lists all files. The folder is rescanned on every change of the
                // text.
                search(searchInputEditText.getText().toString());
            }
        });
    }

    void search(String q) {
        String rootFolderPath = getActivity().getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath() + "/" + LocaleHelper.getLanguage(getActivity()) + "/";

        Log.i("ModernSearchFragment", rootFolderPath);

        // Recursive scan for files ending in pdf at any depth below the language folder.
        Collection<File> pdfFiles = FileUtils.listFiles(new File(rootFolderPath), new String[]{"pdf"}, true);

        results = new ArrayList<>();

        for (File file : pdfFiles) {
            // The match ignores case, e.g. query "mot" matches .../Antriebe/Motor A/x.pdf through
            // its folder name. The "._" test applies to the whole path, so a matching file is
            // still dropped if any folder above it carries that marker.
            if (((q == null) // Return all results for empty search
                    || file.getName().toLowerCase().contains(q.toLowerCase()) // Return results where file name contains query
                    || file.getParentFile().getName().toLowerCase().contains(q.toLowerCase()) // Return results where group folder contains query
                    || file.getParentFile().getParentFile().getName().toLowerCase().contains(q.toLowerCase())) // Return grouped results where group name contains query
                    && !file.getAbsolutePath().contains("._")) { // Filter out hidden files like: ._Antriebe NO1

                ModernSearchResultItem item = new ModernSearchResultItem();
                // The title is the name up to the first " - ", e.g. "Motor A - Manual.pdf" gives
                // "Motor A". A name without " - " keeps its whole name, including ".pdf".
                item.title = file.getName().split(" - ")[0];
                item.subtitle = file.getParentFile().getParentFile().getName() + ": " + file.getParentFile().getName();
                item.file = file;

                results.add(item);
            }
        }

        // List.sort needs API 24, so on older devices the list keeps the order listFiles returned.
        if (Build.VERSION.SDK_INT >= 24) {
            results.sort(Comparator.comparing(ModernSearchResultItem::getTitle));
        }

        adapter = new ModernSearchFragmentAdapter(results, new ModernAdapterClick() {
            @Override
            public void clicked(int position) {
                open(results.get(position).file);
            }
        });

        // Setting a new adapter makes the RecyclerView rebind every row from the new list.
        resultsRecyclerView.setAdapter(adapter);
    }

    void open(File file) {
        // PDFViewer reads its document and title from these static fields, so they must be set
        // before the activity is started.
        PDFViewer.uri = Uri.fromFile(file);
        PDFViewer.title = file.getName().split(" - ")[0];

        startActivity(new Intent(getActivity(), PDFViewer.class));
    }

}
