package com.drabebex.yunprint.ui.qrcode.views;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

/**
 * 扫描打印机二维码的 ZXing 扫描视图（BGAQRCode 的 ZXingView）。相机、扫描框和识别由 QRCodeView 处理，
 * 识别结果交给 setDelegate 设置的 QRCodeView.Delegate。
 */
public class CustomZxingView extends ZXingView {

    public CustomZxingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomZxingView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }
}
