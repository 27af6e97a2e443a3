/*
 * Exposes methods that page JavaScript can call through @JavascriptInterface, and turns each call
 * into native work. Most methods take a JSON string and read named fields. They then either route
 * to a browser or detail screen, or pass the values to one of the four listener interfaces. A
 * malformed string or missing key throws JSONException, which is printed, and the call is dropped.
 * If a listener is not set, its calls do nothing after parsing. Android runs these methods on a
 * WebView background thread, not the main thread.
 */
package com.lorsanex.xinhua_ko.web;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.lorsanex.xinhua_ko.feature.navigation.AppDetailParams;
import com.lorsanex.xinhua_ko.feature.navigation.AppDetailRouter;
import com.lorsanex.xinhua_ko.feature.navigation.BrowserParams;
import com.lorsanex.xinhua_ko.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {
    private TouchListener touchListener;
    private ShareListener shareListener;
    private ImageListener imageListener;
    private CommentListener commentListener;

    /**
     * Receives the boolean "flag" from setWebTouch and from canChildScrollUp, in that order of
     * methods.
     */
    public interface TouchListener{
        void onWebTouchChanged(boolean flag);
        void onChildScrollChanged(boolean flag);
    }
    /**
     * Receives comment actions; the reply and popup calls carry the "commentUuid" read from the
     * page's JSON.
     */
    public  interface  CommentListener{
        void onOpenCommentList();
        void onCommentReplyOpened(String commentUuid);
        void onCommentPopup(String commentUuid);
    }
    /**
     * Receives bare share requests, plus the parsed objects from shareItemData, updateAppShareData
     * and setWindowStyle.
     */
    public interface ShareListener{
        void onShareRequested();
        void onAppShareDataUpdated(JSONObject data);
        void onWindowStyleUpdated(JSONObject data);
        void onShareItemData(JSONObject data);
    }
    /**
     * Receives Base64 image payloads from DownloadImg and from ShareImg, the latter with its int
     * type.
     */
    public interface ImageListener{
       void onDownloadImage(String base64);
        void onShareImage(String base64,int type);
    }
    /**
     * All six keys are required: "url" as a string and the five flags as booleans. If any key is
     * missing, e.g. needComment, an exception is thrown before IntentRouter.openBrowser, so no
     * browser opens.
     */
    @JavascriptInterface
    public void openUrl(String data) {

        try {
            JSONObject jsonObject = new JSONObject(data);
            BrowserParams params= new BrowserParams();
                params.setUrl(jsonObject.getString("url"));
                params.setFull(jsonObject.getBoolean("isFull"));
                params.setNeedBack(jsonObject.getBoolean("needBack"));
                params.setNeedShare(jsonObject.getBoolean("needShare"));
                params.setNeedComment(jsonObject.getBoolean("needComment"));
                params.setListeningRedirect(jsonObject.getBoolean("listeningRedirect"));
                IntentRouter.openBrowser(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
       }

    /**
     * Takes no data and only notifies the share listener.
     */
    @JavascriptInterface
    public void share() {

                if(shareListener!=null){
                    shareListener.onShareRequested();
                }


    }


    /**
     * Logs the raw string, then hands the whole parsed object to the listener without reading any
     * keys, so a valid JSON object of any shape gets through.
     */
    @JavascriptInterface
    public void shareItemData(String data) {
        LogUtils.logTag("js-唤起分享",data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            if(shareListener!=null){
                shareListener.onShareItemData( jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void logJs(String data) {

    }
    /**
     * Follows the same parse-and-forward path as shareItemData, but calls onAppShareDataUpdated.
     */
    @JavascriptInterface
    public void updateAppShareData(String data) {


        LogUtils.logTag("js",data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            if(shareListener!=null){
                shareListener.onAppShareDataUpdated( jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
    /**
     * No keys are read here; the parsed style object goes to onWindowStyleUpdated, and the
     * listener reads it.
     */
    @JavascriptInterface
    public void setWindowStyle(String data){
        LogUtils.logTag("setWindowStyle",data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            if(shareListener!=null){
                shareListener.onWindowStyleUpdated( jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Needs all seven keys with matching types: jumpType, type and jumpToComment as ints, isLink
     * as a boolean, and jumpUrl, uuid and starUuid as strings. Any missing key aborts the jump
     * before AppDetailRouter runs.
     */
    @JavascriptInterface
    public void goAppDetail(String data){

        LogUtils.logTag("goAppDetail",data);
        try {
            JSONObject jsonObject = new JSONObject(data);
                AppDetailParams params= new AppDetailParams();
                params.setJumpType(jsonObject.getInt("jumpType"));
                params.setType(jsonObject.getInt("type"));
                params.setLink(jsonObject.getBoolean("isLink"));
                params.setJumpUrl(jsonObject.getString("jumpUrl"));
                params.setUuid(jsonObject.getString("uuid"));
                params.setStarUuid(jsonObject.getString("starUuid"));
                params.setJumpToComment(jsonObject.getInt("jumpToComment"));
                AppDetailRouter.goDetail(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void goAppDetailByUuid(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // "uuid" is read twice, once to log and once to route; if it is missing, the first
            // read throws, so nothing is logged or opened.
            LogUtils.logTag("goAppDetailByUuid",jsonObject.getString("uuid"));
            AppDetailRouter.goDetailByUuid(jsonObject.getString("uuid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
     }

    @JavascriptInterface
    public void goAppLogin(){
      LogUtils.logTag("js","开始登陆");
    }
    @JavascriptInterface
    public void goGovAsk(){
        LogUtils.logTag("js","唤起提问");
    }
    /**
     * 控制webview 触摸
     * */
    @JavascriptInterface
    public void setWebTouch(String data){

        try {
            JSONObject obj=new JSONObject(data);
            if(touchListener!=null){
                touchListener.onWebTouchChanged(obj.getBoolean("flag"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Catches any Exception, not only JSONException, so an error thrown by the listener is also
     * just printed. An empty imgbase64 is logged and dropped before the listener is reached.
     */
    @JavascriptInterface
    public void DownloadImg(String data) {
        try {
            LogUtils.logTag("js图片下载base64",data);
           String imgbase64=new JSONObject(data).getString("imgbase64");
            LogUtils.logTag("js图片下载imgbase64=",imgbase64);
            if (TextUtils.isEmpty(imgbase64)) {
                LogUtils.logTag("js图片下载","文件为空");
                return ;
            }
            if(imageListener!=null){
                imageListener.onDownloadImage(imgbase64);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike DownloadImg, an empty imgbase64 is passed on; both imgbase64 and the int type must be
     * present.
     */
    @JavascriptInterface
    public void ShareImg(String data){

        try {
            LogUtils.logTag("js分享图片",data);
            JSONObject jsonObject= new JSONObject(data);
            String imgbase64=jsonObject.getString("imgbase64");
            int type= jsonObject.getInt("type");

            if(imageListener!=null){
                imageListener.onShareImage(imgbase64,type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no payload and notifies the comment listener if one is set.
     */
    @JavascriptInterface
    public void openCommentList(){
        LogUtils.log("js打开评论列表");
        if(commentListener!=null){
            commentListener.onOpenCommentList();
        }
    }
    /**
     * Extracts only "commentUuid" and forwards it as a request to open the reply list.
     */
    @JavascriptInterface
    public void openCommentReplyList(String data){
        LogUtils.log("js打开评论回复");
        try {
            String commentUuid= new JSONObject(data).getString("commentUuid");
            if(commentListener!=null){
                commentListener.onCommentReplyOpened(commentUuid);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same extraction as openCommentReplyList, but forwards it as a popup request.
     */
    @JavascriptInterface
    public void popUpCommentReply(String data) {
        LogUtils.log("js打开评论弹框");

        try {
            String commentUuid= new JSONObject(data).getString("commentUuid");
            if(commentListener!=null){
                commentListener.onCommentPopup(commentUuid);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes the boolean "flag" to onChildScrollChanged.
     */
    @JavascriptInterface
    public void canChildScrollUp(String data) {
        LogUtils.log("js控制是否可滑动");
        try {
            JSONObject jsonObject = new JSONObject(data);
            if(touchListener!=null){
                touchListener.onChildScrollChanged(jsonObject.getBoolean("flag"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Setters return this so they can be chained, e.g. new
     * JsBridge().setImageListener(a).setShareListener(b).
     */
    public JsBridge setImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
        return this;
    }

    public JsBridge setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
        return this;
    }
}
