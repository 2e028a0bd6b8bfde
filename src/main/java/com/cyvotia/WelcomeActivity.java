/*
 * Shows a splash screen whose icons animate once the window has focus, loads stored settings, and
 * asks for a language through a dialog if none is stored yet. onCreate runs initialize,
 * registerListener and checkRegistration in that order, and once a language is known
 * continueStartup chooses between two paths. One path opens MainActivity after 1500 ms. The other
 * loads a news category in the background and opens NewsActivity at the item whose id came with
 * the launch intent. The fields language, launchedWithNews, intentId, startNewsId and newsItems
 * carry state between these steps.
 */
package com.cyvotia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.cyvotia.helper2.DatabaseHelper;
import com.cyvotia.helper2.DialogAsyncTask;
import com.cyvotia.helper2.ScreenSizeHelper;
import com.cyvotia.settings.LanguageSelectFragment;
import com.cyvotia.model.KeyValue;
import com.cyvotia.service.NewsLoader;
import com.cyvotia.util.ApplicationVariable;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class WelcomeActivity extends FragmentActivity {

    /**
     * permissionDenied is set by onRequestPermissionsResult and read by onResume. launchedWithNews
     * is set once in initialize and chooses the path in continueStartup.
     */
    private boolean
            permissionDenied = false,
            launchedWithNews;

    /**
     * Filled on the background thread by loadNews and read in onPostExecute to find the position
     * of the intent's item.
     */
    private ArrayList<KeyValue> newsItems;
    /**
     * Category id picked from the language: "s1", "t1" or "e1".
     */
    private String startNewsId;
    /**
     * Id of the news item passed in the launch intent; it is only assigned when launchedWithNews
     * is true.
     */
    private String intentId;
    private boolean focusHandled = false;
    private DialogAsyncTask loadTask;
    private DatabaseHelper settings;
    private LanguageSelectFragment languageDialog;
    private String language;
    private int deviceType;
    private ApplicationVariable appVariables;
    private GoogleCloudMessaging gcm;
    private String registrationId;
    private Activity activity;
    private void initViews() {
    }
    /**
     * Must run before registerListener and checkRegistration, because both use languageDialog,
     * settings and appVariables created here.
     */
    private void initialize() {
        activity = WelcomeActivity.this;

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // Needs "id" plus either "position" or "language". For example, an intent carrying only
        // "id" takes the MainActivity path.
        if (getIntent().hasExtra("id") &&
                (getIntent().hasExtra("position") || getIntent().hasExtra("language"))) {
            intentId = getIntent().getStringExtra("id");
            launchedWithNews = true;
        } else {
            launchedWithNews = false;
        }

        languageDialog = new LanguageSelectFragment();
        settings = new DatabaseHelper(activity);
        appVariables = (ApplicationVariable) activity.getApplication();

        // A null language means no choice has been stored, which later makes the language dialog
        // appear.
        language = settings.getCurrentLanguage();

        if (language != null) {
            if (language.equals("sinhala")) {

            } else if (language.equals("english")) {

            } else if (language.equals("tamil")) {

            }
        }
    }
    /**
     * The field language is assigned before continueStartup is called, because continueStartup
     * branches on it.
     */
    private void registerListener() {
        languageDialog.setListener(new LanguageSelectFragment.LanguageSelectListener() {
            @Override
            public void onLanguageSelected(final String language) {
                settings.insertUser(language);
                languageDialog.dismiss();

                appVariables.setLanguage(language);
                WelcomeActivity.this.language = language;

                continueStartup();
            }
        });
    }

    private void openMainActivity() {
        Intent intent = new Intent(activity, MainActivity.class);
        startActivity(intent);

        activity.finish();
    }

    /**
     * Only continues startup when a language is already known. Otherwise the dialog's listener
     * continues it after the user chooses.
     */
    private void checkRegistration() {
        gcm = GoogleCloudMessaging.getInstance(this);
        registrationId = getRegistrationId(activity);

        if (language == null) {
            languageDialog.show(getSupportFragmentManager(), "");
        } else {
            appVariables.setLanguage(language);
            continueStartup();
        }
    }
    /**
     * Compact view and video autoplay are stored as ints, where any nonzero value means enabled.
     * Callers only reach this method after language has been set, so the equals calls below get a
     * non-null receiver.
     */
    private void continueStartup() {
        // load stored settings
        appVariables.setCompactView(settings.getCompactView() != 0);
        appVariables.setVideoAutoPlay(settings.getUserVideo() != 0);
        appVariables.setTextSize(settings.getUserText());

        if (launchedWithNews) {
            if (language.equals("sinhala")) {
                startNewsId = "s1";
            } else if (language.equals("tamil")) {
                startNewsId = "t1";
            } else if (language.equals("english")) {
                startNewsId = "e1";
            }

            // open the news item
            loadNews(startNewsId, 0);
        } else {
            // start main activity
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openMainActivity();
                }
            }, 1500);
        }
    }
    /**
     * Does the same as checkRegistration, except that the dialog is posted to the handler. It is
     * therefore shown after onResume returns rather than inside it.
     */
    private void resumeStartup() {
        if (language == null) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    languageDialog.show(getSupportFragmentManager(), "");
                }
            });
        } else {
            appVariables.setLanguage(language);
            continueStartup();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the inflated views
        // use it.
        setTheme(R.style.AppTheme);

        // Lets the layout extend behind the status and navigation bars.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome);

        deviceType = ScreenSizeHelper.applyScreenLayout(this);

        initViews();
        initialize();
        registerListener();

        // Called last because it may show the dialog, whose listener registerListener has just
        // attached.
        checkRegistration();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked. An empty array, as from a cancelled request, counts as
        // denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            permissionDenied = false;
        } else {
            permissionDenied = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the startup flow only after a denied permission result.
        if (languageDialog != null && permissionDenied) {
            resumeStartup();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super is not called
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Window focus arrives after layout, so the animations run on views that have been
        // measured and placed.
        if (hasFocus && !focusHandled) {
            animateIcons();
            super.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * The icon slides up 80 px over 1000 ms after a 10 ms delay. The sub icon grows to 120% over
     * 1000 ms after 100 ms.
     */
    private void animateIcons() {
        ImageView icon = (ImageView) findViewById(R.id.icon);
        ImageView subIcon = (ImageView) findViewById(R.id.sub_icon);
        ImageView subIconSolution = (ImageView) findViewById(R.id.sub_icon_solution);

        ViewCompat.animate(icon)
                .translationY(-80f)
                .setStartDelay(10L)
                .setDuration(1000L)
                .setInterpolator(new DecelerateInterpolator(1.2f))
                .start();

        ViewCompat.animate(subIcon)
                .scaleX(1.2f)
                .scaleY(1.2f)
                .setStartDelay(100L)
                .setDuration(1000L)
                .setInterpolator(new DecelerateInterpolator(1.2f))
                .start();
    }

    /**
     * start is sent as a string, so 0 reaches onBackground as "0" in params[1].
     */
    private void loadNews(String id, int start) {
        loadTask = new DialogAsyncTask(activity, getSupportFragmentManager(), false);
        loadTask.setListener(new DialogAsyncTask.Listener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onBackground(String... params) throws IOException, JSONException {
                // params[0] is the category id and params[1] is the offset passed as a string to
                // execute.
                newsItems = NewsLoader.loadCategoryNews(params[0], params[1], activity);
            }

            @Override
            public void onPostExecute() {
                // launch news activity
                Intent intent = new Intent(activity, NewsActivity.class);
                intent.putExtra("id", startNewsId);
                // The position is the index of intentId within the freshly loaded list, as found
                // by NewsLoader.indexOfItem.
                intent.putExtra("position", NewsLoader.indexOfItem(intentId, newsItems));
                intent.putExtra("heading", "");
                intent.putExtra("out", true);
                intent.putExtra("extraDetails", "");
                startActivity(intent);

                // finish activity
                finish();
            }
        });

        // Argument order must match the params indexes read in onBackground.
        loadTask.execute(id, Integer.toString(start));
    }

    /**
     * Returns this package's versionCode. A missing package is rethrown unchecked.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            Log.d("RegisterActivity", "I never expected this! Going down, going down!" + e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads the preferences file named after this class's simple name. Returns "" when no id is
     * stored, or when the stored "appVersion" differs from the current versionCode, for example a
     * stored 3 against a current 4. A missing appVersion defaults to Integer.MIN_VALUE, so an id
     * saved without a version is treated as outdated.
     */
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getSharedPreferences(
                WelcomeActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);
        String registrationId = prefs.getString("regId", "");
        if (registrationId.isEmpty()) {
            Log.i("Welcome Activity", "Registration not found.");
            return "";
        }
        // a registration stored by another app version is not used
        int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            Log.i("Welcome Activity", "App version changed.");
            return "";
        }
        return registrationId;
    }
}
