/*
 * Shows an error message from the launching intent with the same two timed buttons. Cancel closes
 * the screen, while OK connects a GoogleApiClient to the Wearable API. Once connected, the client
 * sends an "open" message with an empty payload to each connected node from a worker thread and
 * finishes the activity. mApiClient is shared by connect, the sending thread and onDestroy, which
 * disconnects it. Unlike the connection-lost screen, the text is set as is, with no language or
 * font handling.
 */
package com.cyvotia;

import android.app.Activity;
import android.os.Bundle;
import android.support.wearable.view.DelayedConfirmationView;
import android.support.wearable.view.WatchViewStub;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

public class ErrorMessageActivity extends Activity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private Activity mActivity;
    protected GoogleApiClient mApiClient;
    private TextView message;
    private DelayedConfirmationView mButtonOk;
    private DelayedConfirmationView mButtonCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_message);

        mActivity = this;

        // Views can only be looked up once the stub has inflated its layout, so everything that
        // touches them runs in this callback.
        final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                message = (TextView) stub.findViewById(R.id.txt);
                mButtonOk = (DelayedConfirmationView) stub.findViewById(R.id.ok);
                mButtonCancel = (DelayedConfirmationView) stub.findViewById(R.id.cancel);

                mButtonOk.setTotalTimeMs(2000);
                mButtonCancel.setTotalTimeMs(2000);

                if (getIntent().hasExtra("message")) {
                    // The text is set as plain text in the layout's font; without the extra the
                    // layout text stays.
                    message.setText(getIntent().getStringExtra("message"));
                }

                mButtonOk.setListener(new DelayedConfirmationView.DelayedConfirmationListener() {
                    @Override
                    public void onTimerFinished(View view) {
                        mButtonOk.reset();
                        // A new client is built on every OK countdown that finishes; connect
                        // disconnects any earlier one first.
                        connect();
                    }

                    @Override
                    public void onTimerSelected(View view) {
                        // Tapping starts the 2000 ms countdown, and reaching its end calls
                        // onTimerFinished.
                        mButtonOk.start();
                    }
                });

                mButtonCancel.setListener(new DelayedConfirmationView.DelayedConfirmationListener() {
                    @Override
                    public void onTimerFinished(View view) {
                        mButtonCancel.reset();
                        // Cancel only closes the screen, and no client is built on this path.
                        finish();
                    }

                    @Override
                    public void onTimerSelected(View view) {
                        mButtonCancel.start();
                    }
                });
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client exists only after OK finished, and may still be connecting, which disconnect
        // also ends.
        if (mApiClient != null) {
            mApiClient.disconnect();
        }
    }

    /**
     * Connects to the Wearable API
     */
    private void connect() {
        if (mApiClient != null) {
            mApiClient.disconnect();
        }
        // The activity is both the connection callback and the failure listener, so onConnected
        // drives the send.
        mApiClient = new GoogleApiClient.Builder(mActivity)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // connect returns at once; the result arrives later in onConnected or onConnectionFailed.
        mApiClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Sends path "open" with an empty string, so each node receives a zero-length payload.
        sendMessage("open", "");
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Sends a message to every connected node, then closes the activity
     */
    protected void sendMessage(final String path, final String message) {
        // await blocks until its result arrives, so the node query and the sends run on a new
        // thread rather than the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(mApiClient).await();
                // finish is called after each send; with no connected node nothing is sent and the
                // activity stays open.
                for (Node node : nodes.getNodes()) {
                    Wearable.MessageApi.sendMessage(
                            mApiClient, node.getId(), path, message.getBytes()).await();

                    finish();
                }
            }
        }).start();
    }
}
