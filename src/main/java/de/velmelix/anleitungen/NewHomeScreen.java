/*
 * One class serves two modes. When fullNews is null, it builds the category tiles and loads the
 * news list and the banner through FBHelper. When fullNews is set, it hides the banner and tiles
 * and lists only that item. newsClicked creates the second instance and pushes it through
 * NewHomeHost's navigation controller, with the tapped image as a shared element. showFullNews
 * holds the enter transition until the item's row exists, so the transition has a target.
 */
package de.velmelix.anleitungen;

import android.os.Bundle;
import android.transition.TransitionInflater;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.storage.FirebaseStorage;
import com.ncapdevi.fragnav.FragNavTransactionOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The home tab: the banner, the category tiles and the news. A tapped news item opens in a
 * NewHomeScreen of its own that shows just that item in full.
 */
public class NewHomeScreen extends Fragment {
    FBHelper firebase;
    private final List<DefaultNewsItem> news = new ArrayList<>();
    /**
     * Set only by newsClicked on a new instance before it is pushed. It is a plain field, not an
     * argument, so it is null on a fragment the system recreates.
     */
    private DefaultNewsItem fullNews;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_home_screen, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        final RecyclerView newsView = view.findViewById(R.id.newHomeNews);
        newsView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (fullNews != null) {
            showFullNews(view, newsView);
            return;
        }
        RecyclerView categories = view.findViewById(R.id.newHomeCategories);
        categories.setLayoutManager(new LinearLayoutManager(getContext()));
        categories.setAdapter(new CategoryAdapter(Arrays.asList(
                new ImageAndTextItem(getString(R.string.Antriebe), R.drawable.antriebe),
                new ImageAndTextItem(getString(R.string.Steuerungen), R.drawable.steuerungen),
                new ImageAndTextItem(getString(R.string.DC_Solar), R.drawable.dc_solar),
                new ImageAndTextItem(getString(R.string.Archiv_Antriebe), R.drawable.antriebe_archiv),
                new ImageAndTextItem(getString(R.string.Archiv_Steuerungen), R.drawable.steuerungen_archiv))));

        firebase = new FBHelper();
        // Each delivery clears news first, so a repeated callback replaces the list rather than
        // appending to it.
        firebase.getNews(getContext(), (titles, texts, imagePaths, ids) -> {
            news.clear();
            // The count comes from titles, so texts and imagePaths must be at least as long; the
            // same index names the same item in each list.
            for (int i = 0; i < titles.size(); i++) {
                news.add(new DefaultNewsItem(titles.get(i), texts.get(i), imagePaths.get(i)));
            }
            newsView.setAdapter(new DefaultNewsAdapter(news, this, this));
        });
        final ImageView banner = view.findViewById(R.id.newHomeBanner);
        firebase.getBannerPath(getContext(), imagePath -> {
            // Skips the load when there is no path or the fragment is no longer attached to a
            // context.
            if (imagePath != null && getContext() != null) {
                Glide.with(this).load(FirebaseStorage.getInstance().getReference().child(imagePath)).into(banner);
            }
        });
    }

    void newsClicked(int position, ImageView imageView) {
        // position must index the news list the adapter was built from; the new instance receives
        // that item object.
        NewHomeScreen full = new NewHomeScreen();
        full.fullNews = news.get(position);
        // The move transition carries the image from the tapped row to its place on the new
        // screen; the name given to addSharedElement must match the one showFullNews sets.
        full.setSharedElementEnterTransition(TransitionInflater.from(getContext()).inflateTransition(android.R.transition.move));
        NewHomeHost.mNavController.pushFragment(full, FragNavTransactionOptions.newBuilder()
                .addSharedElement(new Pair<>(imageView, "imgViewNewsTransition")).build());
    }

    private void showFullNews(View view, RecyclerView newsView) {
        view.findViewById(R.id.newHomeBanner).setVisibility(View.GONE);
        view.findViewById(R.id.newHomeCategories).setVisibility(View.GONE);
        // The RecyclerView lays out its row only after this method returns, so the transition
        // waits until the target image exists.
        postponeEnterTransition();
        newsView.setAdapter(new DefaultNewsAdapter(Collections.singletonList(fullNews), true, this));
        newsView.post(() -> {
            View item = newsView.getChildAt(0);
            // If no row has been laid out, the transition still starts, without a matching target,
            // so the screen never stays postponed.
            if (item != null) item.findViewById(R.id.newsImageView).setTransitionName("imgViewNewsTransition");
            startPostponedEnterTransition();
        });
    }
}
