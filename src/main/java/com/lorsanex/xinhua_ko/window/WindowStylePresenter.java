/*
 * Holds the on/off state of a web window's share, zan, back, comment and title controls, plus its
 * URL, full-screen and redirect-listening settings. The constructor fills these from a Bundle.
 * applyJsonStyle can later replace four of them from a page's JSON object. notifyWindowStyle and
 * applyJsonStyle push the current flags to a WindowStyleView through onWindowStyleChanged.
 */
package com.lorsanex.xinhua_ko.window;

import android.os.Bundle;

import com.lorsanex.xinhua_ko.base.BasePresenter;
import com.lorsanex.xinhua_ko.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WindowStylePresenter extends BasePresenter<WindowStylePresenter.WindowStyleView> {

    //    页面地址
    private String url="";
    //    分享
    private boolean showShare=true;
    //    评论
    private boolean showComment=false;
    //    返回
    private boolean showBack=false;
    //    标题
    private boolean showTitle=true;
    //    点赞
    private boolean showZan=false;
    //    全屏
    private boolean fullScreen=false;
//    监听跳转



    private boolean listenRedirect=false;

    /**
     * Held for callers through the getter and setter; applyJsonStyle does not store its argument
     * here.
     */
    private JSONObject windowJson;

    public boolean isListenRedirect() {
        return listenRedirect;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public WindowStylePresenter(WindowStyleView view, Bundle bundle) {
        super(view);
        // The bundle must be non-null. A missing "url" key leaves url as the empty string rather
        // than null.
        if( bundle.getString("url")!=null){
            url=bundle.getString("url");

        }
        showShare=bundle.getBoolean("needShare",true);

        showZan=bundle.getBoolean("needZan",false);

        showBack=bundle.getBoolean("needBack",true);
        showComment=bundle.getBoolean("needComment",false);
        showTitle=bundle.getBoolean("needTitle",true);
        // isFull is read only here, so a page's JSON cannot change full screen later through
        // applyJsonStyle.
        fullScreen=bundle.getBoolean("isFull",false);

        listenRedirect=bundle.getBoolean("listeningRedirect",false);
    }

    public String getUrl() {
        return url;
    }

    public JSONObject getWindowJson() {
        return windowJson;
    }

    public void setWindowJson(JSONObject windowJson) {
        this.windowJson = windowJson;
    }

    /**
     * Pushes the five current flags to the view; showTitle and url are not part of this call and
     * are read through their getters.
     */
    public void notifyWindowStyle(){
        if(view!=null){
            view.onWindowStyleChanged(showShare,showZan,showBack,showComment,fullScreen);
        }
    }
    public static interface WindowStyleView{
        void onWindowStyleChanged(boolean share, boolean zan, boolean back, boolean comment,boolean isFullScreen);

    }

    /**
     * Keys are read in the order needShare, needComment, needZan, needBack, and getBoolean throws
     * on the first missing one, so flags read earlier keep their new values. E.g.
     * {"needShare":false,"needComment":true} sets those two, then fails on needZan. The old zan
     * and back values remain, and the catch block still notifies the view with this combined
     * state.
     */
    public void applyJsonStyle(JSONObject data){
        try {
            showShare=data.getBoolean("needShare");
            showComment=data.getBoolean("needComment");
            showZan=data.getBoolean("needZan");
            showBack=data.getBoolean("needBack");
            LogUtils.logTag("window样式","修改");
            if(view!=null){
                view.onWindowStyleChanged(showShare,showZan,showBack,showComment,fullScreen);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.logTag("window样式","修改json解析失败"+data);
            notifyWindowStyle();
        }
    }
}
