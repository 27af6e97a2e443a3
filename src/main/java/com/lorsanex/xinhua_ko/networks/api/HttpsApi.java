/*
 * Declares the backend's HTTP endpoints as a Retrofit interface: each method maps to one POST
 * request and yields the raw response body as an RxJava 2 Observable. Most requests pass their
 * parameters as a Map that becomes URL query parameters, and several send no parameters at all.
 * getDataForBean instead sends a serialized request object to a URL chosen by the caller, while
 * the feedback overload and changeAvater upload multipart files. Nothing is sent until the
 * Observable is subscribed, and callers parse the ResponseBody themselves.
 */
package com.lorsanex.xinhua_ko.networks.api;

import com.lorsanex.xinhua_ko.bean.DouBanMovieRequest;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation at runtime from these annotations. Paths starting with / are
 * resolved from the host of the base URL, so any path segment in that URL is dropped for them.
 * QueryMap entries are URL-encoded into the query string even though the method is POST, and a
 * null key or value makes Retrofit throw IllegalArgumentException when the call is built. Each
 * subscription runs a new HTTP call, and the returned ResponseBody must be read or closed to
 * release its connection.
 */
public interface HttpsApi {

    //获取首页拥有的全部频道页
    @POST("/ko/1.0/channel/list")
    Observable<ResponseBody> getChanelList();

    /**
     * 版本更新检测
     */
    @POST("/ko/1.0/app/version")
    Observable<ResponseBody> getVersionUpdate();

    /**
     * 搜索接口
     */
    @POST
    Observable<ResponseBody> getDataForBean(@Url String url, @Body DouBanMovieRequest requestBody);

    /**
     * 首页
     */
    @POST("/1.0/home/index3")
    Observable<ResponseBody> getNewsData(@QueryMap Map<String, String> map);

    /**
     * 首页 --tab切换接口
     */
    @POST("/1.0/home/index2/channel")
    Observable<ResponseBody> getHomeTabsData();

    /**
     * 首页 --tab切换接口
     */
    @POST("/1.0/home/index2")
    Observable<ResponseBody> getHomeData(@QueryMap Map<String, String> map);

    /**
     * 推荐频道新增接口
     */
    @POST("/1.0/home/index2/recommend")
    Observable<ResponseBody> getRecommend(@QueryMap Map<String, String> map);

    /**
     * 刷新频道接口
     */
    @POST("/1.0/home/top10")
    Observable<ResponseBody> getHomeTopTenData(@QueryMap Map<String, String> map);


    //获取首页 搜索接口
    @POST("/1.0/article/search/keyword")
    Observable<ResponseBody> searchKeyword();

    //搜索结果列表
    @POST("/1.0/article/search/home")
    Observable<ResponseBody> getSearchHome(@QueryMap Map<String, String> map);

    /**
     * 文章详情接口
     */
    @POST("/1.0/article/detail2")
    Observable<ResponseBody> getArticleDetail(@QueryMap Map<String, String> map);

    /**
     * 订阅接口
     */
    @POST("/1.0/article/subscribe")
    Observable<ResponseBody> subscribe(@QueryMap Map<String, String> map);

    /**
     * 取消订阅接口
     */
    @POST("/1.0/article/subscribe/cancle ")
    Observable<ResponseBody> unsubscribe(@QueryMap Map<String, String> map);

    /**
     * 关注-（订阅频道的文章列表）接口
     *文章类型包括普通文章，视频以及音频
     */
    @POST("/1.0/article/subscribe/list")
    Observable<ResponseBody> getFollowData(@QueryMap Map<String, String> map);

    /**
     * 登录接口
     */
    @POST("/1.0/login/third")
    Observable<ResponseBody> loginThird(@QueryMap Map<String, String> map);


    //跳转接口
    @POST("/1.0/push/jump")
    Observable<ResponseBody> pushJump(@QueryMap Map<String, String> map);

    //用户信息接口
    @POST("/1.0/user/info")
    Observable<ResponseBody> userInf();

    //订阅听闻新闻
    @POST("/1.0/personal/subscribe/tingwen")
    Observable<ResponseBody> subscribeTingwen(@QueryMap Map<String, String> map);

