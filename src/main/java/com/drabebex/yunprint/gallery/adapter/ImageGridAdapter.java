/*
 * Binds a list of ImageBean to grid cells. Each cell shows the file's thumbnail through Universal
 * Image Loader, a check icon, a tinted frame and, when selected, its sortIndex number. Tapping a
 * cell's bottom layout asks the ImageSelectionListener to select or deselect, and the cell redraws
 * itself only if the listener returns true, without notifying the whole adapter. setImages takes
 * over the given list and empties the one it held before.
 */
package com.drabebex.yunprint.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.gallery.ImageSelectionListener;
import com.drabebex.yunprint.gallery.model.ImageBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

    /**
     * Null until setImages is called; getCount then reports 0.
     */
    private ArrayList<ImageBean> images = null;
    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions = null;
    private ImageSelectionListener selectionListener = null;

    public ImageGridAdapter(Context context, DisplayImageOptions displayOptions) {
        inflater = LayoutInflater.from(context);
        this.displayOptions = displayOptions;
    }

    @Override
    public int getCount() {
        if (images == null) {
            return 0;
        }
        return images.size();
    }

    public ImageBean getImage(int position) {
        return images.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getImage(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list changes.
        return position;
    }

    public void setImages(ArrayList<ImageBean> images) {
        // The old list object is emptied, which any other holder of that same object also sees.
        if (this.images != null) {
            this.images.clear();
            this.images = null;
        }
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // A new cell is inflated once and its child views are cached in the tag; recycled cells
        // reuse them.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.image_grid_item, null);
            viewHolder = new ViewHolder();
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.imgQueue);
            viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.cb_select_tag);
            viewHolder.selectedFrame = convertView.findViewById(R.id.v_selected_frame);
            viewHolder.indexText = (TextView) convertView.findViewById(R.id.index_tv);
            viewHolder.bottomLayout = (RelativeLayout) convertView.findViewById(R.id.right_bottom_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        try {
            ImageLoader.getInstance().displayImage("file://" + images.get(position).getPath(), viewHolder.thumbnail, displayOptions);
            // Both branches set the icon, number and frame, so a recycled cell never keeps a
            // previous image's state.
            if(images.get(position).isSelected()){

                viewHolder.checkIcon.setImageResource(R.mipmap.album_choice);
                viewHolder.indexText.setVisibility(View.VISIBLE);
                viewHolder.indexText.setText(String.valueOf(images.get(position).getSortIndex()));
                viewHolder.selectedFrame.setBackgroundResource(R.color.image_selected_color);
            }else{

                viewHolder.indexText.setVisibility(View.INVISIBLE);
                viewHolder.checkIcon.setImageResource(R.mipmap.album_choice_n);
                viewHolder.selectedFrame.setBackgroundResource(R.color.transparent);
            }
            // A fresh listener per bind captures the current position, so a recycled cell acts on
            // the image it now shows.
            viewHolder.bottomLayout.setOnClickListener(new SelectClickListener(position));

        } catch (Exception e) {
            // Any binding error is printed and the cell is returned as bound so far.
            e.printStackTrace();
        }

        return convertView;

    }

    public void clearImages() {
        // Empties the held list object itself, not a copy.
        images.clear();
        notifyDataSetChanged();
    }


    public void setSelectionListener(ImageSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Caches a cell's child views so getView avoids repeated lookups.
     */
    public class ViewHolder {
        ImageView thumbnail;
        ImageView checkIcon;
        View selectedFrame;
        RelativeLayout bottomLayout;
        TextView indexText;
    }

    /**
     * Toggles the selection of the image at the given position through the listener.
     */
    private class SelectClickListener implements View.OnClickListener{
        private int position=-1;
        public SelectClickListener(int position){
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            if(selectionListener==null){
                return;
            }
            // Depends on the bottom layout's child order: child 0 is the check icon and child 1
            // the index text.
            RelativeLayout layout = (RelativeLayout) v;
            TextView indexText = (TextView) layout.getChildAt(1);
            ImageView checkIcon = (ImageView) layout.getChildAt(0);
            ImageBean bean = getImage(position);
            View frame = null;
            // The tint goes on the bottom layout's parent, when it has a ViewGroup parent.
            if(v.getParent() instanceof ViewGroup){
                frame = (View) v.getParent();
            }
            if (bean.isSelected()) {
                // A refused deselection keeps the cell looking selected.
                boolean canDeselect = selectionListener.onImageDeselect(getImage(position));
                if (!canDeselect) {
                    return;
                }
                checkIcon.setImageResource(R.mipmap.album_choice_n);
                indexText.setVisibility(View.INVISIBLE);
                if (frame != null) {
                    frame.setBackgroundResource(R.color.transparent);
                }
            } else {
                boolean canSelected = selectionListener.onImageSelect(getImage(position));
                if (!canSelected) {
                    return;
                }
                checkIcon.setImageResource(R.mipmap.album_choice);
                indexText.setVisibility(View.VISIBLE);
                // Reads the sortIndex the listener has just assigned, so the third pick shows 3.
                indexText.setText(getImage(position).getSortIndex()+"");
                if (frame != null) {
                    frame.setBackgroundResource(R.color.image_selected_color);
                }
            }
        }
    }
}
