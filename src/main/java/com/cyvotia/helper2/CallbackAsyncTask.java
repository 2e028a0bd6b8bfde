/*
 * Runs a caller-supplied Callback's work on a background thread and reports the outcome as a
 * ResultCode value. setListener must be called before execute, since onPreExecute, doInBackground
 * and onPostExecute each call the listener without a null check. onStart runs on the UI thread
 * first, onBackground on the worker, and onResult back on the UI thread with the code.
 */
package com.cyvotia.helper2;

import android.os.AsyncTask;
import android.util.Log;

import com.cyvotia.error.FailureException;
import com.cyvotia.error.MessageException;
import com.cyvotia.util.ResultCode;

import java.io.IOException;

import org.json.JSONException;

public class CallbackAsyncTask extends AsyncTask<String, Integer, Integer> {
    private Callback listener;

    @Override
    protected Integer doInBackground(String... params) {
        int result;

        // Each caught exception is logged and mapped to its own code; an exception not listed here
        // escapes, and onResult is then not called.
        try {
            listener.onBackground(params);
            result = ResultCode.OK.getValue();
        } catch (JSONException ex) {
            Log.e("JSON_EXCEPTION", ex.toString());
            result = ResultCode.JSON_EXCEPTION.getValue();
        } catch (FailureException ex) {
            Log.e("ServiceException", ex.toString());
            result = ResultCode.SERVICE_DOWN.getValue();
        } catch (MessageException ex) {
            Log.e("NoInternetException", ex.toString());
            result = ResultCode.NO_INTERNET.getValue();
        } catch (IOException ex) {
            Log.e("IOException", ex.toString());
            result = ResultCode.IO_EXCEPTION.getValue();
        }

        return result;
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        listener.onStart();
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        listener.onResult(result);
    }

    public interface Callback {
        public void onStart();
        public void onBackground(String... params) throws IOException, JSONException;
        public void onResult(int result);
    }
}
