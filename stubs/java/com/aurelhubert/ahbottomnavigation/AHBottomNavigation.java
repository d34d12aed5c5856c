// Stand-in for AHBottomNavigation (the served versions need an unserved support library): a bar
// of titled icons; the current one takes the accent colour, a tap tells the listener.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class AHBottomNavigation extends LinearLayout {
    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private OnTabSelectedListener listener;
    private int accentColor;
    private int current = 0;

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItem(AHBottomNavigationItem item) {
        final int position = getChildCount();
        TextView tab = new TextView(getContext());
        tab.setText(item.titleRes);
        tab.setGravity(Gravity.CENTER);
        tab.setTag(item);
        Drawable icon = ContextCompat.getDrawable(getContext(), item.drawableRes).mutate();
        tab.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        tab.setOnClickListener(v -> setCurrentItem(position));
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        paint();
    }

    public void setAccentColor(int color) {
        accentColor = color;
        paint();
    }

    public void setCurrentItem(int position) {
        boolean wasSelected = position == current;
        current = position;
        paint();
        // The listener's returned boolean is ignored here, and the tab is already repainted;
        // AHBottomNavigation uses that return to decide whether the selection takes effect.
        if (listener != null) listener.onTabSelected(position, wasSelected);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    private void paint() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            int color = i == current && accentColor != 0 ? accentColor
                    : ContextCompat.getColor(getContext(), ((AHBottomNavigationItem) tab.getTag()).colorRes);
            tab.setTextColor(color);
            tab.getCompoundDrawables()[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
