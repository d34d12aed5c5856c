/*
 * Binds a list of Home items to cards that show a title and an image that Glide loads from each
 * item's photoId. A click stores the card's current adapter position in the static Home.clicked
 * and then calls onClick on a new Home instance, which is how that handler learns which card was
 * chosen.
 */
package de.velmelix.anleitungen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

class homeRecyclerAdapter extends RecyclerView.Adapter<homeRecyclerAdapter.homeViewHolder> {

    private List<Home.HomeItem> items;

    homeRecyclerAdapter(List<Home.HomeItem> items){
        this.items = items;
    }

    @Override
    public int getItemCount(){return items.size();}

    @Override
    public homeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item, parent, false);
        return new homeViewHolder(v);
    }

    public static class homeViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView title;
        ImageView imgView;

        homeViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv);
            title = itemView.findViewById(R.id.homeItemTextView);
            imgView = itemView.findViewById(R.id.homeItemImageView);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(final homeViewHolder holder, int position) {

        // Every bind passes the holder to the static Home.Views collection, including rebinds of a
        // recycled holder.
        Home.Views.add(holder);

        holder.title.setText(items.get(position).title);
        Glide.with(holder.imgView.getContext()).load(items.get(position).photoId).into(holder.imgView);
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than taken from the bind-time
                // position, which may be stale after items move.
                Home.clicked = holder.getAdapterPosition();
                Home h = new Home();
                h.onClick(v);
            }
        });
    }
}
