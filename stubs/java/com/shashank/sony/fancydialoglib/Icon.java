// Stand-in for FancyAlertDialog's icon visibility.
package com.shashank.sony.fancydialoglib;

public enum Icon { Visible, Gone }
