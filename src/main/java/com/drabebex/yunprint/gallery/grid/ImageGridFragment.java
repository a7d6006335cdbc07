/*
 * Shows a list of ImageBean items in a GridView through ImageGridAdapter and passes each cell tap
 * to a caller-supplied listener as a position. Callers build it with newInstance, which stores the
 * display options and directory on the instance, then set images and listeners. onCreateView hands
 * the options, the listener and the current list to a fresh adapter. setImages can run before or
 * after the view exists: before, the list waits in a field; after, it goes straight to the
 * adapter. Image loading pauses while the grid scrolls or is flung.
 */
package com.drabebex.yunprint.gallery.grid;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.gallery.ImageSelectionListener;
import com.drabebex.yunprint.gallery.adapter.ImageGridAdapter;
import com.drabebex.yunprint.gallery.model.ImageBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ImageGridFragment extends Fragment implements AdapterView.OnItemClickListener {

	private GridView gridView = null;
	private ImageGridAdapter adapter = null;
	private DisplayImageOptions displayOptions = null;
	private ArrayList<ImageBean> images = null;
	private String directory;
	private Uri imageUri;

	/**
	 * Works only after onCreateView has created the adapter, because adapter is null until then.
	 */
	public void refresh() {
		adapter.notifyDataSetChanged(); 
		
	}
	
	private ImageClickListener itemClickListener = null;

	private DirectoryListener directoryListener;
	
	public void setDirectoryListener(DirectoryListener directoryListener) {
		this.directoryListener = directoryListener;
	}
	
	public ImageGridFragment() {

	}

	public static ImageGridFragment newInstance(DisplayImageOptions options, String directory) {
		ImageGridFragment gridFragment = new ImageGridFragment();
		gridFragment.setDisplayOptions(options);
		gridFragment.setDirectory(directory);
		return gridFragment;
	}
	
	private void setDisplayOptions(DisplayImageOptions displayOptions) {
		this.displayOptions = displayOptions;
	}

	/**
	 * The list held before is emptied before the field is replaced, so anything else holding that
	 * same list object sees it cleared.
	 */
	public void setImages(ArrayList<ImageBean> images) {
		if (this.images != null) {
			this.images.clear();
			this.images = null;
		}
		
		this.images = images; 
		// Before the view exists adapter is null, and onCreateView picks the list up from the
		// field instead.
		if (adapter != null) {
			adapter.setImages(this.images);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_image_grid_layout, null);
		gridView = (GridView) rootView.findViewById(R.id.gridGallery);
		gridView.setVerticalScrollBarEnabled(false);
		adapter = new ImageGridAdapter(getActivity(), displayOptions);
		// The adapter receives the listener only here. setItemClickListener must therefore be
		// called before the view is created for the adapter to see it; a later call reaches only
		// onItemClick.
		adapter.setSelectionListener(itemClickListener);
		adapter.setImages(images);

		// pause image loading while the grid is scrolled or flung
		com.nostra13.universalimageloader.core.listener.PauseOnScrollListener listener = new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), true, true);
		gridView.setOnScrollListener(listener);

		gridView.setOnItemClickListener(this);
		gridView.setAdapter(adapter);
		
		return rootView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (itemClickListener != null) {
			itemClickListener.onImageClick(position);
		}

    }
	
	
	
	public interface ImageClickListener extends ImageSelectionListener {
		public void onImageClick(int position);
	}
	
	public interface DirectoryListener {
		public void onDirectorySelected(String directoryName);
	}
	
	public void setItemClickListener(ImageClickListener listener) {
		this.itemClickListener = listener;
	}
	
	public String getDirectory() {
		return directory;
	}

	public void setDirectory(String directory) {
		this.directory = directory;
	}

}
