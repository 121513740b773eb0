/*
 * Lets page script close the native view: closeWindow posts a HANDLER_CLOSE_VIEW message to the
 * supplied Handler, and that Handler's thread does the closing.
 */
package com.fennelin.androidsdk.callback;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.fennelin.androidsdk.data.Constant;

public class AndroidCloseForJS {
    private Handler mHandler;

    public AndroidCloseForJS(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * 点关闭按钮
     */
    @JavascriptInterface
    public void closeWindow() {
        Message msg = mHandler.obtainMessage();
        msg.what = Constant.HANDLER_CLOSE_VIEW;
        msg.sendToTarget();
    }
}
