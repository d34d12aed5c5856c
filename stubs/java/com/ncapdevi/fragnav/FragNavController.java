// Stand-in for the FragNav library (no registry here serves it): one stack of fragments per tab
// over a FragmentManager, shown and hidden in one container.
package com.ncapdevi.fragnav;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Keeps one stack per root fragment and shows each tab's top fragment in one container, hiding the
 * others; only the tab index survives a saved state.
 */
public class FragNavController {
    public static final int TAB1 = 0, TAB2 = 1, TAB3 = 2, TAB4 = 3, TAB5 = 4;
    private static final String KEY_INDEX = "fragnav.index";

    private final FragmentManager manager;
    private final int containerId;
    private final List<Stack<Fragment>> stacks = new ArrayList<>();
    private List<Fragment> roots;
    private boolean createEager;
    private int current = -1;

    public FragNavController(FragmentManager manager, int containerId) {
        this.manager = manager;
        this.containerId = containerId;
    }

    public void setRootFragments(List<Fragment> rootFragments) {
        roots = rootFragments;
    }

    /** Only the hide strategy (fragments stay added and are shown or hidden) is offered. */
    public void setFragmentHideStrategy(int strategy) {
    }

    public void setCreateEager(boolean eager) {
        createEager = eager;
    }

    public void initialize(int index, Bundle savedInstanceState) {
        FragmentTransaction t = manager.beginTransaction();
        for (Fragment stale : manager.getFragments()) {
            if (stale.getId() == containerId) t.remove(stale);
        }
        for (Fragment root : roots) {
            Stack<Fragment> stack = new Stack<>();
            stack.push(root);
            stacks.add(stack);
            if (createEager) t.add(containerId, root).hide(root);
        }
        t.commitNow();
        // Only the tab index is restored and every stack restarts from its root, unlike FragNav,
        // which saves and restores each stack.
        switchTab(savedInstanceState == null ? index : savedInstanceState.getInt(KEY_INDEX, index));
    }

    public int getCurrentStackIndex() {
        return current;
    }

    public void switchTab(int index) {
        FragmentTransaction t = manager.beginTransaction();
        if (current >= 0) t.hide(stacks.get(current).peek());
        current = index;
        show(t, stacks.get(index).peek());
        t.commitNow();
    }

    public void pushFragment(Fragment fragment) {
        pushFragment(fragment, new FragNavTransactionOptions());
    }

    public void pushFragment(Fragment fragment, FragNavTransactionOptions options) {
        FragmentTransaction t = manager.beginTransaction().setReorderingAllowed(true).hide(stacks.get(current).peek());
        for (android.util.Pair<android.view.View, String> element : options.sharedElements) t.addSharedElement(element.first, element.second);
        stacks.get(current).push(fragment);
        show(t, fragment);
        t.commitNow();
    }

    public void popFragment() {
        Stack<Fragment> stack = stacks.get(current);
        if (stack.size() == 1) throw new UnsupportedOperationException("You can not popFragment the rootFragment");
        FragmentTransaction t = manager.beginTransaction().remove(stack.pop());
        show(t, stack.peek());
        t.commitNow();
    }

    public void clearStack() {
        Stack<Fragment> stack = stacks.get(current);
        if (stack.size() == 1) return;
        FragmentTransaction t = manager.beginTransaction();
        while (stack.size() > 1) t.remove(stack.pop());
        show(t, stack.peek());
        t.commitNow();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_INDEX, current);
    }

    private void show(FragmentTransaction t, Fragment fragment) {
        if (fragment.isAdded()) t.show(fragment);
        else t.add(containerId, fragment);
    }
}
