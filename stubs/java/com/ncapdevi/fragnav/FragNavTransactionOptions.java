// Stand-in for FragNav's transaction options: the shared elements of a push.
package com.ncapdevi.fragnav;

import android.util.Pair;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries shared elements only; FragNav's builder also sets animations and transitions.
 */
public class FragNavTransactionOptions {
    final List<Pair<View, String>> sharedElements = new ArrayList<>();

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final FragNavTransactionOptions options = new FragNavTransactionOptions();

        public Builder addSharedElement(Pair<View, String> element) {
            options.sharedElements.add(element);
            return this;
        }

        public FragNavTransactionOptions build() {
            return options;
        }
    }
}
