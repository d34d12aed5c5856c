/*
 * Lists the manuals of one category. The category folder is found under the app's external files
 * area as language/category, each subfolder there becomes a group, and the files inside it become
 * that group's children. position must be set by whoever creates the fragment; onActivityCreated
 * looks up the views, decrements position once and calls load. listDataHeader, listDataChild and
 * paths stay in step by group and child index, so a child tap can fetch both the file and its
 * shown title for PDFViewer.
 */
package de.velmelix.anleitungen;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class CategoryList extends Fragment {
    Toolbar bar;
    /**
     * Set by the creator before attaching, one higher than the switch case in load;
     * onActivityCreated decrements it once.
     */
    int position;
    private List<String> listDataHeader = new ArrayList<>();
    private HashMap<String, List<String>> listDataChild = new HashMap<>();
    private ExpandableListView expandableListView;
    private FileUtil util;

    private String dirFile;
    private String lang;
    /**
     * Maps each group index to that group's files, in the same order as the child names stored in
     * listDataChild.
     */
    private SparseArray<List<File>> paths = new SparseArray<>();
    private AlertDialog.Builder alert;

    private ImageButton backButton;
    private ImageView imageView;

    @Override
    public View onCreateView (LayoutInflater inflater, 
    	ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category_list, container, false);
    }

    private void load() {
        lang = LocaleHelper.getLanguage(getActivity());
        // Any language other than these five, including null, which Objects.equals tolerates,
        // falls back to "en".
        if(
                !Objects.equals(lang, "de")
                        && !Objects.equals(lang, "en")
                        && !Objects.equals(lang, "fr")
                        && !Objects.equals(lang, "es")
                        && !Objects.equals(lang, "it")
        ) {
            lang = "en";
        }

        try {
            // Environment.getDataDirectory is "/data", so the base is the app's external files
            // directory with that path as a subfolder. If there is no activity or
            // getExternalFilesDir gives null, the exception is caught and nothing is listed.
            dirFile = Objects.requireNonNull(getActivity())
                    .getExternalFilesDir(Environment.getDataDirectory()
                            .getAbsolutePath())
                    .getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        String dirType = "";

        util = new FileUtil(getActivity());

        Log.i("position", Integer.toString(position));
        // After the decrement, 0 to 4 pick drives, control units, DC solar, archived drives and
        // archived control units. Each case loads a banner and derives the folder name from the
        // localized label, so each language reads its own folder. Any other value returns before
        // an adapter is set.
        switch(position) {
            case 0:
                Glide.with(getActivity())
                        .load(R.drawable.bannerdrives)
                        .into(imageView);

                dirType = getString(R.string.Antriebe);
                dirType = util.normalizedStringFromCamelCased(dirType);
                break;
            case 1:
                Glide.with(getActivity())
                        .load(R.drawable.bannercontrolunits)
                        .into(imageView);

                dirType = getString(R.string.Steuerungen);
                dirType = util.normalizedStringFromCamelCased(dirType);
                // Only changes the text when the normalized label contains exactly "Control
                // units" with two spaces.
                dirType = dirType.replace("Control  units", "Control Units");
                break;
            case 2:
                Glide.with(getActivity())
                        .load(R.drawable.bannerdcsolar)
                        .into(imageView);

                dirType = getString(R.string.DC_Solar);
                // This label is not passed through the camel-case normalizer; only a "DC s" is
                // capitalized.
                dirType = dirType.replace("DC s", "DC S");
                break;
            case 3:
                Glide.with(getActivity())
                        .load(R.drawable.bannerarchivedrives)
                        .into(imageView);

                dirType = getString(R.string.ArchivAntriebe);
                dirType = util.normalizedStringFromCamelCased(dirType);
                break;
            case 4:
                Glide.with(getActivity())
                        .load(R.drawable.bannerarchivecontrolunits)
                        .into(imageView);

                dirType = getString(R.string.ArchivSteuerungen);
                dirType = util.normalizedStringFromCamelCased(dirType);
                break;
            default:
                return;
        }

        // For language "de" this reads as the base directory, then "/de/", then the category
        // folder name.
        String completePath = dirFile + "/" + lang + "/" + dirType;

        Log.i("path", completePath);

        List<File> headerFiles;
        try {
            headerFiles = Arrays.asList(util.getFilesInRelative(completePath));
            // List.sort and Comparator.comparing need API 24, so older devices keep whatever order
            // getFilesInRelative returns; the fixed-size list from Arrays.asList still allows
            // sort.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                headerFiles.sort(Comparator.comparing(File::getPath));
            }

            for (File headerFile : headerFiles) {
                Log.i("file", headerFile.getAbsolutePath());

                // For German, ae, oe and ue become umlauts, then the words this breaks are
                // repaired. For example "Steuerung" first turns into "Steürung" and the next
                // replace restores it, and "quero" turns into "qüro" and back.
                if(Objects.equals(lang, "de")) {
                    listDataHeader.add(headerFile.getName()
                            .replace("ae", "ä")
                            .replace("oe", "ö")
                            .replace("ue", "ü")
                            .replace("Steür", "Steuer")
                            .replace("steür", "steuer")
                            .replace("qüro", "quero")
                    );
                } else {
                    listDataHeader.add(headerFile.getName());
                }

                List<String> headers = new ArrayList<>();
                List<File> pathsBuffer = new ArrayList<>();
                ArrayList<File> files = new ArrayList<>(
                        Arrays.asList(
                                util.getFilesInRelative(headerFile.getPath())
                        )
                );
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    files.sort(Comparator.comparing(File::getPath));
                }
                // Names and files are appended in the same loop, so child index i in headers names
                // file i in pathsBuffer.
                for (File name : files) {
                    if(Objects.equals(lang, "de")) {
                        // Text from " - velmelix" onward is dropped from the shown child name.
                        headers.add(name.getName()
                                .split(" - velmelix")[0]
                                .replace("ae", "ä")
                                .replace("oe", "ö")
                                .replace("ue", "ü")
                                .replace("Steür", "Steuer")
                                .replace("steür", "steuer")
                                .replace("qüro", "quero")
                        );
                    } else {
                        headers.add(name.getName()
                                .split(" - velmelix")[0]);
                    }

                    pathsBuffer.add(name);
                }
                if(Objects.equals(lang, "de")) {
                    // The key must come from exactly the same replacements as the header added
                    // above; otherwise indexOf finds nothing, returns -1, and the files are stored
                    // under a key no group uses.
                    paths.append(listDataHeader.indexOf(headerFile.getName()
                                    .replace("ae", "ä")
                                    .replace("oe", "ö")
                                    .replace("ue", "ü")
                                    .replace("Steür", "Steuer")
                                    .replace("steür", "steuer")
                                    .replace("qüro", "quero")
                            ),
                            pathsBuffer
                    );

                    listDataChild.put(headerFile.getName()
                            .replace("ae", "ä")
                            .replace("oe", "ö")
                            .replace("ue", "ü")
                            .replace("Steür", "Steuer")
                            .replace("steür", "steuer")
                            .replace("qüro", "quero"), headers);
                } else {
                    paths.append(listDataHeader.indexOf(headerFile.getName()), pathsBuffer);

                    listDataChild.put(headerFile.getName(), headers);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        final ExpandableListAdapter listAdapter = new ExpandableListAdapter(getActivity(), listDataHeader, listDataChild, false);
        expandableListView.setAdapter(listAdapter);

        // Collapsing every other group on expand keeps at most one group open.
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                for(int i = 0; i < listAdapter.getGroupCount(); i++) {
                    if(i != groupPosition) {
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views are looked up here, before load runs below, because load draws into imageView
        // and sets the adapter on expandableListView.
        backButton = getView().findViewById(R.id.categoryBackButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewHomeHost.mNavController.popFragment();
            }
        });
        expandableListView = getView().findViewById(R.id.lvExp);
        imageView = getView().findViewById(R.id.bannerImgViewCategory);
        expandableListView.setNestedScrollingEnabled(false);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView lvExp, View childView, int groupPosition, int childPosition, long id) {
                Log.i("paths gp", String.valueOf(groupPosition));
                Log.i("paths cP", String.valueOf(childPosition));

                // Group and child indices map straight into paths and listDataChild because both
                // were filled in the same order. The static uri and title are set before
                // startActivity so the viewer has them when it starts.
                PDFViewer.uri = Uri.fromFile(paths.get(groupPosition).get(childPosition));
                PDFViewer.title = listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
                startActivity(new Intent(getActivity(), PDFViewer.class));

                return false;
            }
        });

        // Turns the one-based value from the caller into the switch case load expects, for example
        // 1 into 0 for drives.
        position--;
        load();
    }
}
