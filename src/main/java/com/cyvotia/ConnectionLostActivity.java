/*
 * Shows a watch screen with a message from the launching intent and two timed buttons. Finishing
 * the OK countdown opens WelcomeActivity and closes this screen, while finishing the Cancel
 * countdown just closes it. The views exist only after the WatchViewStub has inflated its layout,
 * so all view lookup, language setup and listener wiring happens inside that callback. The app
 * language held by ApplicationVariable sets both the resource locale and the font used for the
 * message.
 */
package com.cyvotia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.DelayedConfirmationView;
import android.support.wearable.view.WatchViewStub;
import android.view.View;
import android.widget.TextView;

import com.cyvotia.helper.LanguageHelper;
import com.cyvotia.helper.TextHelper;
import com.cyvotia.util.ApplicationVariable;

public class ConnectionLostActivity extends Activity {

    private TextView message;
    private DelayedConfirmationView mButtonOk;
    private DelayedConfirmationView mButtonCancel;
    private Activity mActivity;
    private LanguageHelper languageHelper;
    private ApplicationVariable mApplicationVariable;
    private TextHelper mTextHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout holds a WatchViewStub that inflates its content later, so message and both
        // buttons stay null until onLayoutInflated runs.
        setContentView(R.layout.activity_connection_lost);
        languageHelper=new LanguageHelper();

        // The cast holds only if the manifest names ApplicationVariable as the application class;
        // otherwise it throws ClassCastException.
        mApplicationVariable = (ApplicationVariable) getApplication();
        mActivity = this;
        mTextHelper = new TextHelper(mActivity);

        final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                message = (TextView) stub.findViewById(R.id.txt);
                mButtonOk = (DelayedConfirmationView) stub.findViewById(R.id.ok);
                mButtonCancel = (DelayedConfirmationView) stub.findViewById(R.id.cancel);

                // Each button needs a tap to start its countdown, and onTimerFinished fires 2000
                // ms after that tap.
                mButtonOk.setTotalTimeMs(2000);
                mButtonCancel.setTotalTimeMs(2000);

                // The locale is switched before the text is set; a null language gives English and
                // an unknown value keeps the current locale.
                languageHelper.changeLanguage(mActivity, mApplicationVariable.getLanguage());

                // Without a "message" extra the TextView keeps the text from the layout.
                if (getIntent().hasExtra("message")) {
                    mTextHelper.setText(getIntent().getStringExtra("message"), message, mApplicationVariable.getLanguage());
                }

                mButtonOk.setListener(new DelayedConfirmationView.DelayedConfirmationListener() {
                    @Override
                    public void onTimerFinished(View view) {
                        // reset returns the countdown to its idle state before the activity
                        // leaves.
                        mButtonOk.reset();
                        Intent startMain = new Intent(ConnectionLostActivity.this, WelcomeActivity.class);
                        // finish removes this screen, so Back from WelcomeActivity does not return
                        // here.
                        startActivity(startMain);
                        finish();
                    }

                    @Override
                    public void onTimerSelected(View view) {
                        // A tap starts the countdown, and onTimerFinished follows once 2000 ms
                        // pass.
                        mButtonOk.start();
                    }
                });

                mButtonCancel.setListener(new DelayedConfirmationView.DelayedConfirmationListener() {
                    @Override
                    public void onTimerFinished(View view) {
                        mButtonCancel.reset();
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
}
