/*
 * Binds search results to rows showing a title and a subtitle, and reports row taps to the
 * callback by position. The adapter keeps a reference to the list it is given, so later changes to
 * that list only show once the adapter is notified or replaced.
 */
package de.velmelix.anleitungen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ModernSearchFragmentAdapter extends RecyclerView.Adapter<ModernSearchFragmentAdapter.VHolder> {

    public ModernAdapterClick callback;
    public List<ModernSearchResultItem> itemList;

    public ModernSearchFragmentAdapter(List<ModernSearchResultItem> itemList, ModernAdapterClick callback) {
        this.itemList = itemList;
        this.callback = callback;
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not repeat findViewById for
     * every item shown.
     */
    static class VHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView subtitleView;
        LinearLayout layout;

        VHolder(View v) {
            super(v);

            titleView = v.findViewById(R.id.modernSearchTitleView);
            subtitleView = v.findViewById(R.id.modernSearchSubtitleView);
            layout = v.findViewById(R.id.modernSearchLayout);

        }

    }

    @NonNull
    @Override
    public ModernSearchFragmentAdapter.VHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_modern_search_result, viewGroup, false);
        return new ModernSearchFragmentAdapter.VHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ModernSearchFragmentAdapter.VHolder vh, int i) {
        // i is the position RecyclerView asks for; it stays below getItemCount, which is the list
        // size.
        ModernSearchResultItem item = itemList.get(i);

        vh.titleView.setText(item.title);
        // A null subtitle or title leaves that TextView blank, since setText accepts null.
        vh.subtitleView.setText(item.subtitle);

        // The position is read when the tap happens, not at bind time, so moved items report their
        // current index. A tap while a layout is pending (RecyclerView.NO_POSITION) is ignored.
        vh.layout.setOnClickListener((view) -> {
            if (vh.getAdapterPosition() != RecyclerView.NO_POSITION) callback.clicked(vh.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

}
