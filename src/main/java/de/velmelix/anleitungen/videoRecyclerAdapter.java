/*
 * Binds video items to the same card layout as the home list, showing each title and a thumbnail
 * that Glide loads from the item's url. Clicks store the holder's current adapter position in the
 * static VideoList.clicked and then call VideoList.listener, so that listener has to be assigned
 * before any card is tapped.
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

class videoRecyclerAdapter extends RecyclerView.Adapter<videoRecyclerAdapter.videoViewHolder> {

    List<VideoList.VideoItem> items;

    videoRecyclerAdapter(List<VideoList.VideoItem> items){
        this.items = items;
    }

    @Override
    public int getItemCount(){return items.size();}

    @Override
    public videoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item, parent, false);
        return new videoViewHolder(v);
    }

    public static class videoViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView title;
        ImageView imgView;

        videoViewHolder(View itemView) {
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
    public void onBindViewHolder(final videoViewHolder holder, final int position) {

        holder.title.setText(items.get(position).title);

        // Glide is tied to the view rather than to its context, so the load follows the lifecycle
        // of whatever hosts that view.
        Glide.with(holder.imgView).load(items.get(position).url).into(holder.imgView);
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition can return NO_POSITION, which is -1, if the item is removed
                // before the click is handled.
                VideoList.clicked = holder.getAdapterPosition();
                VideoList.listener.onClick(v);
            }
        });
    }
}
