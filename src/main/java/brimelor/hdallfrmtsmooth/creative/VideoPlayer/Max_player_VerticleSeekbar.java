package brimelor.hdallfrmtsmooth.creative.VideoPlayer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar laid out, drawn and touched vertically: the bottom is 0, the top is the max. The player uses it
 * as its volume bar.
 */
public class Max_player_VerticleSeekbar extends SeekBar {

    public Max_player_VerticleSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    /** Sets the progress from the touch's height: the bottom edge is 0, the top edge the max. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
        // Lays the thumb out again for the new progress in the rotated frame.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        return true;
    }
}
