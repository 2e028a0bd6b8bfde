/*
 * Builds the large home-screen widget. onUpdate inflates layout_app_widget_large for each widget
 * id and binds its list to a remote adapter backed by WidgetServiceStack, passing a category id
 * and language chosen from the language stored in DatabaseHelper. It also sets a template
 * broadcast that sends list taps to WidgetProviderMedium, then pushes each view with
 * AppWidgetManager.updateAppWidget. The nested UpdateWidgetService pushes a bare large layout for
 * one widget id named in its intent, and the lifecycle callbacks only log.
 */
package com.cyvotia.widget.desktop;

import android.app.IntentService;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

import com.cyvotia.R;
import com.cyvotia.helper2.DatabaseHelper;
import com.cyvotia.service.WidgetServiceStack;

public class WidgetProviderLarge extends AppWidgetProvider {

    // intent action for an item click
    private static final String ACTION_ITEM_CLICK =
            "com.cyvotia.widget.ACTION_ITEM_CLICK";

    // intent action for a refresh button click
    private static final String ACTION_CLICK =
            "com.cyvotia.widget.ACTION_CLICK";

    private Context mContext;
    private int[] mAppWidgetIds;
    private String response;

    /**
     * Runs each start intent on the IntentService worker thread, one at a time, and touches only
     * the widget named by EXTRA_APPWIDGET_ID.
     */
    public static class UpdateWidgetService extends IntentService {
        public UpdateWidgetService() {
            super("UpdateWidgetService");
        }

        @Override
        protected void onHandleIntent(Intent intent) {
            AppWidgetManager gm = AppWidgetManager.getInstance(this);
            int appWidgetId = intent.getIntExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            // An intent without the extra yields INVALID_APPWIDGET_ID and is dropped without
            // touching any widget.
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                try {
                    updateNewsAppWidget(gm, appWidgetId, intent);
                } catch (NullPointerException ignore) {
                }
            }
        }

        /**
         * Pushes a freshly inflated large layout with no adapter or click intents attached, so the
         * widget shows only what the layout itself defines.
         */
        public void updateNewsAppWidget(AppWidgetManager appWidgetManager,
                                        int appWidgetId, Intent intent) {

            Log.v("String package name", getPackageName());
            RemoteViews views = new RemoteViews(getPackageName(),
                    R.layout.layout_app_widget_large);

            Intent intentSvc = new Intent();

            // do update
            appWidgetManager.updateAppWidget(appWidgetId, views);

        }
    }

    /**
     * @param context 		current context
     * @param appWidgetManager current instance of widget manager
     * @param appWidgetIds 	widget ids
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        this.mContext = context;
        this.mAppWidgetIds = appWidgetIds;
        Log.e("LOG JSON UPDATE", "UPDATE");
        if (mAppWidgetIds != null) {
            for (int appWidgetId : mAppWidgetIds) {

                RemoteViews rv = new RemoteViews(context.getPackageName(),
                        R.layout.layout_app_widget_large);

                DatabaseHelper databaseHelper = new DatabaseHelper(mContext);
                // With no stored language the adapter and click template are skipped, and the
                // widget gets only the empty-view mapping below.
                if (databaseHelper.getCurrentLanguage() != null) {
                    Intent intent = new Intent(context, WidgetServiceStack.class);
                    intent.setAction(ACTION_ITEM_CLICK);

                    // The comparison is case-sensitive: "sinhala" gives id "s1", "tamil" gives
                    // "t1", and any other value falls back to "e1" with lan "english".
                    if (databaseHelper.getCurrentLanguage().equals("sinhala")) {

                        intent.putExtra("id", "s1");
                        intent.putExtra("lan", "sinhala");
                    } else if (databaseHelper.getCurrentLanguage().equals("tamil")) {

                        intent.putExtra("id", "t1");
                        intent.putExtra("lan", "tamil");
                    } else {

                        intent.putExtra("id", "e1");
                        intent.putExtra("lan", "english");
                    }


                    // Every id in this update batch goes to the adapter, not only the one being
                    // built.
                    intent.putExtra("ids", mAppWidgetIds);
                    rv.setRemoteAdapter(R.id.list_view, intent);


                    // List taps go to WidgetProviderMedium, whose onReceive handles this same
                    // action string by opening the tapped article.
                    Intent itemClickIntent = new Intent(context,
                            WidgetProviderMedium.class);
                    itemClickIntent.setAction(ACTION_ITEM_CLICK);
                    itemClickIntent.putExtra(
                            AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                    // Stores the adapter intent's own intent: URI, with its action and extras, as
                    // its data, which makes Intent.filterEquals tell apart intents that differ
                    // only in extras.
                    intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

                    // Same component, action and request code 0 for every widget in the loop means
                    // one shared PendingIntent, and FLAG_UPDATE_CURRENT leaves it carrying the
                    // widget id from the latest iteration.
                    PendingIntent itemClickPendingIntent = PendingIntent
                            .getBroadcast(context, 0, itemClickIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT);
                    // When a row is tapped, the fill-in intent set on that row is merged into this
                    // template.
                    rv.setPendingIntentTemplate(R.id.list_view,
                            itemClickPendingIntent);
                }

                // The empty view is displayed when the collection has no items.
                rv.setEmptyView(R.id.list_view, R.id.loading_view);

                // do update this instance
                appWidgetManager.updateAppWidget(appWidgetId, rv);
            }
        }
    }

    /**
     * The restore, delete, disable and enable callbacks each run the default handling and then
     * only write a log line.
     */
    @Override
    public void onRestored(Context context, int[] oldWidgetIds,
                           int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        Log.e("LOG ", "onRestored");

    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

        Log.e("LOG ", "onDeleted");
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);

        Log.e("LOG ", "onDisabled");

    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Log.e("LOG ", "onEnabled");

    }

    /**
     * Attaches to the refresh view a broadcast identified only by the ACTION_CLICK action, with no
     * target component, carrying this widget's id, under the same request-code-0 and
     * FLAG_UPDATE_CURRENT sharing as the item template.
     */
    private void setOnButtonClickPendingIntent(Context context,
                                               RemoteViews rv, int appWidgetId) {
        Intent intent = new Intent(ACTION_CLICK);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.refresh, pendingIntent);


    }
}
