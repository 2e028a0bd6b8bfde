/*
 * Runs DialogAsyncTask with a listener whose background step fetches a URL through HttpHelper. It
 * checks the integer result code the task returns and that onPostExecute reaches the listener only
 * on success. The `posted` field counts those calls. JUnit makes a new instance for each test, so
 * the count starts at zero.
 */
package com.cyvotia.helper2;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.cyvotia.TestPortal;
import com.cyvotia.util.ResultCode;
import com.cyvotia.util.ServiceEndpoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogAsyncTaskTest {
    private Activity activity;
    private int posted;

    /** Runs a task that fetches the url, then the main looper; gives the task's result code. */
    private int run(String url) throws Exception {
        DialogAsyncTask task = new DialogAsyncTask(activity, null, false);
        task.setListener(new DialogAsyncTask.Listener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onBackground(String... params) throws IOException {
                HttpHelper.fetch(params[0], activity);
            }

            @Override
            public void onPostExecute() {
                posted++;
            }
        });
        int result = task.execute(url).get();
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void onlyOkReachesTheListenerAndFailuresGetTheirCodes() throws Exception {
        activity = TestPortal.activity();
        assertEquals(ResultCode.OK.getValue(), run(ServiceEndpoint.CARTOON.getUrl()));
        assertEquals(1, posted);

        // Changing the query to an unknown service makes the fetch fail with SERVICE_DOWN, and
        // `posted` is not increased.
        String unknown = ServiceEndpoint.CARTOON.getUrl().replace("q=cartoon", "q=unknown");
        assertEquals(ResultCode.SERVICE_DOWN.getValue(), run(unknown));

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected Wi-Fi network info stands for no connection, giving NO_INTERNET. `posted`
        // stays at 1 across both failures.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals(ResultCode.NO_INTERNET.getValue(), run(ServiceEndpoint.CARTOON.getUrl()));
        assertEquals(1, posted);
    }
}
