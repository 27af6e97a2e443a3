/*
 * Sends requests through ChannelIdPresenter and HttpManager to the server from
 * TestSupport.backend. It also feeds CallbackSubscriber answers and failures directly to see what
 * each becomes. Every callback appends to results in arrival order, so one list can be compared
 * against the expected successes and messages together.
 */
package com.lorsanex.xinhua_ko.networks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.lorsanex.xinhua_ko.TestSupport;
import com.lorsanex.xinhua_ko.bean.ChannelIdBean;
import com.lorsanex.xinhua_ko.bean.DouBanMovieRequest;
import com.lorsanex.xinhua_ko.callback.ChannelCallback;
import com.lorsanex.xinhua_ko.networks.http.CallbackSubscriber;
import com.lorsanex.xinhua_ko.networks.http.HttpManager;
import com.lorsanex.xinhua_ko.networks.http.ResultCallback;
import com.lorsanex.xinhua_ko.window.ChannelIdPresenter;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Requests through HttpManager and CallbackSubscriber, and how CallbackSubscriber maps answers and failures.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {
    /**
     * Holds both parsed answers and message strings, in the order the callbacks fire.
     */
    private final List<Object> results = new ArrayList<>();

    /**
     * Loads channels through the presenter and returns as soon as either callback has added its
     * first result.
     */
    private void loadChannels() {
        TestSupport.backend();
        new ChannelIdPresenter(new ChannelCallback() {
            @Override
            public void onChannelsLoaded(ChannelIdBean response) {
                results.add(response);
            }

            @Override
            public void onChannelsError(String msg) {
                results.add(msg);
            }
        }).loadChannelIds();
        TestSupport.idleUntil(() -> !results.isEmpty());
    }

    /**
     * Successes are recorded as "ok " followed by the raw answer text, so they can be told apart
     * from fault messages.
     */
    private CallbackSubscriber subscriber() {
        return new CallbackSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                results.add("ok " + data);
            }

            @Override
            public void onFault(String errorMsg) {
                results.add(errorMsg);
            }
        });
    }

    /**
     * A retrofit HttpException carrying the given status and an empty body, as a failed call would
     * raise.
     */
    private static HttpException httpError(int code) {
        return new HttpException(Response.error(code, ResponseBody.create(null, "")));
    }

    @Test
    public void channelListReachesPresenterView() {
        loadChannels();
        List<ChannelIdBean.DataBean> channels = ((ChannelIdBean) results.get(0)).getData();
        // The server lists six channels; the sixth carries the name checked below.
        assertEquals(6, channels.size());
        assertEquals("영상", channels.get(5).getName());
    }

    @Test
    public void requestWithBodyIsSentToTheGivenUrl() {
        String url = TestSupport.backend() + "ko/1.0/app/version";
        // Sends a request object as the body to a full URL rather than a path. The answer passes
        // through the same subscriber as the presenter's requests.
        HttpManager.getInstance().execute(HttpManager.getInstance().getApi().getDataForBean(url, new DouBanMovieRequest()), subscriber());
        TestSupport.idleUntil(() -> !results.isEmpty());
        assertTrue(results.get(0).toString().startsWith("ok {\"code\":200"));
    }

    @Test
    public void offlineRequestFailsWithNetworkMessage() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the presenter must report exactly one network message and
        // nothing else.
        shadowOf(manager).setActiveNetworkInfo(null);
        loadChannels();
        assertEquals(List.of("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001"), results);
    }

    @Test
    public void answerCodesMapToSuccessOrFault() {
        // Codes 200 and 202 succeed with the raw text. Code 201 yields a fixed message whatever
        // its msg says. Code 500 passes its own msg on.
        for (String json : new String[]{"{\"code\":200}", "{\"code\":202}", "{\"code\":201,\"msg\":\"m\"}", "{\"code\":500,\"msg\":\"busy\"}"}) {
            subscriber().onNext(ResponseBody.create(null, json));
        }
        assertEquals(List.of("ok {\"code\":200}", "ok {\"code\":202}", "xiaxiangaojian", "busy"), results);
    }

    @Test
    public void failuresMapToMessages() {
        // Status 404 and 500 give different messages. A refused connection and a timeout give the
        // same message.
        for (Throwable failure : new Throwable[]{httpError(404), httpError(500), new ConnectException("refused"), new SocketTimeoutException("timeout")}) {
            subscriber().onError(failure);
        }
        assertEquals(List.of("\u8bf7\u6c42\u7684\u5730\u5740\u4e0d\u5b58\u5728", "\u8bf7\u6c42\u5931\u8d25", "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6", "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6"), results);
    }
}
