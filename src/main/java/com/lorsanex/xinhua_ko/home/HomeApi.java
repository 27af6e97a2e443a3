/*
 * Wraps the home list, search, favorites, detail, browse history, version and channel endpoints as
 * static calls. Each method builds a string-to-string parameter map when the endpoint takes one,
 * and asks the HttpManager singleton's API object for the matching Observable. It then passes that
 * Observable, with the caller's DisposableObserver, to HttpManager.execute. The observer receives
 * the raw ResponseBody, so each caller parses the result itself. The static methods need no
 * instance; the constructor only forwards a CompositeDisposable to BaseModel.
 */
package com.lorsanex.xinhua_ko.home;

import com.lorsanex.xinhua_ko.base.BaseModel;
import com.lorsanex.xinhua_ko.networks.http.HttpManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class HomeApi extends BaseModel {

    /**
     * Hands the disposable container to BaseModel; none of the static request methods below read
     * it.
     */
    public HomeApi(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }




    /**
     * 首页列表
     * @param channelId
     * @param pageNumber
     */
    public static void getHomeList(String channelId, String  pageNumber, DisposableObserver<ResponseBody> observer){
        // Sends channelId and pageNum as given, plus a fixed pageSize of "20", so callers page
        // through the list by changing pageNumber alone.
        Map<String  ,String > params= new HashMap<>();
        params.put("channelId",channelId);
        params.put("pageNum",pageNumber);

        params.put("pageSize","20");

        // The map goes to esHomeList; the request runs through execute, not here.
        Observable<ResponseBody> observable =  HttpManager.getInstance() .getApi().esHomeList(params);

        HttpManager.getInstance().execute(observable,observer);
    }
    /**
     * 首页搜索
     * @param text
     * @param observer
     */
    public static void searchHome(int pageNum, String text, DisposableObserver<ResponseBody> observer){
        // 创建参数
        Map<String  ,String > params= new HashMap<>();
        // Search sends the text under "keyword" and converts the int page to a string, e.g. 2
        // becomes "2"; unlike getHomeList, it sends no page size.
        params.put("keyword",text);
        params.put("pageNum",String.valueOf(pageNum));

        Observable<ResponseBody> observable =  HttpManager.getInstance() .getApi() .getHomeSearchList(params);

        // 封装请求并调度
        HttpManager.getInstance().execute(observable,observer);

    }

    /**
     * 添加收藏
     * @param uuids
     * @param observer
     */
    public static void addCollect( String  uuids, DisposableObserver<ResponseBody> observer){
        // 创建参数
        Map<String  ,String > params= new HashMap<>();
          // Adding a favorite sends its id under the singular key "uuid", while both delete calls
          // below use the key "uuids".
          params.put("uuid",uuids);
        Observable<ResponseBody> observable =  HttpManager.getInstance() .getApi().collectAdd(params);
        HttpManager.getInstance().execute(observable,observer);
    }

    /**
     * 取消收藏
     * @param uuids
     * @param observer
     */
    public static void deleteCollect( String  uuids, DisposableObserver<ResponseBody> observer){
        Map<String  ,String > params= new HashMap<>();
        // Removal goes to collectDelect under "uuids". The value is passed on unchanged, so any
        // joining of several ids must happen in the caller.
        params.put("uuids",uuids);
        Observable<ResponseBody> observable =  HttpManager.getInstance() .getApi().collectDelect(params);
        HttpManager.getInstance().execute(observable,observer);
    }
    /**
     *  我的收藏列表
     * @param pageNum
     * @param observer
     */
    public static void getMyFavoriteList( String pageNum, DisposableObserver<ResponseBody> observer){
        Map<String  ,String > params= new HashMap<>();
        // Favorites paging sends only pageNum, already as a string.
        params.put("pageNum",pageNum);
        Observable<ResponseBody> observable =  HttpManager.getInstance() .getApi().myFavortosListData(params);
        HttpManager.getInstance().execute(observable,observer);
    }

    /**
     * 首页详情
     * @param uuid
     * @param observer
     */
    public static void getHomeDetails2( String  uuid, DisposableObserver<ResponseBody> observer){
        // 创建参数
        Map<String  ,String > params= new HashMap<>();

        // The detail lookup sends the article id under "uuid".
        params.put("uuid",uuid);

        Observable<ResponseBody> observable = HttpManager.getInstance() .getApi().getHomeDetails(params);
        HttpManager.getInstance().execute(observable,observer);

    }
    /**
     * 取消收藏
     * @param uuids
     * @param observer
     */
    public static void deleteCollects( String  uuids, DisposableObserver<ResponseBody> observer){
        Map<String  ,String > params= new HashMap<>();
        // Sends the same request as deleteCollect: the key "uuids" to collectDelect.
        params.put("uuids",uuids);
        Observable<ResponseBody> observable =  HttpManager.getInstance() .getApi().collectDelect(params);
        HttpManager.getInstance().execute(observable,observer);
    }
    /**
     * 检查新版本
     */
    public static void checkVersion( DisposableObserver<ResponseBody> observer){
        // The version check takes no parameters; the observer gets the raw body to parse.
        Observable<ResponseBody> observable =  HttpManager.getInstance() .getApi().getVersionUpdate();
        HttpManager.getInstance().execute(observable,observer);
    }
    /**
     * 获取浏览历史列表
     * @param pageNum
     * @param observer
     */
    public static void getBrowseHistory2(String pageNum,  DisposableObserver<ResponseBody> observer){
        Map<String,String> params=new HashMap<>();
        // History paging sends only pageNum.
        params.put("pageNum",pageNum);
        Observable<ResponseBody> observable = HttpManager.getInstance() .getApi().getBrowseHistory(params);
        HttpManager.getInstance().execute(observable,observer);
    }
    /**
     * 添加浏览历史
     * @param uuid
     * @param observer
     */
    public static void addBrowseHistory(String uuid,  DisposableObserver<ResponseBody> observer){
        Map<String,String> params=new HashMap<>();
        // Records a single viewed article under the key "uuid".
        params.put("uuid",uuid);
        Observable<ResponseBody> observable = HttpManager.getInstance() .getApi().browseHistoryAdd(params);
        HttpManager.getInstance().execute(observable,observer);
    }

    /**
     * 清空浏览历史
     * @param observer
     */
    public static void clearBrowseHistory( DisposableObserver<ResponseBody> observer){

        // Clearing history sends no parameters and no list of ids.
        Observable<ResponseBody> observable = HttpManager.getInstance() .getApi().browseHistoryDelete();
        HttpManager.getInstance().execute(observable,observer);
    }
    /**
     * 描述：获取频道列表
     */
    public static void getChannelList(DisposableObserver<ResponseBody> observer){

        // The channel list request takes no parameters.
        Observable<ResponseBody> observable = HttpManager.getInstance() .getApi().getChanelList();
        HttpManager.getInstance().execute(observable,observer);
    }
}
