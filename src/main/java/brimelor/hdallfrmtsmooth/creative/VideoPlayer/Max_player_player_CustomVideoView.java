package brimelor.hdallfrmtsmooth.creative.VideoPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The player's VideoView: once setDimensions is called it measures to that size (the zoom choices),
 * before that as a plain VideoView.
 */
public class Max_player_player_CustomVideoView extends VideoView {

    private int dimensionWidth;
    private int dimensionHeight;

    public Max_player_player_CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes the view measure to w by h px from the next layout on. */
    public void setDimensions(int w, int h) {
        dimensionWidth = w;
        dimensionHeight = h;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dimensionWidth > 0 && dimensionHeight > 0) {
            setMeasuredDimension(dimensionWidth, dimensionHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
