package com.drabebex.yunprint.rodom.ui

import android.os.Bundle
import com.drabebex.yunprint.rodom.base.BaseKTActivity
import com.drabebex.yunprint.rodom.statistic.PageEvent
import com.drabebex.yunprint.rodom.statistic.sendPageEvent
import org.jetbrains.anko.setContentView

/**
 * Hosts the photo print size screen and reports page open and close events.
 */
class PictureSizeActivity : BaseKTActivity<PictureSizePresenter>(), IPictureSizeView {

    private val pictureSizeUI by lazy { PictureSizeActivityUI() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pictureSizeUI.setContentView(this)
        this.setSupportActionBar(pictureSizeUI.mToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume; onPause sends the matching event with false, so each visit is
        // reported as an open and close pair.
        sendPageEvent(this,PageEvent.PHOTOPRINT)
    }

    override fun onPause() {
        super.onPause()
        sendPageEvent(this,PageEvent.PHOTOPRINT,false)
    }

    override fun initPresenter(): PictureSizePresenter {
        return PictureSizePresenter(this, this)
    }
}
