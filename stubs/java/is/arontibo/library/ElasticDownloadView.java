// Stand-in for ElasticDownloadView (no registry here serves it): a plain "Download" label to tap,
// replaced by a download progress bar with startIntro().
package is.arontibo.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows a tappable label until startIntro, then a plain progress bar, with none of the library's
 * elastic animations.
 */
public class ElasticDownloadView extends FrameLayout {
    private final ProgressBar bar;
    private final TextView label;

    public ElasticDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        bar.setVisibility(INVISIBLE);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        label = new TextView(context);
        label.setText("Download");
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(0xFFA84F05);
        label.setPadding(48, 24, 48, 24);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void startIntro() {
        label.setVisibility(GONE);
        bar.setVisibility(VISIBLE);
    }

    public void setProgress(float progress) {
        bar.setProgress((int) progress);
    }
}
