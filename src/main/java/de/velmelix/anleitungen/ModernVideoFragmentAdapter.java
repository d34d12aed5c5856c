/*
 * Binds each video to a row with its title, description, thumbnail and download button, and passes
 * row taps to the click callback. A downloaded video shows its local thumbnail and a black
 * "downloaded" label. Any other video loads its thumbnail from thumbnailUrl and offers a download,
 * which disables the button while it runs. Download results only touch the row if the holder still
 * shows the same video. This is checked by comparing the video's index in itemList with the
 * holder's current adapter position.
 */
package de.velmelix.anleitungen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class ModernVideoFragmentAdapter extends RecyclerView.Adapter<ModernVideoFragmentAdapter.VHolder> {
	/**
	 * Stored as passed in. Adapter positions index straight into it, and getItemCount reports its
	 * size.
	 */
	public List<ModernVideo> itemList;
	public ModernAdapterClick callback;

	public ModernVideoFragmentAdapter(List<ModernVideo> itemList, ModernAdapterClick callback) {
		this.itemList = itemList;
		this.callback = callback;
	}

	public ModernVideoFragmentAdapter.VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_modern_video, parent, false);
		return new VHolder(v);
	}

	public void onBindViewHolder(final VHolder holder, int position) {
		ModernVideo video = itemList.get(position);

		holder.titleView.setText(video.displayName);
		holder.subtitleView.setText(video.description);

		// The position is read when the tap happens rather than captured at bind time, so a
		// rebound or moved row reports its current index.
		holder.layout.setOnClickListener(view -> callback.clicked(holder.getAdapterPosition()));

		// A recycled holder may carry an earlier row's download listener and disabled state: a
		// downloaded row drops the listener, an undownloaded one enables the button again.
		if (video.isDownloaded(holder.layout.getContext())) {
			holder.downloadButton.setOnClickListener(null);
			holder.downloadButton.setText(holder.layout.getContext().getString(R.string.downloaded));
			holder.downloadButton.setTextColor(holder.layout.getContext().getColor(android.R.color.black));

			Glide.with(holder.imageView)
				.load(new File(video.localThumbnailPath(holder.layout.getContext())))
				.into(holder.imageView);
		} else {
			holder.downloadButton.setText(holder.layout.getContext().getString(R.string.Download));
			holder.downloadButton.setTextColor(holder.layout.getContext().getColor(R.color.velmelix));
			holder.downloadButton.setEnabled(true);

			holder.downloadButton.setOnClickListener(view -> {
				// Disabled so a second tap cannot start a parallel download of the same video;
				// the error path restores label, colour and the button.
				holder.downloadButton.setEnabled(false);
				holder.downloadButton.setTextColor(view.getContext().getColor(android.R.color.black));
				holder.downloadButton.setText(view.getContext().getString(R.string.downloading));

				video.download(view.getContext(), new ModernVideoDownloadCallback() {
					@Override
					public void success() {
						// The holder may already show another video by the time the download
						// finishes; then its label stays.
						if (itemList.indexOf(video) != holder.getAdapterPosition()) return;
						// Only the label changes here. The button keeps the black colour and
						// disabled state set when the tap started the download.
						holder.downloadButton.setText(holder.layout.getContext().getString(R.string.downloaded));
					}

					@Override
					public void error() {
						if (itemList.indexOf(video) != holder.getAdapterPosition()) return;
						holder.downloadButton.setEnabled(true);
						holder.downloadButton.setText(holder.layout.getContext().getString(R.string.Download));
						holder.downloadButton.setTextColor(holder.layout.getContext().getColor(R.color.velmelix));
					}
				});
			});

			Glide.with(holder.imageView)
				.load(video.thumbnailUrl)
				.into(holder.imageView);
		}
	}

	public int getItemCount() {
		return itemList.size();
	}

	/**
	 * Finds the row's five views once per inflated layout, so each bind reuses them without
	 * another lookup.
	 */
	static class VHolder extends RecyclerView.ViewHolder {
		TextView titleView;
		TextView subtitleView;
		LinearLayout layout;
		ImageView imageView;
		Button downloadButton;

		VHolder(View itemView) {
			super(itemView);

			titleView = itemView.findViewById(R.id.modernVideoTitleView);
			subtitleView = itemView.findViewById(R.id.modernVideoSubtitleView);
			layout = itemView.findViewById(R.id.modernVideoLayout);
			imageView = itemView.findViewById(R.id.modernVideoImageView);
			downloadButton = itemView.findViewById(R.id.modernVideoDownloadButton);
		}
	}
}
