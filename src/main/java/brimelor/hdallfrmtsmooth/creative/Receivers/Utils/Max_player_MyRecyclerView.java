/*
 * Adds nothing to RecyclerView but the two-argument constructor that layout inflation calls with
 * the XML attributes.
 */
package brimelor.hdallfrmtsmooth.creative.Receivers.Utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView the folder list's layout names.
 */
public class Max_player_MyRecyclerView extends RecyclerView {

    public Max_player_MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
