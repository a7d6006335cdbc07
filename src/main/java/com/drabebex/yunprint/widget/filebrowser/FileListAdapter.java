/*
 * ListView adapter that draws each FileItem as a row with icon, name, size and modified time. It
 * reads the caller's list directly, so the owner changes that list and then calls
 * notifyDataSetChanged.
 */
package com.drabebex.yunprint.widget.filebrowser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabebex.yunprint.R;

import java.util.List;

public class FileListAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private List<FileItem> items;

    /**
     * Caches a row's child views in the row's tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView nameView;
        ImageView iconView;
        TextView sizeView;
        TextView timeView;
    }

    public FileListAdapter(Context context, List<FileItem> list) {
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when the list is reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        ViewHolder holder;
        // A null convertview means no recycled row is available; a new row is inflated and its
        // holder stored as the tag, which the else branch reads back.
        if (convertview == null) {
            convertview = inflater.inflate(R.layout.file_item, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertview.findViewById(R.id.file_name);
            holder.iconView = (ImageView) convertview.findViewById(R.id.file_icon);
            holder.sizeView = (TextView) convertview.findViewById(R.id.file_size);
            holder.timeView = (TextView) convertview.findViewById(R.id.file_time);
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }
        FileItem item = items.get(position);
        holder.nameView.setText(item.name);
        holder.iconView.setImageResource(item.getIconRes());
        holder.sizeView.setText(item.sizeText);
        holder.timeView.setText(item.modifiedTime);
        return convertview;
    }

}