    //个人中心 -- 视频播放记录
    @POST("/1.0/article/video/list")
    Observable<ResponseBody> getVideList(@QueryMap Map<String, String> map);

    //谁要证情
    @POST("/1.0/personal/zhengqing/request")
    Observable<ResponseBody> personalZqRequest(@QueryMap Map<String, String> map);

    //查询我要证情
    @POST("/1.0/personal/zhengqing/subscribe")
    Observable<ResponseBody> personalZqSubscribe(@QueryMap Map<String, String> map);

    //删除我要证情
    @POST("/1.0/personal/zhengqing/delete")
    Observable<ResponseBody> deleteZhengqing(@QueryMap Map<String, String> map);

    //点赞评论
    @POST("/1.0/personal/comment")
    Observable<ResponseBody> personalComment(@QueryMap Map<String, String> map);

    //点赞赞美
    @POST("/1.0/personal/zan")
    Observable<ResponseBody> personalZan(@QueryMap Map<String, String> map);
    //点赞赞取消
    @POST("/1.0/personal/zan/delete")
    Observable<ResponseBody> zanDelete(@QueryMap Map<String, String> map);
    //赞美删除
    @POST("/1.0/article/comment/delete")
    Observable<ResponseBody> commentDelete(@QueryMap Map<String, String> map);

    //意见反馈
    @POST("/1.0/user/feedback")
    Observable<ResponseBody> feedBack(@QueryMap Map<String, String> map);

    //意见反馈上传附件
    @POST("/1.0/user/feedback")
    @Multipart
    Observable<ResponseBody> feedBack(@QueryMap Map<String, String> map, @Part List<MultipartBody.Part> file);

    //预约直播
    @POST("/1.0/user/member/appoint")
    Observable<ResponseBody> appoint(@QueryMap Map<String, String> map);
    /**
     * Same pattern as appoint: the map becomes the query string of a POST under /1.0/user/member,
     * and the raw body comes back for the caller to parse.
     */
    @POST("/1.0/user/member/watch")
    Observable<ResponseBody> watch(@QueryMap Map<String, String> map);
    /**
     * Another member action whose parameters travel entirely in the map, since no request body is
     * declared.
     */
    @POST("/1.0/user/member/paid")
    Observable<ResponseBody> paid(@QueryMap Map<String, String> map);
    /**
     * Takes no parameters, so the request goes out as a POST with an empty body and no query
     * string.
     */
    @POST(" /1.0/user/member")
    Observable<ResponseBody> member();

    /**
     * Comment list request; any article or paging identifiers have to be placed in the map by the
     * caller.
     */
    @POST("/1.0/article/comment/list")
    Observable<ResponseBody> getLiveCommentList(@QueryMap Map<String, String> map);

    //更改性别（1-男，2-女）
    @POST("/1.0/user/change/sex")
    Observable<ResponseBody> changeSex(@QueryMap Map<String, String> map);

    //更换绑定手机号
    @POST("/1.0/user/change/phone")
    Observable<ResponseBody> changeBindingPhone(@QueryMap Map<String, String> map);

    //更换昵称
    @POST("/1.0/user/change/nickName")
    Observable<ResponseBody> changeNickName(@QueryMap Map<String, String> map);

    //上传头像
    @Multipart
    @POST("/1.0/user/change/avatar")
    Observable<ResponseBody> changeAvater(@Part MultipartBody.Part file);

    //首页推荐（热点）
    @POST("/1.0/home/living/list")
    Observable<ResponseBody> getLiveList(@QueryMap Map<String, String> map);

    /**
     * ES order  我的收藏列表
     */
    @POST("/ko/1.0/article/collect/list")
    Observable<ResponseBody> myFavortosListData(@QueryMap Map<String, String> map);

    /**
     * ES Home 添加收藏
     */
    @POST("/ko/1.0/article/collect/add")
    Observable<ResponseBody> collectAdd(@QueryMap Map<String, String> map);

    /**
     * ES Home 移除收藏
     */
    @POST("/ko/1.0/article/collect/delete")
    Observable<ResponseBody> collectDelect(@QueryMap Map<String, String> map);

