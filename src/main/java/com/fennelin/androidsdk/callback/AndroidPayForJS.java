/*
 * Page script can call check to learn whether the secure pay service is present, then pay. pay
 * passes the order string to MobileSecurePayer together with the Handler and the
 * HANDLER_RECEIVE_MSG code, so the outcome arrives later as a Handler message rather than as a
 * return value.
 */
package com.fennelin.androidsdk.callback;

import android.app.Activity;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.apserver.fox.util.Lg;
import com.fennelin.androidsdk.ali.MobileSecurePayHelper;
import com.fennelin.androidsdk.ali.MobileSecurePayer;
import com.fennelin.androidsdk.data.Constant;
import com.fennelin.androidsdk.ui.LoadingDialog;

/**
 * 此类负责支付宝sdk调用和处理，接收JS传入的参数，与支付宝交互，处理结果通过Handler返回。
 */
public class AndroidPayForJS {

    private Activity mActivity;
    private Handler mHandler;

    public AndroidPayForJS(Activity activity, Handler mHandler) {
        this.mActivity = activity;
        this.mHandler = mHandler;
    }

    /**
     * 查询终端设备是否存在支付宝安全支付服务
     */
    @JavascriptInterface
    public boolean check() {
        MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(mActivity);
        return mspHelper.detectMobile_sp();
    }

    /**
     * 进行支付
     * 
     * @param ordAndSignInfo
     *            支付宝参数
     * @param redirectUrl
     *            异常或操作未完成时跳转页面
     */
    @JavascriptInterface
    public void pay(String ordAndSignInfo, String redirectUrl) {
        Lg.e("xample", "pay ali");
        check();
        
        
        MobileSecurePayer msp = new MobileSecurePayer();
        // When pay returns true the loading dialog is dismissed here; on false it is left as it
        // is.
        boolean bRet = msp.pay(ordAndSignInfo, mHandler, Constant.HANDLER_RECEIVE_MSG, mActivity, redirectUrl);
        if (bRet) {
            LoadingDialog.dismiss();
        }

    }
}
