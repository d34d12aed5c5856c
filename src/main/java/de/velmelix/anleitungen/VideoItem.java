/*
 * Plain holder for a video row's title, subtitle and thumbnail bitmap, plus a red flag that stays
 * false unless the four-argument constructor sets it.
 */
package de.velmelix.anleitungen;

import android.graphics.Bitmap;

public class VideoItem {
    public String title;
    public String subtitle;
    public Bitmap bmp;
    public Boolean red = false;
    public VideoItem(String title, String subtitle, Bitmap bmp){
        this.title = title;
        this.subtitle = subtitle;
        this.bmp = bmp;
    }

    public VideoItem(String title, String subtitle, Bitmap bmp, Boolean red){
        this.title = title;
        this.subtitle = subtitle;
        this.bmp = bmp;
        this.red = red;
    }
}
