/*
 * Checks that an error answer whose body is HTML, not JSON, still reaches the loading listener
 * through each of four HttpUtils request methods. Each request should report its status to
 * onLoadingFailure and call onLoadingFinish once.
 */
package com.soldelor.miaodashi.utils;

import com.soldelor.miaodashi.AppTestBase;

import org.json.JSONObject;
import org.junit.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

public class HttpUtilsTest extends AppTestBase {

    /** Records the status of each failure and counts the finishes. */
    static class Recorder implements HttpUtils.LoadingListener {
        final StringBuilder failures = new StringBuilder();
        int finished;

        public void onLoadingNoNetWork() {
        }

        public void onLoadingStart() {
        }

        public void onLoadingSuccess(int statusCode, JSONObject response) {
        }

        public void onLoadingFailure(int statusCode, Throwable throwable, JSONObject response) {
            failures.append(statusCode).append(' ');
        }

        public void onLoadingFinish() {
            finished++;
        }
    }

    @Test
    public void errorPageThatIsNotJsonReachesTheListener() throws Exception {
        String url = serve(502, "text/html", "<html>Bad Gateway</html>".getBytes(StandardCharsets.UTF_8), false);
        final Recorder listener = new Recorder();
        HttpUtils.getAsync(app(), url, null, listener);
        HttpUtils.post(app(), url, new JSONObject(), listener);
        HttpUtils.post(app(), url, new com.loopj.android.http.RequestParams(), listener);
        HttpUtils.post(app(), url, new JSONObject(), null, listener);
        // Counting finishes rather than failures also catches a request that reports its failure
        // but never finishes.
        waitUntil("the four answers", () -> listener.finished == 4);
        // Each status is followed by a space, and since all four are 502 the string is the same
        // whatever order the answers arrive in.
        assertEquals("502 502 502 502 ", listener.failures.toString());
    }
}
