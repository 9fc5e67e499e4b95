package com.symevex.yzfm.module.listenanytimemodule.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills as the "随时听" filter counts through the audios: setTotalProgress gives the
 * count, setProgress the number done (it may be called off the main thread).
 */
public class TasksCompletedView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint donePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private volatile int totalProgress = 100;
    private volatile int progress;

    public TasksCompletedView(Context context) {
        this(context, null);
    }

    public TasksCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6);
        ringPaint.setColor(Color.LTGRAY);
        donePaint.setStyle(Paint.Style.STROKE);
        donePaint.setStrokeWidth(6);
        donePaint.setColor(Color.rgb(0xE0, 0x40, 0x30));
    }

    public void setTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
        postInvalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()) - 6;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        if (totalProgress > 0) {
            canvas.drawArc(oval, -90, 360f * progress / totalProgress, false, donePaint);
        }
    }
}
