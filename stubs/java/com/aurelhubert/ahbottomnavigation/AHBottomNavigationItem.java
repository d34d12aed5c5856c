// Stand-in for AHBottomNavigation's item (the served versions need an unserved support library).
package com.aurelhubert.ahbottomnavigation;

public class AHBottomNavigationItem {
    final int titleRes, drawableRes, colorRes;

    public AHBottomNavigationItem(int titleRes, int drawableRes, int colorRes) {
        this.titleRes = titleRes;
        this.drawableRes = drawableRes;
        this.colorRes = colorRes;
    }
}
