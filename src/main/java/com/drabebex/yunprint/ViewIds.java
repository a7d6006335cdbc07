package com.drabebex.yunprint;

/**
 * View ids the Kotlin screens look up with findViewById (ViewIds.Id.x), taken from R.id.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final class Id {

        private Id() {
        }

        // rodom/crop/CropActivity
        public static final int crop_view = R.id.crop_view;

        // rodom/scan/filter/PaperFilterActivity
        public static final int next_pic = R.id.next_pic;
        public static final int document = R.id.document;
        public static final int gray_thumbnail = R.id.gray_thumbnail;
        public static final int stronger_thumbnail = R.id.stronger_thumbnail;
        public static final int origin_thumbnail = R.id.origin_thumbnail;
        public static final int back_container = R.id.back_container;
        public static final int gray_thumbnail_container = R.id.gray_thumbnail_container;
        public static final int origin_thumbnail_container = R.id.origin_thumbnail_container;
        public static final int stronger_thumbnail_container = R.id.stronger_thumbnail_container;
        public static final int gray_text = R.id.gray_text;
        public static final int origin_text = R.id.origin_text;
        public static final int strong_text = R.id.strong_text;
        public static final int printing_container = R.id.printing_container;

        // rodom/print/adapter/SelectedPictureAdapter
        public static final int print_picture_item = R.id.print_picture_item;
        public static final int delete_button = R.id.delete_button;
        public static final int add = R.id.add;
        public static final int low_density_hint = R.id.low_density_hint;
    }
}
