// Stand-in for FancyAlertDialog's entry animation.
package com.shashank.sony.fancydialoglib;

public enum Animation { POP }
