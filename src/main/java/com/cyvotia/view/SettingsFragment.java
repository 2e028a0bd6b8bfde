/*
 * Shows the user's app settings as checkboxes and tappable rows, reads their current values from a
 * DatabaseHelper and writes each change back to it. Language, text size, compact view and video
 * auto-play are also copied to the ApplicationVariable held by the Application. onViewCreated runs
 * setup in a fixed order: bindViews finds the widgets and creates the helpers and selection
 * dialogs, bindListeners wires them, and refreshSettings loads stored values into the widgets.
 * On/off settings are stored as integers, 1 for on and 0 for off. Picking a language starts
 * WelcomeActivity and finishes the hosting activity.
 */
package com.cyvotia.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvotia.R;
import com.cyvotia.WelcomeActivity;
import com.cyvotia.helper2.DatabaseHelper;
import com.cyvotia.helper2.TypefaceHelper;
import com.cyvotia.settings.LanguageSelectFragment;
import com.cyvotia.settings.TextSizeSelectFragment;
import com.cyvotia.settings.VideoPlaySelectFragment;
import com.cyvotia.settings.WidgetUpdateSelectFragment;
import com.cyvotia.util.ApplicationVariable;

public class SettingsFragment extends Fragment {

    /**
     * Checkboxes found in bindViews; each has a row layout whose click calls toggle(), and
     * toggle() fires the box's checked-change listener just as a direct tap does.
     */
    private CheckBox compactCheckBox, carouselCheckBox, videoAutoCheckBox, breakingNewsNotifyCheckBox, breakingNewsSoundsCheckBox, backgroundSyncCheckBox, mobileSyncCheckBox;
    /**
     * textSizeView and languageView show the current value, and tapping either one opens its
     * selection dialog.
     */
    private TextView textSizeView, languageView, videoAutoView;

    /**
     * Whole rows around each setting; a click anywhere on a row toggles its checkbox or opens its
     * dialog.
     */
    private LinearLayout compactLayout, carouselLayout, textSizeLayout, languageLayout, videoAutoLayout, breakingNewsLayout, bNewsSoundLayout, backgroundSyncLayout, syncLayout;
    private TextSizeSelectFragment textSizeDialog;
    private LanguageSelectFragment languageDialog;
    private VideoPlaySelectFragment videoPlayDialog;
    private WidgetUpdateSelectFragment widgetUpdateDialog;
    /**
     * Persistent store that refreshSettings reads and the listeners write to; it is created anew
     * each time the view is bound.
     */
    private DatabaseHelper settings;
    private Activity activity;
    /**
     * Application-wide object cast from getApplication(); it gets the same values as the database
     * for language, text size, compact view and video auto-play.
     */
    private ApplicationVariable appVariable;
    private TypefaceHelper labelHelper;


    /**
     * Copies stored values into the widgets. It runs after bindListeners, and setChecked fires a
     * listener only when the state really changes. A stored push value of 1 flips the unchecked
     * box to checked, which calls setUserPush(1) and writes back the value just read. A stored 0
     * fires nothing.
     */
    private void refreshSettings() {

        String language = settings.getCurrentLanguage();

        // Only "sinhala" and "tamil" get their own label; any other value, including an unknown
        // one, falls through to the English label. Each label is passed with languageView to
        // setLocalizedFont.
        if (language.equals("sinhala")) {
            labelHelper.setLocalizedFont(activity.getResources().getString(R.string.sinhala), languageView);
        } else if (language.equals("tamil")) {
            labelHelper.setLocalizedFont(activity.getResources().getString(R.string.tamil), languageView);
        } else {
            labelHelper.setLocalizedFont(activity.getResources().getString(R.string.english), languageView);
        }

        // Shows the stored size string as is, which is the same string the text size dialog hands
        // to setUserText.
        textSizeView.setText(settings.getUserText());

        // Each flag counts as on only when the stored value is exactly 1; 0 or any other number
        // leaves its box unchecked.
        breakingNewsNotifyCheckBox.setChecked((settings.getUserPush() == 1));
        backgroundSyncCheckBox.setChecked((settings.getUserRefresh() == 1));

        videoAutoCheckBox.setChecked((settings.getUserVideo() == 1));

        breakingNewsSoundsCheckBox.setChecked((settings.getUserPushSounds() == 1));

        compactCheckBox.setChecked((settings.getCompactView() == 1));
    }


