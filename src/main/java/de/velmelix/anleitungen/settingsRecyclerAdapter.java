/*
 * Shows settings cards, each with a title and a flag image picked by row position, and reports
 * clicks through static fields on Settings. Binding loads the flag with Glide and also decodes it
 * to a bitmap that Blurry blurs asynchronously into the same image view. A click writes the
 * current adapter position to Settings.clicked before calling Settings.listener, which must be set
 * before the first click.
 */
package de.velmelix.anleitungen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import jp.wasabeef.blurry.Blurry;

class settingsRecyclerAdapter extends RecyclerView.Adapter<settingsRecyclerAdapter.settingsViewHolder> {

    private List<Settings.SettingsItem> items;

    settingsRecyclerAdapter(List<Settings.SettingsItem> items){
        this.items = items;
    }

    @Override
    public int getItemCount(){return items.size();}

    @Override
    public settingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_item, parent, false);
        return new settingsViewHolder(v);
    }

    private static int getDominantColor(Bitmap bitmap) {
        Palette palette = Palette.from(bitmap).generate();
        // Opaque black is returned when the palette finds no dominant color.
        return palette.getDominantColor(Color.BLACK);
    }

    /**
     * Scales only the alpha channel by the factor and keeps red, green and blue. Example: alpha
     * 255 with factor 0.5 gives round(127.5) = 128.
     */
    public int colorWithAlpha(int color, float alpha) {
        return Color.argb(Math.round(Color.alpha(color)*alpha), Color.red(color),
                Color.green(color), Color.blue(color));
    }

    public static class settingsViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView title;
        ImageView imgView;

        settingsViewHolder(View itemView) {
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
    public void onBindViewHolder(final settingsViewHolder holder, final int position) {

        // Each bind passes the holder to the static Settings.Views collection, rebinds included.
        Settings.Views.add(holder);

        holder.title.setText(items.get(position).title);

        // Default for any position past 4; positions 0 to 4 overwrite it below.
        int image = R.drawable.flagge_grossbritannien;
        // The flag depends only on position 0 to 4, not on the locale.
        switch (position){
            case 0: image = R.drawable.flagge_deutschland; break;
            case 1: image = R.drawable.flagge_grossbritannien; break;
            case 2: image = R.drawable.flagge_frankreich; break;
            case 3: image = R.drawable.flagge_spanien; break;
            case 4: image = R.drawable.flagge_italien; break;
        }

        Glide.with(holder.imgView.getContext()).load(image).into(holder.imgView);
        // The bitmap is decoded synchronously on the calling thread; only the blur itself runs in
        // the background.
        Bitmap blurredBitmap = BitmapFactory.decodeResource(holder.imgView.getContext().getResources(), image);
        Blurry.with(holder.imgView.getContext()).async().from(blurredBitmap).into(holder.imgView);

        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it reflects any moves since binding.
                Settings.clicked = holder.getAdapterPosition();
                Settings.listener.onClick(v);
            }
        });
    }
}
