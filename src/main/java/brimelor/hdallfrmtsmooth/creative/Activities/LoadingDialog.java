package brimelor.hdallfrmtsmooth.creative.Activities;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

/**
 * A small dialog that shows the given spinner drawable while an ad is on its way; show and dismiss
 * come from Dialog.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int drawableRes) {
        super(context);
        ImageView spinner = new ImageView(context);
        spinner.setImageResource(drawableRes);
        setContentView(spinner);
        setCancelable(false);
    }
}
