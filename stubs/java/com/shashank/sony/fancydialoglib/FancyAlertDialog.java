// Stand-in for FancyAlertDialog (no registry here serves it): an alert with an icon, coloured
// background and buttons, shown by build().
package com.shashank.sony.fancydialoglib;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds a platform AlertDialog, shows it in build(), then colours its window and buttons wherever
 * a colour was set.
 */
public class FancyAlertDialog {
    public static class Builder {
        private final AlertDialog.Builder builder;
        private int background, positiveColor, negativeColor;
        private String positiveText, negativeText;
        private FancyAlertDialogListener positive, negative;

        public Builder(Activity activity) {
            builder = new AlertDialog.Builder(activity);
        }

        public Builder setTitle(String title) { builder.setTitle(title); return this; }
        public Builder setMessage(String message) { builder.setMessage(message); return this; }
        public Builder setBackgroundColor(int color) { background = color; return this; }
        public Builder setPositiveBtnText(String text) { positiveText = text; return this; }
        public Builder setNegativeBtnText(String text) { negativeText = text; return this; }
        public Builder setPositiveBtnBackground(int color) { positiveColor = color; return this; }
        public Builder setNegativeBtnBackground(int color) { negativeColor = color; return this; }
        /**
         * The animation is ignored, so the dialog opens without FancyAlertDialog's pop animation.
         */
        public Builder setAnimation(Animation animation) { return this; }
        public Builder isCancellable(boolean cancellable) { builder.setCancelable(cancellable); return this; }
        public Builder OnPositiveClicked(FancyAlertDialogListener listener) { positive = listener; return this; }
        public Builder OnNegativeClicked(FancyAlertDialogListener listener) { negative = listener; return this; }

        public Builder setIcon(int iconRes, Icon visibility) {
            if (visibility == Icon.Visible) builder.setIcon(iconRes);
            return this;
        }

        public AlertDialog build() {
            builder.setPositiveButton(positiveText, (d, w) -> { if (positive != null) positive.OnClick(); });
            builder.setNegativeButton(negativeText, (d, w) -> { if (negative != null) negative.OnClick(); });
            AlertDialog dialog = builder.show();
            if (background != 0) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(background));
            if (positiveColor != 0) dialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(positiveColor);
            if (negativeColor != 0) dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundColor(negativeColor);
            return dialog;
        }
    }
}
