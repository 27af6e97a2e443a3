/*
 * Turns the result of an RxJava HTTP stream into calls on a ResultCallback. onNext reads the raw
 * body as UTF-8 JSON and routes on its "code" field. onError maps the exception type, and for HTTP
 * errors the status code, to a fault message. With showProgressDialog set, the shared loading
 * dialog is shown in onStart and dismissed on completion or on error.
 */
package com.lorsanex.xinhua_ko.networks.http;

import com.lorsanex.xinhua_ko.utils.LoadingDialogManager;
import com.lorsanex.xinhua_ko.utils.LogUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

public class CallbackSubscriber extends io.reactivex.observers.DisposableObserver {
    /**
     * Left false by the one-argument constructor, in which case the loading dialog is never
     * touched.
     */
    private boolean showProgressDialog = false;

    @Override
    public void onNext(Object o) {
        // The stream must emit ResponseBody; any other item type fails this cast.
        handleResponse((ResponseBody) o);
    }

    private ResultCallback callback;

    public CallbackSubscriber(ResultCallback callback) {
        this.callback = callback;
    }

    public CallbackSubscriber(ResultCallback callback, boolean showProgressDialog){
        this.callback = callback;
        this.showProgressDialog = showProgressDialog;
    }

    private void showProgress(){
        if(showProgressDialog){
            LoadingDialogManager.getInstance().showProgress();
        }
    }

    private void dismissProgress(){
        if(showProgressDialog){
            LoadingDialogManager.getInstance().dismissProgress();
        }
    }

    /**
     * DisposableObserver calls onStart once on subscription, before any item arrives, so the
     * dialog appears before the response is handled.
     */
    @Override
    protected void onStart() {
        showProgress();
    }

    @Override
    public void onComplete() {
        dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        // SocketTimeoutException and ConnectException are sent the same fixed text; each other
        // listed type has its own fixed text.
        try {
            if (e instanceof SocketTimeoutException) {
                callback.onFault("\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6");
            } else if (e instanceof ConnectException) {
                callback.onFault("\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6");
            } else if (e instanceof SSLHandshakeException) {
                callback.onFault("\u5b89\u5168\u8bc1\u4e66\u5f02\u5e38");
            } else if (e instanceof HttpException) {
                HttpException httpException = (HttpException) e;
                int code = httpException.code();
                // Only 504 and 404 get dedicated messages; any other status, such as 500, gets the
                // generic failure text.
                if (code == 504) {
                    callback.onFault("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001");
                } else if (code == 404) {
                    callback.onFault("\u8bf7\u6c42\u7684\u5730\u5740\u4e0d\u5b58\u5728");
                } else {
                    callback.onFault("\u8bf7\u6c42\u5931\u8d25");
                }
            } else if (e instanceof UnknownHostException) {
                callback.onFault("\u57df\u540d\u89e3\u6790\u5931\u8d25");
            } else {
                // Unlisted exceptions pass their own message on with an "error:" prefix.
                callback.onFault("error:" + e.getMessage());
            }
        }catch (Exception e2){
            // If the callback itself throws, the exception is caught here so that the finally
            // block still runs.
            e2.printStackTrace();
        }finally {
            // An error ends the stream without onComplete, so dismissing the dialog here is the
            // only place it closes on failure.
            LogUtils.logError("OnSuccessAndFaultSub", "error:" + e.getMessage());
            dismissProgress();
        }
    }

    public void handleResponse(ResponseBody response){
        try {
            // bytes() reads the entire body into memory and consumes it, so the body cannot be
            // read again afterwards.
            String tmpString = new String(response.bytes(), "utf-8");

            LogUtils.logError("result", tmpString);
            JSONObject jsonObject = new JSONObject(tmpString);
            // getInt throws when "code" is missing or not numeric, which sends the response to the
            // catch block as an "error:" fault.
            int code = jsonObject.getInt("code");
            // Codes 200 and 202 count as success and 201 gets a fixed fault string. Any other code
            // needs a "msg" field; an answer that can't be read is a fault.
            if (code == 200) {
                callback.onSuccess(tmpString);
            } else if(code == 201){
                callback.onFault("xiaxiangaojian");
            } else if(code == 202){
                callback.onSuccess(tmpString);
            } else {
                String errorMsg = jsonObject.getString("msg");
                callback.onFault(errorMsg);
                LogUtils.logError("OnSuccessAndFaultSub", "errorMsg: " + errorMsg);
            }
        }catch (Exception e){
            e.printStackTrace();
            // Covers unreadable bodies, invalid JSON such as an HTML error page, and exceptions
            // thrown by onSuccess or onFault themselves.
            callback.onFault("error:" + e.getMessage());
        }
    }
}
