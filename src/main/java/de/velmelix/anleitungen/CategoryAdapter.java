/*
 * Binds the home screen's category list to a RecyclerView. Each row shows a title and an optional
 * image loaded with Glide. A tap switches the shared NavController in NewHomeHost to tab 1, moves
 * the bottom bar to match, and pushes a new CategoryList whose position is the tapped row's index
 * plus one. That offset works together with the single decrement CategoryList applies before it
 * loads.
 */
package de.velmelix.anleitungen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.VHolder> {

    private List<ImageAndTextItem> itemList;

    public CategoryAdapter(List<ImageAndTextItem> itemList) {
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_home_category, parent, false);
        return new VHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, int position) {
        // RecyclerView passes a position from 0 to getItemCount() minus 1, so get cannot go out of
        // range here.
        ImageAndTextItem item = itemList.get(position);

        holder.titleView.setText(item.text);
        // Items without an image clear what a recycled view showed or was still loading.
        if(item.image != null) {
            Glide.with(holder.imageView.getContext())
                    .load(item.image)
                    .into(holder.imageView);
        } else {
            Glide.with(holder.imageView.getContext()).clear(holder.imageView);
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching the tab before the push puts the new CategoryList on tab 1's stack
                // rather than on the stack of the tab now showing.
                NewHomeHost.mNavController.switchTab(1);

                CategoryList categoryList = new CategoryList();
                // CategoryList decrements position once before loading, so row 0 enters as 1 and
                // loads case 0. getAdapterPosition is read at tap time, so it reflects where the
                // row sits now. For a row already removed it gives -1, which becomes 0 here, then
                // -1, and the default case loads nothing.
                categoryList.position = holder.getAdapterPosition() + 1;

                // Keeps the bottom bar's highlighted item in step with the tab switched to above.
                NewHomeHost.bottomNavigation.setCurrentItem(1);
                NewHomeHost.mNavController.pushFragment(categoryList);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Looks up the row's three views once when the row is inflated, so binding reuses them instead
     * of searching again.
     */
    class VHolder extends RecyclerView.ViewHolder {
        AppCompatTextView titleView;
        ImageView imageView;
        RelativeLayout layout;

        VHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.cTxtView);
            imageView = itemView.findViewById(R.id.cImgView);
            layout = itemView.findViewById(R.id.cRL);
        }
    }
}
