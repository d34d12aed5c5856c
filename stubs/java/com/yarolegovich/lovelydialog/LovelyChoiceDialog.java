// Stand-in for LovelyDialog's choice dialog (no registry here serves it): a list dialog under a
// coloured top with an icon.
package com.yarolegovich.lovelydialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

/**
 * Wraps a platform list dialog; the top colour here fills the whole window rather than a header
 * band.
 */
public class LovelyChoiceDialog {
    public interface OnItemSelectedListener<T> {
        void onItemSelected(int position, T item);
    }

    private final Context context;
    private final AlertDialog.Builder builder;
    private int topColor;

    public LovelyChoiceDialog(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    public LovelyChoiceDialog setTopColorRes(int colorRes) {
        topColor = ContextCompat.getColor(context, colorRes);
        return this;
    }

    public LovelyChoiceDialog setIcon(int iconRes) {
        builder.setIcon(iconRes);
        return this;
    }

    public LovelyChoiceDialog setItems(String[] items, OnItemSelectedListener<String> listener) {
        builder.setItems(items, (dialog, which) -> listener.onItemSelected(which, items[which]));
        return this;
    }

    public AlertDialog show() {
        AlertDialog dialog = builder.show();
        if (topColor != 0) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(topColor));
        return dialog;
    }
}
