// Stand-in for ExpansionPanel's layout (no registry here serves it): a vertical panel whose first
// child is its header; tapping the header shows or hides the rest.
package com.github.florent37.expansionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ExpansionLayout extends LinearLayout {
    public interface Listener {
        void onExpansionChanged(ExpansionLayout expansionLayout, boolean expanded);
    }

    private final List<Listener> listeners = new ArrayList<>();
    private boolean expanded;

    public ExpansionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(0).setOnClickListener(v -> toggle());
        showContent();
    }

    public void toggle() {
        if (expanded) collapse(); else expand();
    }

    public void expand() {
        setExpanded(true);
    }

    public void collapse() {
        setExpanded(false);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    private void setExpanded(boolean expanded) {
        if (this.expanded == expanded) return;
        this.expanded = expanded;
        showContent();
        for (Listener listener : listeners) listener.onExpansionChanged(this, expanded);
    }

    private void showContent() {
        // Content is shown or hidden at once here; ExpansionPanel animates the expanding and
        // collapsing.
        for (int i = 1; i < getChildCount(); i++) getChildAt(i).setVisibility(expanded ? View.VISIBLE : View.GONE);
    }
}
