package com.drabebex.yunprint

import com.drabebex.yunprint.model.FileListModelGxy

/** A file record that the web page hands to the "dora" bridge's print(): the same shape as a cloud file list entry. */
typealias WebPrintModel = FileListModelGxy.DataBean
