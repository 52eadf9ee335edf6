/*
 * A SurfaceView subclass whose two constructors only pass their arguments on to SurfaceView, one
 * for creation in code and one for inflation from XML.
 */
package brimelor.hdallfrmtsmooth.creative.Activities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class Max_player_ResizeSurfaceView extends SurfaceView {


    public Max_player_ResizeSurfaceView(Context context) {

        super(context);

    }

    public Max_player_ResizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
