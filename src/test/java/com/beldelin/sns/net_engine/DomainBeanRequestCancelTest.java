/*
 * Checks that a domain-bean request's answer reaches its listener even after the caller drops the
 * handle and the garbage collector runs, and that the answer never arrives once the handle is
 * cancelled. The helper sends a feed log and polls the shared test server until it has seen that
 * request id. It then waits so the answer is queued on the main looper. The test either collects
 * garbage or cancels, then idles the looper, and counts listener calls in one shared array.
 */
package com.beldelin.sns.net_engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.beldelin.sns.SnsTestSupport;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.feed_log.FeedLogNetRequestBean;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.feed_log.FeedLogNetRespondBean;
import com.beldelin.sns.core.BeldelinSNS;
import com.beldelin.sns.net_engine.my_network_engine.INetRequestHandle;
import com.beldelin.sns.net_engine.my_network_engine.IRespondBeanAsyncResponseListener;
import com.beldelin.sns.net_engine.my_network_engine.SimpleNetworkEngineSingleton;
import com.beldelin.sns.net_engine.my_network_engine.net_error_handle.BeldelinSNSErrorBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

/** Every SDK request: only a cancel() stops its answer, not the garbage collector taking the finished request. */
@RunWith(RobolectricTestRunner.class)
public class DomainBeanRequestCancelTest {

    /**
     * Success and failure both add one, so the test checks that an answer arrived, not which kind;
     * a one-element array lets the anonymous listener change it.
     */
    private final int[] answers = new int[1];

    private final IRespondBeanAsyncResponseListener<FeedLogNetRespondBean> listener = new IRespondBeanAsyncResponseListener<FeedLogNetRespondBean>() {
        public void onSuccess(FeedLogNetRespondBean respondBean) { answers[0]++; }
        public void onFailure(BeldelinSNSErrorBean error) { answers[0]++; }
    };

    /** Sends a feed log and returns once the server has answered it and the answer waits on the main looper. */
    private INetRequestHandle answered(String postId) throws InterruptedException {
        INetRequestHandle handle = SimpleNetworkEngineSingleton.getInstance.requestDomainBean(new FeedLogNetRequestBean(postId), listener);
        // Polls up to 1500 times at 10 ms, about 15 seconds, for the server to record this request
        // id; on timeout it goes on without failing here.
        for (int i = 0; i < 1500; i++) {
            Map<String, String> params = SnsTestSupport.server.lastParams("feed_log");
            if (params != null && postId.equals(params.get("requestid"))) {
                break;
            }
            Thread.sleep(10);
        }
        // The extra half second lets the answer come back and be posted to the main looper, which
        // Robolectric does not run until it is idled.
        Thread.sleep(500);
        return handle;
    }

    @Test
    public void answerSurvivesGarbageCollectionButNotCancel() throws Exception {
        if (!BeldelinSNS.getInstance.hasInited()) {
            assertNull(SnsTestSupport.initSdk(SnsTestSupport.gameActivity(SnsTestSupport.gameMetaData("facebookCenter"))));
        }
        answered("1");
        // The returned handle is dropped, so only references held inside the engine keep the
        // listener alive through this collection.
        System.gc();
        SnsTestSupport.idleUntil(() -> answers[0] == 1);

        // Cancel comes after the answer is already waiting, so a count that stays at 1 shows
        // cancel also drops an answer that was already posted.
        answered("2").cancel();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(1, answers[0]);
    }
}
