/*
 * Shared integer codes for flash mode, automatic or manual capture, single or multiple pages and a
 * three-step state, plus string keys and a title prefix for scanned documents. The codes are plain
 * ints, so callers compare them in switch statements such as those in ScanDocActivity.
 */
package com.drabebex.yunprint.ui.scandoc;

public interface ScanDocConstants {
    int FLASH_MODE_AUTO = 0, FLASH_MODE_ON = 1, FLASH_MODE_OFF = 2;
    int TOKEN_MODE_AUTO = 0, TOKEN_MODE_MANUAL = 1;
    int MODE_SINGLE = 0, MODE_MULTIPLE = 1;
    int STATE_IDLE = 0, STATE_ACTIVE = 1, STATE_DONE = 2;

    String SCAN_DOCUMENT_KEY = "scan_document";
    String SCAN_SIZE_KEY = "scan_size";
    String SCAN_POINT_KEY = "scan_point";
    String CROP_DOCUMENT_KEY = "crop_document";
    String GALLERY_SELECT_URI_KEY = "gallery_select_uri";
    String SRC_FROM_SCAN_KEY = "src_from_scan";
    String DORA_FOLDER_KEY = "dora_folder";
    String FILTER_DOCUMENT_KEY = "filter_document";
    /**
     * Holds the same string as CROP_DOCUMENT_KEY, so both names refer to one key.
     */
    String CROP_DOCUMENT_ALT_KEY = "crop_document";

    String SCAN_DOCUMENT_TITLE_PREFIX = "扫描文档-";

    String TOKEN_AMOUNT_MODE_KEY = "picture_token_amount_mode";
    String TOKEN_COUNT_KEY = "picture_token_count";
}