    //bind views
    private void bindViews(View view) {

        // Looks up each widget in the inflated settings layout; every cast assumes the id names a
        // view of that type.
        compactCheckBox = (CheckBox) view.findViewById(R.id.compact_id);
        carouselCheckBox = (CheckBox) view.findViewById(R.id.carousel_id);
        videoAutoCheckBox = (CheckBox) view.findViewById(R.id.video_auto_id);

        breakingNewsNotifyCheckBox = (CheckBox) view.findViewById(R.id.breaking_news_notify_id);
        breakingNewsSoundsCheckBox = (CheckBox) view.findViewById(R.id.breaking_news_sounds_id);
        backgroundSyncCheckBox = (CheckBox) view.findViewById(R.id.background_syncing_id);
        mobileSyncCheckBox = (CheckBox) view.findViewById(R.id.sync_mobile_id);

        textSizeView = (TextView) view.findViewById(R.id.textSize_id);
        languageView = (TextView) view.findViewById(R.id.language_id);
        videoAutoView = (TextView) view.findViewById(R.id.video_auto);

        //dailogs
        textSizeDialog = new TextSizeSelectFragment();
        // One instance of each selection dialog per bound view; bindListeners attaches its
        // listeners to these same instances, so they must exist before it runs.
        languageDialog = new LanguageSelectFragment();
        videoPlayDialog = new VideoPlaySelectFragment();
        widgetUpdateDialog = new WidgetUpdateSelectFragment();

        //layouts
        compactLayout = (LinearLayout) view.findViewById(R.id.compact_linear_layout);
        carouselLayout = (LinearLayout) view.findViewById(R.id.carousel_linear_layout);
        textSizeLayout = (LinearLayout) view.findViewById(R.id.textSize_linear_layout);
        languageLayout = (LinearLayout) view.findViewById(R.id.language_linear_layout);
        videoAutoLayout = (LinearLayout) view.findViewById(R.id.video_auto_linear_layout);

        //notify section
        breakingNewsLayout = (LinearLayout) view.findViewById(R.id.breaking_news_linear_layout);
        bNewsSoundLayout = (LinearLayout) view.findViewById(R.id.bNews_sound_linear_layout);
        backgroundSyncLayout = (LinearLayout) view.findViewById(R.id.background_sync_linear_layout);
        syncLayout = (LinearLayout) view.findViewById(R.id.sync_linear_layout);


        // The hosting activity is captured once. The listeners and refreshSettings use it for
        // resources, the restart intent and finish().
        activity = getActivity();

        settings = new DatabaseHelper(activity);
        appVariable = (ApplicationVariable)activity.getApplication();
        labelHelper = new TypefaceHelper(activity);
    }

