/*
 * Fills each row of a RecyclerView with an app name and a Glide-loaded icon, taken by position
 * from AdConfig's static lists, and opens that app's Play Store page when the row is tapped. Rows
 * are inflated from R.layout.aditem and read the lists again on every bind, so the adapter keeps
 * no copy of the data.
 */
package brimelor.hdallfrmtsmooth.creative.Activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import brimelor.hdallfrmtsmooth.creative.R;

/**
 * Lists apps from the parallel AdConfig lists appNames, appIcons and appPackageNames. The count
 * comes from appPackageNames, so the other two must be at least as long or binding throws.
 */
public class AppListAdapter extends RecyclerView.Adapter {

    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only holders from createAppViewHolder.
        bindAppItem((AppViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAppViewHolder(parent, viewType);
    }

    /**
     * This constructor leaves context unset, but bindAppItem uses context for Glide and
     * startActivity, so binding needs the Context constructor.
     */
    public AppListAdapter() {
    }

    public AppListAdapter(Context context) {
        this.context = context;
    }

    public void bindAppItem(final AppViewHolder holder, final int position) {

        holder.nameText.setText(AdConfig.appNames.get(position));
        // A TextView needs the selected state to run a marquee, if the layout gives the name
        // marquee ellipsizing.
        holder.nameText.setSelected(true);

        Glide.with(context)
                .load(AdConfig.appIcons.get(position))
                .into(holder.iconView);

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appLink = AdConfig.appPackageNames.get(position);
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appLink)));
            }
        });

    }

    public AppViewHolder createAppViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.aditem, parent, false);

        return new AppViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return AdConfig.appPackageNames.size();
    }


    public class AppViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private ImageView iconView;
        RelativeLayout itemLayout;

        public AppViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.appName1);
            iconView = (ImageView) itemView.findViewById(R.id.appIcon1);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rel);
        }
    }

}
