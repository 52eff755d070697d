package com.qihoo.freewifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Speed gauge of the speed test: a background arc, a coloured arc for the
 * current value and a needle pointing at the end of the coloured arc.
 * Angles are in degrees; the arcs start at pointerRotate (180 = left).
 */
public class RotatePointer extends View {

    private final Paint firstPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    private float pointerRotate = 180f;
    private float firstSweepAngle = 180f;
    private float secondSweepAngle = 0f;
    private float rotate = 0f;
    private RotatePointer pointer;

    public RotatePointer(Context context) {
        super(context);
        init();
    }

    public RotatePointer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RotatePointer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        firstPaint.setStyle(Paint.Style.STROKE);
        firstPaint.setStrokeWidth(12 * density);
        firstPaint.setColor(0xFFE5E5E5);
        secondPaint.setStyle(Paint.Style.STROKE);
        secondPaint.setStrokeWidth(12 * density);
        secondPaint.setColor(0xFF2D98A5);
        needlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        needlePaint.setStrokeWidth(3 * density);
        needlePaint.setStrokeCap(Paint.Cap.ROUND);
        needlePaint.setColor(0xFF666666);
        pointer = this;
    }

    /** The view that shows the needle (this view itself when it draws its own). */
    public void setPointer(RotatePointer pointer) {
        this.pointer = pointer;
        refresh();
    }

    /** Start angle of the arcs. */
    public void setPointerRotate(float angle) {
        this.pointerRotate = angle;
        refresh();
    }

    /** Extra rotation of the needle. */
    public void setRotate(float angle) {
        this.rotate = angle;
        refresh();
    }

    public void setfirstSweepAngle(float angle) {
        this.firstSweepAngle = angle;
        refresh();
    }

    /** Current value as an angle: the coloured arc and the needle follow it. */
    public void setsecondSweepAngle(float angle) {
        if (angle < 0) {
            angle = 0;
        }
        if (angle > firstSweepAngle && firstSweepAngle > 0) {
            angle = firstSweepAngle;
        }
        this.secondSweepAngle = angle;
        refresh();
    }

    public void setSecondSpinColor(int color) {
        secondPaint.setColor(color);
        refresh();
    }

    private void refresh() {
        invalidate();
        if (pointer != null && pointer != this) {
            pointer.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = firstPaint.getStrokeWidth();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(w / 2f - stroke, h - 2 * stroke);
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + stroke + radius;
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(arcBounds, pointerRotate, firstSweepAngle, false, firstPaint);
        if (secondSweepAngle > 0) {
            canvas.drawArc(arcBounds, pointerRotate, secondSweepAngle, false, secondPaint);
        }
        if (pointer == this) {
            double angle = Math.toRadians(pointerRotate + secondSweepAngle + rotate);
            float len = radius * 0.8f;
            float ex = (float) (cx + len * Math.cos(angle));
            float ey = (float) (cy + len * Math.sin(angle));
            canvas.drawLine(cx, cy, ex, ey, needlePaint);
            canvas.drawCircle(cx, cy, needlePaint.getStrokeWidth() * 2, needlePaint);
        }
    }
}
