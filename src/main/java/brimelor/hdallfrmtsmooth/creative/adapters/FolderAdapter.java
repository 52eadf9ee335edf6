/*
 * Binds a list of FolderItem values to rows showing name, path, video count and size counted in
 * steps of 1024, and tracks which rows are selected. toggleSelection flips one position and
 * redraws that row. getSelectedItems and getSelectedItemCount report the set, and clearSelections
 * empties it and redraws every row. removeItem changes the list that was passed in, not a copy.
 */
package brimelor.hdallfrmtsmooth.creative.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import brimelor.hdallfrmtsmooth.creative.R;
import brimelor.hdallfrmtsmooth.creative.Receivers.Utils.FormatUtils;

/**
 * Rows of folders, each with its name, path, video count and total size. Selection is kept by
 * adapter position; a selected row shows the accent colour.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

    private Context context;
    private List<FolderItem> folders;
    /**
     * Keys are adapter positions; only selected positions are stored, so its size is the selection
     * count.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();

    public FolderAdapter(Context context, List<FolderItem> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new FolderViewHolder(LayoutInflater.from(context).inflate(R.layout.max_player_folder_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        FolderItem folder = folders.get(position);
        holder.nameText.setText(folder.getName());
        holder.pathText.setText(folder.getPath());
        holder.countText.setText(String.format(Locale.US, "%d", folder.getVideoCount()));
        holder.sizeText.setText(FormatUtils.formatSize(folder.getSize(), false));
        // Positions not in the map read as false, so rows that were never toggled stay
        // transparent.
        holder.itemView.setBackgroundColor(selectedItems.get(position, false)
                ? ContextCompat.getColor(context, R.color.colorAccent) : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public void toggleSelection(int position) {
        if (selectedItems.get(position, false)) {
            // Deleting instead of storing false keeps unselected positions out of the map, which
            // getSelectedItemCount and getSelectedItems rely on.
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * The selected positions in ascending order, since SparseBooleanArray keeps its keys sorted.
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    public void clearSelections() {
        selectedItems.clear();
        // Any row may have had its colour changed, so all of them are rebound.
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Items after position move down one place, and notifyItemRemoved animates just this row
        // out.
        folders.remove(position);
        notifyItemRemoved(position);
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView pathText;
        TextView countText;
        TextView sizeText;

        FolderViewHolder(View itemView) {
            super(itemView);
            // Each row's four TextViews are looked up once per holder, not on every bind.
            nameText = (TextView) itemView.findViewById(R.id.folder_name);
            pathText = (TextView) itemView.findViewById(R.id.folder_path);
            countText = (TextView) itemView.findViewById(R.id.total_videos);
            sizeText = (TextView) itemView.findViewById(R.id.size);
        }
    }
}
