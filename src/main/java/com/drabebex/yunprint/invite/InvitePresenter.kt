/*
 * Drives the invite screen: it redeems an invite code and fetches a share link through ApiClient,
 * and shares links to WeChat, WeChat Moments, Weibo, QQ and Qzone through the Umeng ShareAction
 * builder. Network calls run on the IO scheduler and report back on the Android main thread.
 * There, a code that HttpUtils.isSuccess accepts goes to the IInviteView callbacks, and any other
 * code goes to showMessage. Both requests store their Rx handle in the shared subscription field,
 * so each new call replaces the handle that release cancels. obtainShareLink hands the fetched
 * link to the view, and shareToWXC and shareToWeiBo take such a link as a String.
 */
package com.drabebex.yunprint.invite

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.drabebex.yunprint.R
import com.drabebex.yunprint.api.ApiClient
import com.drabebex.yunprint.api.ApiSubscriber
import com.drabebex.yunprint.base.BasePresenter
import com.drabebex.yunprint.model.BaseModel
import com.drabebex.yunprint.model.ShareLinkModel
import com.drabebex.yunprint.ui.person.AgreementActivity
import com.drabebex.yunprint.utils.HttpUtils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import okhttp3.FormBody
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Every share method casts context to Activity, so the presenter must be built with an Activity,
 * or those calls throw ClassCastException.
 */
class InvitePresenter(context:Context,iInviteView: IInviteView):BasePresenter<IInviteView>(context,iInviteView){

    /**
     * Cancels only the request now held in subscription; the safe call makes this do nothing while
     * no request has been started.
     */
    override fun release() {
        subscription?.unsubscribe()
    }

    /**
     *
     * 分享到微信 好友
     *
     */

