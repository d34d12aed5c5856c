/*
 * Hosts a two-page ViewPager whose pages live in this fragment's child fragment manager, so they
 * follow its lifecycle. A static page index set before the view is built picks the starting page
 * once.
 */
package de.velmelix.anleitungen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The manuals tab: page 0 the category cards (Home), page 1 the videos.
 */
public class HomeWrapper extends Fragment {
    /** A page to open once, as NewHomeHost.indexToGoTo does for tabs. */
    static Integer indexToGoTo;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_wrapper, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        ViewPager pager = view.findViewById(R.id.homeWrapperPager);
        // Off-screen pages are started but not resumed. Every position other than 0 yields the
        // video page, so getCount must stay 2 for the titles and pages to match.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new Home() : new ModernVideoFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.app_name : R.string.videos);
            }
        });
        if (indexToGoTo != null) {
            // Cleared after use, so a later rebuild of the view opens on the default page again.
            pager.setCurrentItem(indexToGoTo);
            indexToGoTo = null;
        }
    }
}
