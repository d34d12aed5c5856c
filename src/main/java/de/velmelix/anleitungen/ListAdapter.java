/*
 * Renders a navigation list of lItem entries, each row an icon and a bold label, and highlights
 * the row whose label equals the action string given at construction. getView inflates a row view
 * or reuses one. It picks the icon by matching the label against localized string resources, and
 * for the current entry swaps in the orange icon variant and highlight colours. It shows a header
 * image only above the first row, and because rows are recycled, each call resets header, divider,
 * background and text colour.
 */
package de.velmelix.anleitungen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListAdapter extends ArrayAdapter<lItem> {

    /**
     * Used for string, drawable and colour lookups in getView.
     */
    private Context ctxt;
    /**
     * Label of the active entry; getView compares each lItem.item with it to decide which row is
     * highlighted.
     */
    private String act;

    public ListAdapter(Context context, ArrayList<lItem> items, String action) {
        // Resource id 0 is passed because getView inflates its own row layout.
        super(context, 0, items);
        ctxt = context;
        act = action;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item text of this entry drives the icon choice, the highlight and the shown label.
        lItem member = getItem(position);

        View view = convertView;

        // Inflates only when there is no recycled view; attachToRoot is false because the list
        // attaches the row itself.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.simple_list_item_1_selber, parent, false);
        }

        // Both branches set visibility, so a recycled view that last showed row 0 loses its
        // header.
        if (position == 0) {
            view.findViewById(R.id.headerImageView).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.headerImageView).setVisibility(View.GONE);
        }

        ImageView icon = view.findViewById(R.id.itemicon);
        ImageView div = view.findViewById(R.id.divider);

        View ll = view.findViewById(R.id.listlayout);


        // Hidden first and re-shown only for the videos entry, so a recycled row never keeps a
        // divider from an earlier entry.
        div.setVisibility(View.GONE);
        // Matching uses localized strings, so it follows the current app language; a label
        // matching none of them leaves the icon as the inflated or recycled view had it.
        if (ctxt.getString(R.string.home).equals(member.item)) {
            icon.setImageDrawable(ctxt.getResources().getDrawable(R.drawable.home));
        } else if (ctxt.getString(R.string.Antriebe).equals(member.item)) {
            icon.setImageDrawable(ctxt.getResources().getDrawable(R.drawable.antriebe));
        } else if (ctxt.getString(R.string.Steuerungen).equals(member.item)) {
            icon.setImageDrawable(ctxt.getResources().getDrawable(R.drawable.steuerungen));
        } else if (ctxt.getString(R.string.DC_Solar).equals(member.item)) {
            icon.setImageDrawable(ctxt.getResources().getDrawable(R.drawable.dc_solar));
        } else if (ctxt.getString(R.string.Archiv_Antriebe).equals(member.item)) {
            icon.setImageDrawable(ctxt.getResources().getDrawable(R.drawable.antriebe_archiv));
        } else if (ctxt.getString(R.string.Archiv_Steuerungen).equals(member.item)) {
            icon.setImageDrawable(ctxt.getResources().getDrawable(R.drawable.steuerungen_archiv));
        } else if (ctxt.getString(R.string.videos).equals(member.item)) {
            icon.setImageDrawable(ctxt.getResources().getDrawable(R.drawable.videos));
            div.setVisibility(View.VISIBLE);
        } else if (ctxt.getString(R.string.impressum).equals(member.item)) {
            icon.setImageDrawable(ctxt.getResources().getDrawable(R.drawable.impressum));
        } else if (ctxt.getString(R.string.about).equals(member.item)) {
            icon.setImageDrawable(ctxt.getResources().getDrawable(R.drawable.ueber));
        } else if (ctxt.getString(R.string.Settings).equals(member.item)) {
            icon.setImageDrawable(ctxt.getResources().getDrawable(R.drawable.settings));
        }


        TextView name = view.findViewById(android.R.id.text1);

        // For example, if act equals the Settings string, that row gets the gray background,
        // velmelixDark text and the settings_orange icon.
        if (member.item.equals(act)) {

            ll.setBackgroundColor(ctxt.getResources().getColor(R.color.gray));
            name.setTextColor(ctxt.getResources().getColor(R.color.velmelixDark));

            if (ctxt.getString(R.string.home).equals(member.item)) {
                icon.setImageDrawable(ctxt.getResources().getDrawable(R.drawable.home_orange));
            } else if (ctxt.getString(R.string.Antriebe).equals(member.item)) {
                icon.setImageDrawable(ctxt.getResources().getDrawable(R.drawable.antriebe_orange));
            } else if (ctxt.getString(R.string.Steuerungen).equals(member.item)) {
                icon.setImageDrawable(ctxt.getResources().getDrawable(R.drawable.steuerungen_orange));
            } else if (ctxt.getString(R.string.DC_Solar).equals(member.item)) {
                icon.setImageDrawable(ctxt.getResources().getDrawable(R.drawable.dc_solar_orange));
            } else if (ctxt.getString(R.string.Archiv_Antriebe).equals(member.item)) {
                icon.setImageDrawable(ctxt.getResources().getDrawable(R.drawable.antriebe_archiv_orange));
            } else if (ctxt.getString(R.string.Archiv_Steuerungen).equals(member.item)) {
                icon.setImageDrawable(ctxt.getResources().getDrawable(R.drawable.steuerungen_archiv_orange));
            } else if (ctxt.getString(R.string.videos).equals(member.item)) {
                icon.setImageDrawable(ctxt.getResources().getDrawable(R.drawable.videos_orange));
            } else if (ctxt.getString(R.string.impressum).equals(member.item)) {
                icon.setImageDrawable(ctxt.getResources().getDrawable(R.drawable.impressum_orange));
            } else if (ctxt.getString(R.string.about).equals(member.item)) {
                icon.setImageDrawable(ctxt.getResources().getDrawable(R.drawable.ueber_orange));
            } else if (ctxt.getString(R.string.Settings).equals(member.item)) {
                icon.setImageDrawable(ctxt.getResources().getDrawable(R.drawable.settings_orange));
            }
        } else {
            // Restores the default background and text colour so a recycled row does not keep an
            // earlier highlight.
            ll.setBackgroundColor(ctxt.getResources().getColor(R.color.bg));
            name.setTextColor(Color.DKGRAY);
        }
        name.setText(member.item);
        name.setTypeface(null, Typeface.BOLD);
        return view;
    }
}
