/*
 * Draws a grey ring and, over it, an arc in the app color that runs clockwise from the top in
 * proportion to percent. A null state makes setPercent and onDraw do nothing. At 100 the arc paint
 * switches to fill and the sweep is drawn through the center, which gives a solid disc.
 */
package de.velmelix.anleitungen.thirdparty.animatedcircleloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import de.velmelix.anleitungen.R;
import de.velmelix.anleitungen.thirdparty.animatedcircleloadingview.animator.AnimationState;

/**
 * A circle that fills with the percentage of a determinate task and turns into a filled circle
 * when the task has finished. It draws nothing before {@link #startDeterminate()}.
 */
public class AnimatedCircleLoadingView extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private AnimationState state;
    private int percent;

    public AnimatedCircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(12);
        ring.setColor(0xFFDDDDDD);
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeWidth(12);
        arc.setColor(ContextCompat.getColor(context, R.color.velmelix));
    }

    public void startDeterminate() {
        state = AnimationState.MAIN_CIRCLE_TRANSLATED_CENTER;
        percent = 0;
        invalidate();
    }

    public void setPercent(int percent) {
        if (state == null) return;
        // Clamped to 0..100, so setPercent(150) draws the full circle and setPercent(-5) draws
        // none.
        this.percent = Math.max(0, Math.min(100, percent));
        if (this.percent == 100) {
            state = AnimationState.FINISHED_OK;
            // With FILL and useCenter in onDraw, a 360-degree sweep becomes a solid disc.
            arc.setStyle(Paint.Style.FILL);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == null) return;
        float inset = arc.getStrokeWidth();
        // The stroke is centered on the path, so insetting by its width keeps it inside the view.
        // Example: a 200×100 view gives size 76 and bounds from 62,12 to 138,88.
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        bounds.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        canvas.drawOval(bounds, ring);
        // -90 degrees starts at twelve o'clock; 45 percent sweeps 162 degrees.
        canvas.drawArc(bounds, -90, 360f * percent / 100, state == AnimationState.FINISHED_OK, arc);
    }
}
