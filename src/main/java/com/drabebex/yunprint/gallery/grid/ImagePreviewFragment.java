package com.drabebex.yunprint.gallery.grid;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.gallery.ImageSelectionListener;
import com.drabebex.yunprint.gallery.model.ImageBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Pages through images one at a time, with their picked state. The arguments give the images
 * ("datas"), whether they are the whole gallery ("all") and, then, the page to open ("position").
 * Picking goes through the ImageSelectionListener, like the grid.
 */
public class ImagePreviewFragment extends Fragment implements ViewPager.OnPageChangeListener {

	private DisplayImageOptions displayOptions = null;
	private ArrayList<ImageBean> images = new ArrayList<>();
	private boolean all = false;
	private ImageSelectionListener selectionListener = null;
	private ViewPager viewPager = null;
	private TextView indexText = null;
	private ImageView checkIcon = null;
	private PreviewAdapter adapter = null;

	public ImagePreviewFragment() {

	}

	/**
	 * Like the grid, the options are kept in a field only, not in the arguments bundle.
	 */
	public static ImagePreviewFragment newInstance(DisplayImageOptions options) {
		ImagePreviewFragment fragment = new ImagePreviewFragment();
		fragment.displayOptions = options;
		return fragment;
	}

	public void setSelectionListener(ImageSelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	/**
	 * A new gallery list replaces the pages of a preview of all images; a preview of the picked
	 * images keeps its own list. null empties it.
	 */
	public void setImages(ArrayList<ImageBean> list) {
		if (!all && list != null) {
			return;
		}
		images = list == null ? new ArrayList<ImageBean>() : list;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			showPage(viewPager.getCurrentItem());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_image_preview_layout, container, false);
		viewPager = (ViewPager) rootView.findViewById(R.id.image_preview_pager);
		indexText = (TextView) rootView.findViewById(R.id.image_preview_index);
		checkIcon = (ImageView) rootView.findViewById(R.id.image_preview_check);

		int position = 0;
		Bundle arguments = getArguments();
		if (arguments != null) {
			all = arguments.getBoolean("all", false);
			ArrayList<ImageBean> datas = arguments.getParcelableArrayList("datas");
			if (datas != null) {
				images = datas;
			}
			position = arguments.getInt("position", 0);
		}

		adapter = new PreviewAdapter();
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(this);
		if (position > 0 && position < images.size()) {
			viewPager.setCurrentItem(position, false);
		}
		showPage(viewPager.getCurrentItem());

		checkIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleCurrent();
			}
		});
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		viewPager.removeOnPageChangeListener(this);
	}

	private void toggleCurrent() {
		int position = viewPager.getCurrentItem();
		if (selectionListener == null || position >= images.size()) {
			return;
		}
		ImageBean image = images.get(position);
		// the listener decides, as for the grid; a refused change leaves the icon as it was
		if (image.isSelected()) {
			selectionListener.onImageDeselect(image);
		} else {
			selectionListener.onImageSelect(image);
		}
		showPage(position);
	}

	private void showPage(int position) {
		if (position >= images.size()) {
			indexText.setText("");
			checkIcon.setVisibility(View.GONE);
			return;
		}
		indexText.setText((position + 1) + "/" + images.size());
		checkIcon.setVisibility(View.VISIBLE);
		checkIcon.setImageResource(images.get(position).isSelected() ? R.mipmap.album_choice : R.mipmap.album_choice_n);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		showPage(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	private class PreviewAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(container.getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageLoader.getInstance().displayImage("file://" + images.get(position).getPath(), imageView, displayOptions);
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		/**
		 * Pages are rebuilt when the list changes.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
