/*
 * Binds a list of news items to RecyclerView rows: a title, text rendered from Markdown and an
 * optional image loaded from Firebase Storage with Glide. Taps on the row background, the button
 * or the text tag the image view for a shared-element transition and pass the current position to
 * newHomeScreen.newsClicked. The home-screen constructor enables these clicks and caps the text at
 * four lines. The other constructor leaves newHomeScreen null, so taps do nothing, and can keep
 * the full text when extended is true.
 */
package de.velmelix.anleitungen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import io.noties.markwon.Markwon;

import java.util.List;

public class DefaultNewsAdapter extends RecyclerView.Adapter<DefaultNewsAdapter.VHolder>{
    private List<DefaultNewsItem> itemList;
    /**
     * Null when built with the second constructor; every click handler checks it first.
     */
    private NewHomeScreen newHomeScreen;
    /**
     * When false, each bound row's text is limited to four lines.
     */
    private Boolean extended = false;
    Fragment fragment;


    public DefaultNewsAdapter(List<DefaultNewsItem> itemList, Fragment fragment, NewHomeScreen newHomeScreen) {
        this.itemList = itemList;
        this.fragment = fragment;
        this.newHomeScreen = newHomeScreen;
    }

    public DefaultNewsAdapter(List<DefaultNewsItem> itemList, Boolean extended, Fragment fragment){
        this.itemList = itemList;
        this.extended = extended;
        this.fragment = fragment;
    }

    public class VHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView text;
        public Button button;
        public ImageView imageView;
        public RelativeLayout background;

        public VHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.newsTitle);
            text = itemView.findViewById(R.id.newsText);
            button = itemView.findViewById(R.id.newsButton);
            imageView = itemView.findViewById(R.id.newsImageView);
            background = itemView.findViewById(R.id.newsItemBackgroundView);
        }
    }

    @Override
    public VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_default_news_item,parent,false);
        return new VHolder(v);
    }

    @Override
    public void onBindViewHolder(VHolder holder, int position) {
        // The list is read directly, so the caller must notify the adapter after changing it.
        DefaultNewsItem currentItem = itemList.get(position);

        holder.title.setText(currentItem.getTitle());

        // The text goes through Utils.fixMarkdown before Markwon renders it; a new Markwon
        // instance is built on every bind.
        String markdown = Utils.fixMarkdown(currentItem.getText());
        Markwon markwon = Markwon.create(holder.text.getContext());
        markwon.setMarkdown(holder.text, markdown);

        if(!extended){
            holder.text.setMaxLines(4);
        }

        String imagePath = currentItem.getImagePath();
        // Rows are recycled, so visibility is set in both branches; otherwise a reused row could
        // keep showing the previous item's image.
        if(imagePath != null) {
            holder.imageView.setVisibility(View.VISIBLE);
            // imagePath is resolved as a child path of the storage root reference.
            StorageReference storageRef = FirebaseStorage.getInstance().getReference().child(imagePath);

            Glide.with(holder.imageView.getContext())
                    .load(storageRef)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.imageView);

        } else {
            holder.imageView.setVisibility(View.GONE);
        }

        holder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(newHomeScreen != null){
                    // The transition name is set before the call so the next screen can match the
                    // shared image view.
                    holder.imageView.setTransitionName("imgViewNewsTransition");
                    // The position is read at click time, not at bind time, so it stays right
                    // after items shift; it is NO_POSITION (-1) if the row was removed.
                    newHomeScreen.newsClicked(holder.getAdapterPosition(), holder.imageView);
                }
            }
        });

        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(newHomeScreen != null) {
                    holder.imageView.setTransitionName("imgViewNewsTransition");
                    newHomeScreen.newsClicked(holder.getAdapterPosition(), holder.imageView);
                }
            }
        });

        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(newHomeScreen != null) {
                    holder.imageView.setTransitionName("imgViewNewsTransition");
                    newHomeScreen.newsClicked(holder.getAdapterPosition(), holder.imageView);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
