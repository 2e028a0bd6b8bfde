/*
 * Fetches a URL with a plain GET and returns its body as UTF-8 text. The activity overload first
 * checks for a connected network and then hands over to the URL-only overload, which makes the
 * request.
 */
package com.cyvotia.helper2;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyvotia.error.FailureException;
import com.cyvotia.error.MessageException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain GET requests to the news services. The activity variant fails with MessageException when
 * no network is active; any status other than 200 fails with FailureException.
 */
public class HttpHelper {

    public static String fetch(String url, Activity activity) throws IOException {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected())
            throw new MessageException("No internet connection");

        return fetch(url);
    }

    public static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Reading the response code sends the request; a non-200 status throws before any body
            // is read, and the finally block still disconnects.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new FailureException();

            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The body is copied 8 KB at a time until read returns -1 at end of stream, then
            // decoded as a whole, so multi-byte characters split across reads stay intact.
            for (int n; (n = in.read(buffer)) != -1; )
                body.write(buffer, 0, n);
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