    //set listeners
    private void bindListeners() {

        //handle language changes
        languageDialog.setListener(new LanguageSelectFragment.LanguageSelectListener() {
            @Override
            public void onLanguageSelected(String language) {

                // Stores the raw choice, resets the dialog's checks and mirrors the language in
                // the application object before the label is updated.
                settings.setLanguage(language);
                languageDialog.clearChecks();
                appVariable.setLanguage(language);

                //update labels
                if (language.equals("sinhala")) {
                    labelHelper.setLocalizedFont(activity.getResources().getString(R.string.sinhala), languageView);
                    // This second setLanguage call overwrites the value stored above with a
                    // normalised code, so any choice other than "sinhala" or "tamil" ends up saved
                    // as "english".
                    settings.setLanguage("sinhala");
                } else if (language.equals("tamil")) {
                    labelHelper.setLocalizedFont(activity.getResources().getString(R.string.tamil), languageView);
                    settings.setLanguage("tamil");
                } else {
                    labelHelper.setLocalizedFont(activity.getResources().getString(R.string.english), languageView);
                    settings.setLanguage("english");
                }

                //reopen the welcome screen and close this one
                Intent i = new Intent(activity, WelcomeActivity.class);
                // WelcomeActivity is started first and the host is then finished, so after a
                // language change the user leaves settings and comes back in through the welcome
                // screen.
                activity.startActivity(i);
                activity.finish();
            }
        });

        //handle text size changes
        textSizeDialog.setListener(new TextSizeSelectFragment.TextSizeSelectListener() {
            @Override
            public void onTextSizeSelected(String size) {

                // Stores the size, mirrors it in the application object, resets the dialog and
                // shows the same string in the label; unlike a language change, nothing is
                // restarted.
                settings.setUserText(size);
                appVariable.setTextSize(size);
                textSizeDialog.clearChecks();
                textSizeView.setText(size);
            }
        });

        //handle video auto play setting
        videoPlayDialog.setListener(new VideoPlaySelectFragment.VideoPlayListener() {
        });

        //handle mobile widget update setting
        widgetUpdateDialog.setListener(new WidgetUpdateSelectFragment.WidgetUpdateListener() {
        });


        //compact
        compactCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Saves 1 for checked and 0 for unchecked, and passes the boolean to the
                // application object. It also runs from a click on compactLayout and from
                // refreshSettings when the stored value is 1.
                settings.setCompactView((isChecked) ? 1 : 0);
                appVariable.setCompactView(isChecked);
            }
        });

        // Clicking anywhere on the row has the same effect as tapping the checkbox.
        compactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compactCheckBox.toggle();
            }
        });

        //carousel
        carouselCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        carouselLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carouselCheckBox.toggle();
            }
        });

        //textSize
        textSizeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label and its row open the same dialog instance, so either one leads to
                // onTextSizeSelected above.
                textSizeDialog.showDialog(getFragmentManager(),"");
            }
        });

        textSizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textSizeDialog.showDialog(getFragmentManager(),"");
            }
        });

        //language
        languageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label and its row open the same language dialog instance, so either one
                // leads to onLanguageSelected above.
                languageDialog.showDialog(getFragmentManager(),"");
            }
        });

        languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                languageDialog.showDialog(getFragmentManager(),"");
            }
        });

        //video auto
        videoAutoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Stored as 1 or 0 and passed to the application object as auto-play.
                settings.setUserVideo((isChecked) ? 1 : 0);
                appVariable.setVideoAutoPlay(isChecked);
            }
        });

        videoAutoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoAutoCheckBox.toggle();
            }
        });

        //notifications
        breakingNewsNotifyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The push and push-sound flags are only written to the database, not to the
                // application object.
                settings.setUserPush((isChecked)?1:0);
            }
        });

        breakingNewsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                breakingNewsNotifyCheckBox.toggle();
            }
        });

        breakingNewsSoundsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settings.setUserPushSounds((isChecked)?1:0);
            }
        });

        bNewsSoundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                breakingNewsSoundsCheckBox.toggle();
            }
        });

        backgroundSyncCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved with setUserRefresh, which refreshSettings reads back through
                // getUserRefresh.
                settings.setUserRefresh((isChecked)?1:0);
            }
        });

        backgroundSyncLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundSyncCheckBox.toggle();
            }
        });


        mobileSyncCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        syncLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileSyncCheckBox.toggle();
            }
        });

    }

    private void finishSetup(){
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.settings_fragment,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews creates every field that bindListeners uses. refreshSettings then runs after
        // the listeners are attached, so stored values pass through them.
        bindViews(view);
        bindListeners();
        refreshSettings();
        finishSetup();
    }
}
