/*
 * Shows the video categories as outlined labels, highlighting the one at selectedIndex, and
 * reports taps by position. The selection is fixed when the adapter is built, so a new selection
 * only shows through a new adapter or a rebind.
 */
package de.velmelix.anleitungen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ModernVideoCategoryListAdapter extends RecyclerView.Adapter<ModernVideoCategoryListAdapter.VHolder> {

    private final ModernAdapterClick callback;
    private final List<ModernVideoCategory> itemList;
    private final int selectedIndex;

    public ModernVideoCategoryListAdapter(List<ModernVideoCategory> itemList, int selectedIndex, ModernAdapterClick callback) {
        this.itemList = itemList;
        this.callback = callback;
        this.selectedIndex = selectedIndex;
    }

    static class VHolder extends RecyclerView.ViewHolder {

        TextView textView;
        ConstraintLayout constraintLayout;

        VHolder(View v) {
            super(v);

            textView = v.findViewById(R.id.modernVideoCategoryTextView);
            constraintLayout = v.findViewById(R.id.modernVideoCategoryConstraintLayout);
        }

    }

    @NonNull
    @Override
    public ModernVideoCategoryListAdapter.VHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_modern_video_category, viewGroup, false);
        return new ModernVideoCategoryListAdapter.VHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ModernVideoCategoryListAdapter.VHolder vh, int i) {
        // position is read at bind time and captured by the click listener below, so a tap reports
        // the index the row had when it was last bound.
        int position = vh.getBindingAdapterPosition();
        ModernVideoCategory item = this.itemList.get(i);

        vh.textView.setText(item.getDisplayName(vh.textView.getContext()));
        // Only the row whose position equals selectedIndex gets the selected outline; a
        // selectedIndex outside the list, e.g. -1, highlights none.
        vh.constraintLayout.setBackground(AppCompatResources.getDrawable(vh.constraintLayout.getContext(), position == this.selectedIndex ? R.drawable.rounded_video_category_outline_selected : R.drawable.rounded_video_category_outline));

        // The list passes the tapped index back; changing the highlight is left to whoever builds
        // the next adapter.
        vh.constraintLayout.setOnClickListener((v) -> callback.clicked(position));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

}
