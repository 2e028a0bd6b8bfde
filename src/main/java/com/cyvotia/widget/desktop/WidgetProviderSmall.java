/*
 * Drives the small home-screen widget, which shows one article at a time with next, previous,
 * refresh and open buttons. onUpdate sets the icon for the stored language, then runs a
 * DialogAsyncTask that shows the loading view and loads the cached category list through
 * NewsLoader. If items arrive, it switches to the news view and renders item 0. Each render binds
 * the buttons to self-broadcasts carrying the shown position and the ids, so the position lives in
 * those intents. onReceive turns next and previous into a wrapped neighbour over
 * DatabaseHelper.loadWn1Categories and renders it, opens WelcomeActivity on click, and reruns
 * onUpdate on refresh.
 */
package com.cyvotia.widget.desktop;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.cyvotia.R;
import com.cyvotia.WelcomeActivity;
import com.cyvotia.helper2.DatabaseHelper;
import com.cyvotia.helper2.DialogAsyncTask;
import com.cyvotia.helper2.TypefaceHelper;
import com.cyvotia.model.KeyValue;
import com.cyvotia.model.NewsArticle;
import com.cyvotia.service.NewsLoader;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class WidgetProviderSmall extends AppWidgetProvider {

    // intent action for a news click
    private static final String CLICK = "click";

    // intent action for a next button click
    private static final String NEXT = "next";

    // intent action for a previous button click
    private static final String PREV = "prev";

    // intent action for a refresh button click
    private static final String REFRESH = "refresh";

    Context mContext;
    private DialogAsyncTask mAsyncTaskHelper;
    private Bitmap bitMap;
    /**
     * Assigned by the listener's onBackground and read by its onPostExecute; it stays null until a
     * load assigns it.
     */
    private ArrayList<KeyValue> items;
    private AppWidgetManager mAppWidgetManager;
    private int[] idSet;
    private int position;

    /**
     * Replaces the views of every small widget instance with the small layout carrying only the
     * given icon, because updateAppWidget by component name applies to all of them.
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
     * Each button uses its own action, so the four PendingIntents stay distinct. Request code 0
     * with FLAG_UPDATE_CURRENT lets the latest render overwrite the position and ids held by each
     * one.
     */
    protected PendingIntent getPendingSelfIntent(Context context, String action, int appWidgetId, int postion, int[] appWidgetIds) {
        Intent intent = new Intent(context, getClass());
        intent.setAction(action);
        intent.putExtra("id", appWidgetId);
        intent.putExtra("newsPos", postion);
        intent.putExtra("ids", appWidgetIds);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The default handling dispatches the standard widget broadcasts before the button actions
        // below are checked.
        super.onReceive(context, intent);
        if (NEXT.equals(intent.getAction())) {

            AppWidgetManager gm = AppWidgetManager.getInstance(context);
            DatabaseHelper databaseHelper = new DatabaseHelper(context);

            int[] appWidgetIds = intent.getIntArrayExtra("ids");
            try {
                // Example with five stored articles: "newsPos" 4 becomes 5, which equals the size,
                // so the widget wraps to 0; a missing extra counts as 0 and moves to 1.
                int newsPostion = intent.getIntExtra("newsPos", 0);
                newsPostion++;

                // wrap around to the first item
                if (newsPostion == databaseHelper.loadWn1Categories().size()) {
                    newsPostion = 0;
                }

                // The neighbour is rendered from the list in DatabaseHelper, not from the
                // NewsLoader list used by onUpdate, and a missing "id" extra defaults to 0.
                updateNewsAppWidget(gm, intent
                        .getIntExtra("id", 0), context, databaseHelper.loadWn1Categories(),newsPostion,appWidgetIds);
            } catch (JSONException ignore) {
            }
        }

        if (PREV.equals(intent.getAction())) {

            AppWidgetManager gm = AppWidgetManager.getInstance(context);
            DatabaseHelper databaseHelper = new DatabaseHelper(context);

            int[] appWidgetIds = intent.getIntArrayExtra("ids");
            try {
                int newsPostion = intent.getIntExtra("newsPos", 0);
                // Example with five stored articles: position 0 becomes -1 and wraps to 4, the
                // last index.
                newsPostion--;

                // wrap around to the last item
                if (newsPostion == -1) {
                    newsPostion = databaseHelper.loadWn1Categories().size() -1;
                }


                updateNewsAppWidget(gm, intent
                        .getIntExtra("id", 0), context, databaseHelper.loadWn1Categories(),newsPostion,appWidgetIds);
            } catch (JSONException ignore) {
            }
        }

        if (CLICK.equals(intent.getAction())) {
            DatabaseHelper databaseHelper = new DatabaseHelper(context);

            try {
                // Opens the article at the position written into the click intent by the last
                // render.
                int newsPostion = intent.getIntExtra("newsPos", 0);

                NewsArticle article = (NewsArticle) databaseHelper.loadWn1Categories().get(newsPostion);

                Intent articleIntent = new Intent(context, WelcomeActivity.class);

                articleIntent.putExtra("id", article.getKey());
                articleIntent.putExtra("position", Integer.toString(newsPostion));
                articleIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(articleIntent);
            } catch (JSONException ignore) {
            }
        }

        // Refresh reloads from scratch for the ids carried by the button; a missing array makes
        // onUpdate do nothing.
        if (REFRESH.equals(intent.getAction())) {
            AppWidgetManager gm = AppWidgetManager.getInstance(context);
            this.onUpdate(context, gm, intent.getIntArrayExtra("ids"));
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // A null id array skips everything, including the icon change and the load.
        if (appWidgetIds != null) {
            final int count = appWidgetIds.length;
            // The listener callbacks below read these fields rather than the method's parameters.
            this.mContext = context;
            this.mAppWidgetManager = appWidgetManager;
            this.idSet = appWidgetIds;

            mAsyncTaskHelper = new DialogAsyncTask();
            mAsyncTaskHelper.setListener(new DialogAsyncTask.Listener() {
                @Override
                public void onBackground(String... p) throws IOException, JSONException {
                    DatabaseHelper databaseHelper = new DatabaseHelper(mContext);

                    if (databaseHelper.getCurrentLanguage().equals("sinhala")) {
                        items = NewsLoader.loadCategoryNewsCached("s1", databaseHelper.getCurrentLanguage(), mContext);
                    } else if (databaseHelper.getCurrentLanguage().equals("tamil")) {
                        items = NewsLoader.loadCategoryNewsCached("t1", databaseHelper.getCurrentLanguage(), mContext);
                    } else {
                        items = NewsLoader.loadCategoryNewsCached("e1", databaseHelper.getCurrentLanguage(), mContext);
                    }
                }

                @Override
                public void onPostExecute() {
                    if (items != null) {
                        // A null or empty result leaves the loading view in place and renders
                        // nothing; otherwise every small widget switches to the news view and each
                        // id shows item 0.
                        if (items.size() != 0) {
                            // show news
                            showNews(mAppWidgetManager, mContext);
                            for (int appWidgetId : idSet) {
                                updateNewsAppWidget(mAppWidgetManager,
                                        appWidgetId, mContext, items, 0, idSet);
                            }
                        }
                    }
                }

                @Override
                public void onPreExecute() {
                    showLoading(mAppWidgetManager, mContext);
                }
            });


            DatabaseHelper databaseHelper = new DatabaseHelper(mContext);
            // With no stored language, neither the icon change nor the load runs, and the widgets
            // stay as they were.
            if (databaseHelper.getCurrentLanguage() != null) {

                if (databaseHelper.getCurrentLanguage().equals("sinhala")) {
                    changeImage(mAppWidgetManager, mContext, R.drawable.app_icon);
                } else if (databaseHelper.getCurrentLanguage().equals("tamil")) {
                    changeImage(mAppWidgetManager, mContext, R.drawable.app_icon_tamil);
                } else {
                    changeImage(mAppWidgetManager, mContext, R.drawable.app_icon_english);
                }
                mAsyncTaskHelper.execute();
            }

        }
    }

    /**
     * Shows the loading view and hides the news view on every small widget instance;
     * updateAppWidget replaces their whole views with this layout.
     */
    public void showLoading(AppWidgetManager appWidgetManager, Context context) {
        RemoteViews remoteViews;
        ComponentName watchWidget;

        remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_app_widget_small);
        watchWidget = new ComponentName(context, WidgetProviderSmall.class);

        remoteViews.setInt(R.id.loading_view, "setVisibility", View.VISIBLE);
        remoteViews.setInt(R.id.news, "setVisibility", View.GONE);

        appWidgetManager.updateAppWidget(watchWidget, remoteViews);
    }

    public void showNews(AppWidgetManager appWidgetManager, Context context) {
        RemoteViews remoteViews;
        ComponentName watchWidget;

        remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_app_widget_small);
        watchWidget = new ComponentName(context, WidgetProviderSmall.class);

        remoteViews.setInt(R.id.loading_view, "setVisibility", View.GONE);
        remoteViews.setInt(R.id.news, "setVisibility", View.VISIBLE);

        appWidgetManager.updateAppWidget(watchWidget, remoteViews);
    }

    /**
     * Renders the article at postion, which must be a valid index into items, then binds the
     * buttons to self-broadcasts carrying that position. The update goes by component name, so
     * every small widget instance shows this article whatever appWidgetId is; the id only travels
     * inside the button intents.
     */
    public void updateNewsAppWidget(AppWidgetManager appWidgetManager,
                                    int appWidgetId, Context context, ArrayList<KeyValue> items, int postion, int[] appWidgetIds) {

        RemoteViews remoteViews;
        ComponentName watchWidget;

        remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_app_widget_small);
        watchWidget = new ComponentName(context, WidgetProviderSmall.class);

        NewsArticle newsArticle = (NewsArticle) items.get(postion);


        TypefaceHelper typefaceHelper = new TypefaceHelper(context);
        // The title is drawn into a bitmap by TypefaceHelper from the article value after
        // translateText, and set as an image rather than as text.
        remoteViews.setImageViewBitmap(R.id.title, typefaceHelper.renderBlackText(typefaceHelper.translateText(newsArticle.getValue())));

        // Picasso fetches the thumbnail and applies it to the image view of the widgets in
        // appWidgetIds when its load completes, separately from the update below.
        Picasso.with(context).
                load(newsArticle.getThumbnail()).into(remoteViews, R.id.image, appWidgetIds);

        // Every button intent carries the current position, so next, previous and click all work
        // from the article now shown.
        remoteViews.setOnClickPendingIntent(R.id.next, getPendingSelfIntent(context, NEXT, appWidgetId, postion, appWidgetIds));
        remoteViews.setOnClickPendingIntent(R.id.prev, getPendingSelfIntent(context, PREV, appWidgetId, postion, appWidgetIds));
        remoteViews.setOnClickPendingIntent(R.id.refresh, getPendingSelfIntent(context, REFRESH, appWidgetId, postion, appWidgetIds));
        remoteViews.setOnClickPendingIntent(R.id.click, getPendingSelfIntent(context, CLICK, appWidgetId, postion, appWidgetIds));

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(watchWidget, remoteViews);
    }
}
