/*
 * Shows a horizontal strip of video categories above a vertical list of videos for the chosen
 * category, and opens a tapped video in PlayerActivity. load builds the category strip and fetches
 * the default category once the view exists. Tapping a category rebuilds the strip with that
 * selection and fetches its videos. Offline checks and failed fetches are retried after one second
 * through the shared retries handler, whose pending callbacks are cleared in onDestroy.
 */
package de.velmelix.anleitungen;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appunite.appunitevideoplayer.PlayerActivity;

import java.util.ArrayList;

public class ModernVideoFragment extends Fragment {
	private RecyclerView videosRecyclerView;
	private RecyclerView categoryListRecyclerView;
	/**
	 * Replaced with a new adapter on every successful fetch, so it always belongs to the latest
	 * video list.
	 */
	ModernVideoFragmentAdapter adapter;
	/**
	 * Set by the first load. After that, an offline check only schedules a retry and returns,
	 * while the very first call still builds the lists offline.
	 */
	boolean didLoadOnce = false;
	/**
	 * Runnables posted here run on the thread that created the fragment, so retries can touch
	 * views directly.
	 */
	private final Handler retries = new Handler();

	public ModernVideoFragment() {
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_modern_video_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Looked up here because getView returns the inflated layout only after onCreateView has
		// finished.
		videosRecyclerView = getView().findViewById(R.id.videoListRecyclerView);
		categoryListRecyclerView = getView().findViewById(R.id.modernVideoCategoryListRecyclerView);

		load();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops every pending retry of load or updateVideoList, so none runs against a destroyed
		// fragment.
		retries.removeCallbacksAndMessages(null);
	}

	private void load() {
		if (!ModernConnectionUtils.isNetworkAvailable(getActivity())) {
			Log.i("EMV", "No connection");

			// Retry every second until a connection is available
			retries.postDelayed(this::load, 1000);

			if (didLoadOnce) {
				return;
			}
		}

		didLoadOnce = true;

		// Index 0 marks DEFAULT as selected, matching its first place in the list built by
		// updateVideoCategoryList.
		updateVideoCategoryList(0);
		updateVideoList(ModernVideoCategory.DEFAULT);
	}

	private void updateVideoCategoryList(int selected) {
		final ArrayList<ModernVideoCategory> categories = new ArrayList<>();
		categories.add(ModernVideoCategory.DEFAULT);
		categories.add(ModernVideoCategory.YUBII_HOME);

		categoryListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
		// The click lambda gets the tapped index and maps it back through the same list. For
		// example, tapping index 1 rebuilds the strip with 1 selected and fetches YUBII_HOME.
		categoryListRecyclerView.setAdapter(new ModernVideoCategoryListAdapter(categories, selected, newIndex -> {
			updateVideoCategoryList(newIndex);
			updateVideoList(categories.get(newIndex));
		}));
	}

	private void updateVideoList(ModernVideoCategory category) {
		ModernVideoAPI.fetch(getActivity(), LocaleHelper.getLanguage(getActivity()), category, new ModernVideoAPICallback() {
			@Override
			public void success(ArrayList<ModernVideo> videos) {
				Log.i("EMV", "Loaded");

				videosRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

				adapter = new ModernVideoFragmentAdapter(videos,
					position -> {
						if (videos.get(position).isDownloaded(getActivity())) {
							getActivity().startActivity(PlayerActivity.getVideoPlayerIntent(getActivity(), "file://" + videos.get(position).localVideoPath(getActivity()), videos.get(position).displayName, android.R.drawable.ic_media_play));
						} else {
							getActivity().startActivity(PlayerActivity.getVideoPlayerIntent(getActivity(), videos.get(position).streamUrl, videos.get(position).displayName, android.R.drawable.ic_media_play));
						}
					}
				);

				videosRecyclerView.setAdapter(adapter);
			}

			@Override
			public void error() {
				// A failed fetch is tried again after one second, for the same category.
				retries.postDelayed(() -> updateVideoList(category), 1000);

				Log.i("EMV", "Error");
			}
		});
	}
}