    fun shareToWx(web: UMWeb){
        // The UMWeb is shared as given, so the caller must already have set its title, description
        // and thumb. Only onResult shows a toast; errors and cancels are only logged.
        ShareAction(context as Activity).withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(object : UMShareListener {
                    override fun onStart(share_media: SHARE_MEDIA) {

                    }

                    override fun onResult(share_media: SHARE_MEDIA) {
                        Log.i(TAG,"share media: "+share_media)
                        Toast.makeText(context,"分享成功",Toast.LENGTH_LONG).show()
                    }

                    override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
                        Log.i(TAG,"on share error: "+throwable.toString())
                    }

                    override fun onCancel(share_media: SHARE_MEDIA) {
                        Log.i(TAG,"on share cancel")
                    }
                })
                .share()
    }

    /**
     * 分享到微信 朋友圈
     */

    fun shareToWXC(shareLink:String){
        // Unlike shareToWx, this builds its own UMWeb and a thumbnail from a fixed remote image,
        // so the caller passes only the link.
        val image = UMImage(context,"http://devapi.sharehost.example/logo.png")
        val web = UMWeb(shareLink)
        // Moments gets no separate description here: the two strings are joined into the title, so
        // a title "A" and a description "B" give "AB".
        web.title=context.getString(R.string.share_title)+context.getString(R.string.share_description)
        web.setThumb(image)
        ShareAction(context as Activity).withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(object : UMShareListener {
                    override fun onStart(share_media: SHARE_MEDIA) {

                    }

                    override fun onResult(share_media: SHARE_MEDIA) {
                        Log.i(TAG,"share media: "+share_media)
                        Toast.makeText(context,"分享成功",Toast.LENGTH_LONG).show()
                    }

                    override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
                        Log.i(TAG,"on share error: "+throwable.toString())
                    }

                    override fun onCancel(share_media: SHARE_MEDIA) {
                        Log.i(TAG,"on share cancel")
                    }
                })
                .share()
    }

    /**
     *
     * 分享到微博
     *
     */

    fun shareToWeiBo(shareLink:String){
        val image = UMImage(context, "http://devapi.sharehost.example/logo.png")
        val web = UMWeb(shareLink)
        // Unlike the Moments share, Weibo receives the title and description as separate fields.
        web.title = context.getString(R.string.share_title)
        web.description=context.getString(R.string.share_description)
        web.setThumb(image)
        // The callback behaves as in the other share methods: a toast on result, and only a log
        // line on error or cancel.
        ShareAction(context as Activity).setPlatform(SHARE_MEDIA.SINA).withMedia(web)
                .setCallback(object : UMShareListener {
                    override fun onStart(share_media: SHARE_MEDIA) {

                    }

                    override fun onResult(share_media: SHARE_MEDIA) {
                        Log.i(TAG,"share media: "+share_media)
                        Toast.makeText(context,"分享成功",Toast.LENGTH_LONG).show()
                    }

                    override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
                        Log.i(TAG,"on share error: "+throwable.toString())
                    }

                    override fun onCancel(share_media: SHARE_MEDIA) {
                        Log.i(TAG,"on share cancel")
                    }
                })
                .share()
    }

    /**
     *
     * 分享到QQ
     *
     */

    fun shareToQQ(web: UMWeb){
        // Shares a UMWeb that the caller has already built to QQ friends, with the same
        // toast-on-success callback.
        ShareAction(context as Activity).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                .setCallback(object : UMShareListener {
                    override fun onStart(share_media: SHARE_MEDIA) {

                    }

                    override fun onResult(share_media: SHARE_MEDIA) {
                        Log.i(TAG,"share media: "+share_media)
                        Toast.makeText(context,"分享成功",Toast.LENGTH_LONG).show()
                    }

                    override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
                        Log.i(TAG,"on share error: "+throwable.toString())
                    }

                    override fun onCancel(share_media: SHARE_MEDIA) {
                        Log.i(TAG,"on share cancel")
                    }
                })
                .share()
    }

    /**
     *
     * 分享到QQ空间
     *
     */

    fun shareToQQZone(web: UMWeb){
        // Same flow as shareToQQ, aimed at Qzone.
        ShareAction(context as Activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(web)
                .setCallback(object : UMShareListener {
                    override fun onStart(share_media: SHARE_MEDIA) {

                    }

                    override fun onResult(share_media: SHARE_MEDIA) {
                        Log.i(TAG,"share media: "+share_media)
                        Toast.makeText(context,"分享成功",Toast.LENGTH_LONG).show()
                    }

                    override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
                        Log.i(TAG,"on share error: "+throwable.toString())
                    }

                    override fun onCancel(share_media: SHARE_MEDIA) {
                        Log.i(TAG,"on share cancel")
                    }
                })
                .share()
    }

    fun inviteCouponExChange(inviteCode:String){
        // The code is posted as the form field inviteCode; an empty string is sent as it is, since
        // nothing here checks it.
        var body=FormBody.Builder()
            .add("inviteCode",inviteCode)
                .build()
        // Storing the handle in subscription lets release cancel this call, and it replaces any
        // request already stored there.
        subscription=ApiClient.getApiService()
                .inviteCouponExChange(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiSubscriber<BaseModel>(false) {
                    override fun onSuccess(model: BaseModel) {
                      // A response that arrives can still report failure through its code. Only an
                      // accepted code reaches inviteCouponExChangeSuccess; otherwise the server's
                      // message is shown.
                      if (HttpUtils.isSuccess(model.code)){
                          iView.inviteCouponExChangeSuccess()
                      }else{
                          iView.showMessage(model.message)
                      }


                    }

                    // Transport errors and failures are left to ApiSubscriber's own handling, and
                    // nothing extra reaches the view.
                    override fun onError(e: Throwable) {
                        super.onError(e)

                    }

                    override fun onFail() {
                        super.onFail()

                    }

                    // Completion needs no action, because onSuccess has already updated the view.
                    override fun onComplete() {

                    }


                })
    }

    /*
    获取分享链接
     */

    fun getShareLink(){
        // Like the invite request, this overwrites subscription, so calling both in a row leaves
        // only this call cancellable by release.
        subscription=ApiClient.getApiService()
                .shareLink()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiSubscriber<ShareLinkModel>(false) {
                    override fun onSuccess(model: ShareLinkModel) {
                    // Same code check as the invite request: a rejected code shows the server
                    // message, and no link is delivered.
                    if (HttpUtils.isSuccess(model.code)){
                        // The link is read from model.data and handed to the view, which can then
                        // pass it to shareToWXC or shareToWeiBo.
                        iView.obtainShareLink(model.data.link)
                    }else{
                        iView.showMessage(model.message)
                    }
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                    }

                    override fun onFail() {
                        super.onFail()
                    }

                    override fun onComplete() {
                    }

                })

    }

    /**
     *
     * 打开邀请协议页面
     *
     */

    fun inviteAgreeMentDev(){
        // Makes no network request; it only opens AgreementActivity with the invite agreement
        // string under the "title" extra.
        var intent=Intent(context,AgreementActivity::class.java)
        intent.putExtra("title",context.getString(R.string.invite_agreement))
        context.startActivity(intent)
    }


}
