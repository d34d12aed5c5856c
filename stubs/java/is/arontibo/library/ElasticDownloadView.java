// Stand-in for ElasticDownloadView (no registry here serves it): a download progress bar that
// appears with startIntro().
package is.arontibo.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class ElasticDownloadView extends FrameLayout {
    private final ProgressBar bar;

    public ElasticDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        bar.setVisibility(INVISIBLE);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void startIntro() {
        bar.setVisibility(VISIBLE);
    }

    public void setProgress(float progress) {
        bar.setProgress((int) progress);
    }
}
