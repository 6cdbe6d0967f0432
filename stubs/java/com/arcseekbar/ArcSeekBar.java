// Stand-in for the arc seek bar library behind MainActivity.sunArcSeekBar, which no registry
// serves.
package com.arcseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A half circle whose coloured part shows progress over the maximum, with a dot at its end.
 * Progress past the maximum draws the whole arc.
 */
public class ArcSeekBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int maxProgress = 100;
    private int progress;

    public ArcSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(6);
        trackPaint.setColor(Color.parseColor("#80FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(6);
        progressPaint.setColor(Color.parseColor("#FFC107"));
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth() / 2f, getHeight()) - 12;
        oval.set(getWidth() / 2f - radius, getHeight() - radius - 6, getWidth() / 2f + radius, getHeight() + radius - 6);
        float sweep = maxProgress > 0 ? 180f * Math.min(progress, maxProgress) / maxProgress : 0;
        canvas.drawArc(oval, 180, 180, false, trackPaint);
        canvas.drawArc(oval, 180, sweep, false, progressPaint);
        double angle = Math.toRadians(180 + sweep);
        progressPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(oval.centerX() + (float) (radius * Math.cos(angle)), oval.centerY() + (float) (radius * Math.sin(angle)), 12, progressPaint);
        progressPaint.setStyle(Paint.Style.STROKE);
    }
}
