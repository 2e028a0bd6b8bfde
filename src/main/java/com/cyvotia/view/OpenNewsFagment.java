/*
 * Shows a screen whose label is set through TextHelper in the app's chosen language, plus a
 * two-second confirmation timer. Tapping the timer starts it and builds and connects a fresh
 * Wearable API client. When that client reports it is connected, it sends a "news" message
 * carrying the id and position from the fragment arguments to every connected node. The client
 * lives in one field: each new tap replaces it, and the fragment disconnects it when its view is
 * destroyed.
 */
package com.cyvotia.view;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.wearable.view.DelayedConfirmationView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvotia.R;
import com.cyvotia.helper.TextHelper;
import com.cyvotia.util.ApplicationVariable;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

public class OpenNewsFagment extends Fragment implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * These view and context references are all assigned in onViewCreated; none is valid before it
     * runs.
     */
    private Activity mActivity;
    private ApplicationVariable mApplicationVariable;
    private TextHelper textHelper;
    private TextView textView;
    private DelayedConfirmationView delayedConfirmationView;

    /**
     * Stays null until the first tap; after that it always holds the client from the latest tap.
     */
    protected GoogleApiClient mApiClient;

    /**
     * Both come from the fragment arguments and are read in onViewCreated, so they are set before
     * any tap can trigger onConnected.
     */
    private String id;
    private int position;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.open_news, container, false);
    }

    @Override
    public void onDestroyView() {
        // A client still connecting when the view goes away is disconnected too.
        super.onDestroyView();

        if (mApiClient != null) {
            mApiClient.disconnect();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        delayedConfirmationView = (DelayedConfirmationView) view
                .findViewById(R.id.delayed_confirmation);

        // The countdown shown after a tap lasts 2000 ms.
        delayedConfirmationView.setTotalTimeMs(2000);

        textView = (TextView) view.findViewById(R.id.open);

        mActivity = getActivity();
        mApplicationVariable = (ApplicationVariable) mActivity.getApplication();
        textHelper = new TextHelper(mActivity);
        // The label text comes from a string resource and is passed to TextHelper with the
        // language stored on the application object.
        textHelper.setText(mActivity.getResources().getString(R.string.open),
                textView, mApplicationVariable.getLanguage());

        // getArguments() must be non-null and should carry both keys; if "position" is missing,
        // Bundle.getInt falls back to 0.
        id = getArguments().getString("id");
        position = getArguments().getInt("position");

        delayedConfirmationView
                .setListener(new DelayedConfirmationView.DelayedConfirmationListener() {
                    @Override
                    public void onTimerFinished(View view) {

                        // Once the countdown ends, the view returns to its idle state, ready for
                        // the next tap; this does not cancel a message already being sent.
                        delayedConfirmationView.reset();
                    }

                    @Override
                    public void onTimerSelected(View view) {

                        // Each tap starts the timer and builds a brand-new client; connect
                        // disconnects the previous mApiClient first.
                        delayedConfirmationView.start();

                        connect();
                    }
                });

    }

    private void connect() {
        if (mApiClient != null) {
            mApiClient.disconnect();
        }
        // This fragment is registered as both the connection and failure callback, so onConnected
        // or onConnectionFailed runs for this client.
        mApiClient = new GoogleApiClient.Builder(mActivity)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        mApiClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {

        // Runs once per successful connect, so each tap sends one message; for example, id "42"
        // and position 3 give the payload "42-3".
        sendMessage("news", id + "-" + position);
    }

    /**
     * Empty, so a suspended connection is neither retried nor reported.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Empty: a failed connection sends nothing and shows no error.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    // await() blocks, so the node lookup and sends run off the UI thread
    protected void sendMessage(final String path, final String text) {
        // Each call starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If no node is connected, the list is empty and no message is sent.
                NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(mApiClient).await();
                for (Node node : nodes.getNodes()) {
                    // Nodes are sent to one after another, each await() holding the thread until
                    // that send completes; the text is encoded with the platform default charset.
                    Wearable.MessageApi.sendMessage(mApiClient, node.getId(), path, text.getBytes()).await();
                }

            }
        }).start();
    }

}