    /**
     * ES Home 首页列表
     */
    @POST("/ko/1.0/article/list")
    Observable<ResponseBody> esHomeList(@QueryMap Map<String, String> map);

    /**
     * ES Home 首页浏览记录
     */
    @POST("ko/1.0/article/browse/list")
    Observable<ResponseBody> getBrowseHistory(@QueryMap Map<String, String> map);

    /**
     * ES Home 首页清空历史浏览记录
     */
    @POST("/ko/1.0/article/browse/delete")
    Observable<ResponseBody> browseHistoryDelete();

    /**
     * ES Home 增加历史浏览记录
     */
    @POST("/ko/1.0/article/browse/add")
    Observable<ResponseBody> browseHistoryAdd(@QueryMap Map<String, String> map);

    /**
     * ES Home 详情接口
     */
    @POST("/ko/1.0/article/detail")
    Observable<ResponseBody> getHomeDetails(@QueryMap Map<String, String> map);
    /**
     * 首页搜索接口
     */
    @POST("/ko/1.0/article/search")
    Observable<ResponseBody> getHomeSearchList(@QueryMap Map<String, String> map);

    //搜索热词
    @POST("/1.0/article/search/hotword")
    Observable<ResponseBody> gethotword();


    //用户其他信息（用户心愿---爱好）
    @POST("/1.0/user/hobby/list")
    Observable<ResponseBody> hobbyList();



    //暂存接口，新用户没有指定信息就设置为暂存
    @POST("/1.0/user/temp/update")
    Observable<ResponseBody> tempUpdate();


    //搜索页signle的最新一期收听榜单点击每一项置顶接口
    @POST("/1.0/article/search/video")
    Observable<ResponseBody> getSercheVideoList(@QueryMap Map<String, String> map);


    /**
     * Query-map POST that shares the zhishi segment with getSearchKnowList and
     * getKnowMoreVideoList; the response is returned unparsed.
     */
    @POST("/1.0/article/zhishi/list")
    Observable<ResponseBody> getKnowVideoList(@QueryMap Map<String, String> map);

    /**
     * Search request under /1.0/article/search; map values containing spaces or non-ASCII text are
     * percent-encoded by Retrofit before sending.
     */
    @POST("/1.0/article/search/zhishi")
    Observable<ResponseBody> getSearchKnowList(@QueryMap Map<String, String> map);

    //会员中心--权益
    @POST("/1.0/vip/interests")
    Observable<ResponseBody> getVipEquity();

    //稍后接口
    @POST("/1.0/personal/payLive")
    Observable<ResponseBody> getFufeiLives();


    //发布新闻/直播下```````````````````````````````````````````````````````````

    //发布新闻/直播详情
    @POST("/1.0/article/detail2")
    Observable<ResponseBody> getPreLiveDetails(@QueryMap Map<String, String> map);

    /**
     * 直播/会议 - 付费会议
     */
    @POST("/1.0/article/living/payDetail")
    Observable<ResponseBody> getPreLivePayDetails(@QueryMap Map<String, String> map);


    //发布会议价格
    @POST("/1.0/article/living/price")
    Observable<ResponseBody> healthPrice(@QueryMap Map<String, String> map);

    //发布新闻/直播，新闻发布会列表
    @POST("/1.0/article/living/noticeList")
    Observable<ResponseBody> getPreviewLiveList(@QueryMap Map<String, String> map);

    //发布新闻/直播 加入问答
    @POST("/1.0/article/living/ask")
    Observable<ResponseBody> articleLiveAsk(@QueryMap Map<String, String> map);

    //发布新闻/直播 问答列表
    @POST("/1.0/article/living/questList")
    Observable<ResponseBody> getPayLiveQuestionList(@QueryMap Map<String, String> map);

    //发布新闻/直播下```````````````````````````````````````````````````````````


    //视频频道---知识视频-----------------------------开始
    @POST("/1.0/article/zhishi/channel")
    Observable<ResponseBody> getKnowMoreVideoList(@QueryMap Map<String, String> map);
    //视频频道---知识视频-----------------------------结束

}
