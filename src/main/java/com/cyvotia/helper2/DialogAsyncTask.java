/*
 * Runs a Listener's work off the UI thread and, on failure, can show an error dialog instead of
 * calling back. doInBackground turns the outcome into a ResultCode value the same way as
 * CallbackAsyncTask; onPostExecute calls the listener's onPostExecute only for OK, and for any
 * other code shows an ErrorDialogFragment if showDialog was set. The listener must be set before
 * execute, because onPreExecute and doInBackground call it directly.
 */
package com.cyvotia.helper2;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.cyvotia.R;
import com.cyvotia.error.FailureException;
import com.cyvotia.error.MessageException;
import com.cyvotia.settings.ErrorDialogFragment;
import com.cyvotia.util.ResultCode;

import java.io.IOException;

import org.json.JSONException;

public class DialogAsyncTask extends AsyncTask<String, Integer, Integer> {
    private Listener listener;
    private Activity activity;
    private FragmentManager fragmentManager;
    /**
     * False by default, so failures then produce neither a dialog nor a listener call.
     */
    private boolean showDialog = false;

    /**
     * Leaves activity and fragmentManager null; this works only because showDialog stays false, so
     * the dialog branches never touch them.
     */
    public DialogAsyncTask() {

    }

    /**
     * activity supplies the dialog strings and fragmentManager hosts the dialog; both are used
     * only when showDialog is true.
     */
    public DialogAsyncTask(Activity activity, FragmentManager fragmentManager, boolean showDialog) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.showDialog = showDialog;
    }

    @Override
    protected Integer doInBackground(String... params) {
        int result;

        // An exception outside the caught types escapes, so onPostExecute does not run and no
        // dialog appears.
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

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        listener.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        // The listener hears back only on success; failure codes reach the user only through the
        // dialog.
        if (result == ResultCode.OK.getValue()) {
            listener.onPostExecute();
        } else if (result == ResultCode.JSON_EXCEPTION.getValue()) {
            if (showDialog) {
                DialogFragment newFragment;
                newFragment = ErrorDialogFragment.newInstance(
                        activity.getResources().getString(R.string.exception_service_down_heading), activity.getResources().getString(R.string.exception_service_down), "OK");
                // show commits a fragment transaction, which throws IllegalStateException if the
                // activity has already saved its state.
                newFragment.show(fragmentManager, "");
            }
        } else if (result == ResultCode.NULL_EX.getValue()) {
            if (showDialog) {
                DialogFragment newFragment;
                newFragment = ErrorDialogFragment.newInstance(
                        activity.getResources().getString(R.string.exception_service_down_heading), activity.getResources().getString(R.string.exception_service_down), "OK");
                newFragment.show(fragmentManager, "");
            }
        } else if (result == ResultCode.SERVICE_DOWN.getValue()) {
            if (showDialog) {
                DialogFragment newFragment;
                newFragment = ErrorDialogFragment.newInstance(
                        activity.getResources().getString(R.string.exception_service_down_heading), activity.getResources().getString(R.string.exception_service_down), "OK");
                newFragment.show(fragmentManager, "");
            }
        } else if (result == ResultCode.NO_INTERNET.getValue()) {
            // No-internet is the only code with its own heading and message; every other failure,
            // including unknown codes, shows the service-down text.
            if (showDialog) {
                DialogFragment newFragment;
                newFragment = ErrorDialogFragment.newInstance(
                        activity.getResources().getString(R.string.exception_no_internet_heading), activity.getResources().getString(R.string.exception_no_internet), "OK");
                newFragment.show(fragmentManager, "");
            }
        } else {
            if (showDialog) {
                DialogFragment newFragment;
                newFragment = ErrorDialogFragment.newInstance(
                        activity.getResources().getString(R.string.exception_service_down_heading), activity.getResources().getString(R.string.exception_service_down), "OK");
                newFragment.show(fragmentManager, "");
            }
        }
    }

    /**
     * Called in this order: onPreExecute on the UI thread, onBackground on the worker thread, then
     * onPostExecute on the UI thread after success.
     */
    public interface Listener {

        public void onPreExecute();

        public void onBackground(String... params) throws IOException, JSONException;

        public void onPostExecute();

    }
}
