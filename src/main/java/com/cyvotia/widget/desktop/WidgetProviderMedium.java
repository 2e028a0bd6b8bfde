/*
 * Builds the medium home-screen widget and handles its broadcasts. onUpdate binds each widget's
 * list to WidgetService with language-based extras, as the large widget does. It also sets a
 * language-specific icon and a refresh button whose broadcast returns to this class carrying every
 * widget id. onReceive answers that refresh by rerunning onUpdate and telling the lists to reload.
 * It answers an item tap by opening WelcomeActivity on the tapped article from
 * DatabaseHelper.loadWn1Categories.
 */
package com.cyvotia.widget.desktop;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.cyvotia.R;
import com.cyvotia.WelcomeActivity;
import com.cyvotia.helper2.DatabaseHelper;
import com.cyvotia.model.NewsArticle;
import com.cyvotia.service.WidgetService;

import org.json.JSONException;

public class WidgetProviderMedium extends AppWidgetProvider {

    // intent action for an item click
    public static final String  ACTION_ITEM_CLICK =   "com.cyvotia.widget.ACTION_ITEM_CLICK";

    // extra constant for the item click
    public static final String ITEM = "position";

    // intent action for a refresh button click
    public final static String ACTION_CLICK = "com.cyvotia.widget.ACTION_CLICK";

    private Context mContext;
    private int[] mAppWidgetIds;
    private String response;

    /**
     * Targets the small widget, not this one: it replaces the views of every WidgetProviderSmall
     * instance with the small layout carrying only the given icon.
     */
    public void changeImage(AppWidgetManager appWidgetManager, Context context, int drawableId) {
        RemoteViews remoteViews;
        ComponentName watchWidget;

        remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_app_widget_small);
        watchWidget = new ComponentName(context, WidgetProviderSmall.class);

        remoteViews.setImageViewResource(R.id.icon, drawableId);
        appWidgetManager.updateAppWidget(watchWidget, remoteViews);
    }

    /**
     * Builds an explicit broadcast back to the runtime class carrying the action, this widget id
     * as "id", a position as "newsPos" and all ids as "ids". With request code 0 and
     * FLAG_UPDATE_CURRENT, calls with the same action share one PendingIntent whose extras the
     * latest call overwrites.
     */
    protected PendingIntent getPendingSelfIntent(Context context, String action, int appWidgetId, int pos, int[] appWidgetIds) {
        Intent intent = new Intent(context, getClass());
        intent.setAction(action);
        intent.putExtra("id", appWidgetId);
        intent.putExtra("newsPos", pos);
        intent.putExtra("ids", appWidgetIds);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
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
        if (mAppWidgetIds != null) {
            for (int appWidgetId : mAppWidgetIds) {

                RemoteViews rv = new RemoteViews(context.getPackageName(),
                        R.layout.layout_app_widget_medium);

                DatabaseHelper databaseHelper = new DatabaseHelper(mContext);
                if (databaseHelper.getCurrentLanguage() != null) {
                    Intent intent = new Intent(context, WidgetService.class);
                    intent.setAction(ACTION_ITEM_CLICK);

                    // The language picks both the icon and the adapter extras; any value other
                    // than "sinhala" or "tamil" gets the English icon and "e1".
                    if (databaseHelper.getCurrentLanguage().equals("sinhala")) {

                        rv.setImageViewResource(R.id.icon, R.drawable.app_icon);

                        intent.putExtra("id", "s1");
                        intent.putExtra("lan", "sinhala");
                    } else if (databaseHelper.getCurrentLanguage().equals("tamil")) {

                        rv.setImageViewResource(R.id.icon, R.drawable.app_icon_tamil);

                        intent.putExtra("id", "t1");
                        intent.putExtra("lan", "tamil");
                    } else {

                        rv.setImageViewResource(R.id.icon, R.drawable.app_icon_english);

                        intent.putExtra("id", "e1");
                        intent.putExtra("lan", "english");
                    }


                    // The whole id batch goes to the adapter, and the refresh button gets the same
                    // array with position 0 so one tap can rebuild the entire batch.
                    intent.putExtra("ids", mAppWidgetIds);
                    rv.setRemoteAdapter(R.id.list_view, intent);


                    //Refresh button
                    rv.setOnClickPendingIntent(R.id.refresh, getPendingSelfIntent(context, ACTION_CLICK, appWidgetId, 0,
                            mAppWidgetIds));

                    Intent itemClickIntent = new Intent(context,
                            WidgetProviderMedium.class);
                    itemClickIntent.setAction(ACTION_ITEM_CLICK);
                    itemClickIntent.putExtra(
                            AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                    // Encodes the adapter intent, extras included, as its own data URI so
                    // Intent.filterEquals separates intents that differ only in extras.
                    intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

                    // Request code 0 with the same component and action gives all widgets one
                    // shared PendingIntent, whose extras end up holding the last widget id in the
                    // loop.
                    PendingIntent itemClickPendingIntent = PendingIntent
                            .getBroadcast(context, 0, itemClickIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT);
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

    @Override
    public void onRestored(Context context, int[] oldWidgetIds,
                           int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);

    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);

    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The default handling dispatches the standard widget broadcasts first; the custom actions
        // are checked afterwards.
        super.onReceive(context, intent);
        // A refresh rebuilds every widget listed in "ids" and has their lists load again; if that
        // extra is absent, onUpdate receives null and does nothing.
        if (ACTION_CLICK.equals(intent.getAction())) {


            AppWidgetManager gm = AppWidgetManager.getInstance(context);
            this.onUpdate(context, gm, intent.getIntArrayExtra("ids"));
            if (intent.getIntArrayExtra("ids") != null) {
                gm.notifyAppWidgetViewDataChanged(intent.getIntArrayExtra("ids"), R.id.list_view);
            }
        }

        // This action string is also used by the large widget's template, so taps from both lists
        // land here.
        if (ACTION_ITEM_CLICK.equals(intent.getAction())) {
            int appWidgetId = intent.getIntExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            // The template sets only the widget id, so the row index must come from the tapped
            // row's fill-in intent under ITEM ("position"); if it is absent, row 0 opens.
            int position = intent.getIntExtra(ITEM, 0);

            DatabaseHelper databaseHelper = new DatabaseHelper(context);
            try {
                // The stored list is reloaded on every tap and the row is cast to NewsArticle; a
                // JSONException ends the tap silently with nothing opened.
                NewsArticle article = (NewsArticle) databaseHelper.loadWn1Categories().get(position);

                Intent articleIntent = new Intent(context, WelcomeActivity.class);

                articleIntent.putExtra("id", article.getKey());
                // The article key travels under "id" and the row index as a String under
                // "position".
                articleIntent.putExtra("position", Integer.toString(position));
                // Starting an activity from a receiver context requires FLAG_ACTIVITY_NEW_TASK.
                articleIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(articleIntent);
            } catch (JSONException ignored) {
            }
        }
    }
}
