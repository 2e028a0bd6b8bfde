/*
 * Shows a category's videos as a list beside an embedded YouTube player. When the view is created,
 * it reads the category id from the arguments and fetches items in the background through
 * NewsLoader. Once a non-empty list arrives, it fills the RecyclerView and starts the player with
 * the first item. Tapping a row loads that item's video into the player, and the full-screen
 * button hands the current video id to the standalone YouTube player. currentVideoId is the state
 * these paths share; it stays null until the player is ready or a row is tapped.
 */
package com.cyvotia.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvotia.R;
import com.cyvotia.adapter.NewsAdapter;
import com.cyvotia.helper2.DialogAsyncTask;
import com.cyvotia.helper2.ItemClickListener;
import com.cyvotia.helper2.ScreenSizeHelper;
import com.cyvotia.model.KeyValue;
import com.cyvotia.model.TopNews;
import com.cyvotia.service.NewsLoader;
import com.cyvotia.util.ApplicationVariable;
import com.cyvotia.util.DeviceType;
import com.cyvotia.util.ListLayoutType;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.pierfrancescosoffritti.youtubeplayer.AbstractYouTubeListener;
import com.pierfrancescosoffritti.youtubeplayer.YouTubePlayerView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class VideoFragment extends Fragment {

    /**
     * Null until the background load finishes. Only onBackground fills it, and both row taps and
     * the player's ready callback read it, casting each entry to TopNews.
     */
    private ArrayList<KeyValue> videos;

    private Activity activity;

    private RecyclerView videoList;
    private ApplicationVariable appVariable;

    private NewsAdapter adapter;
    private YouTubePlayerView playerView;
    /**
     * Last video id given to the player; the full-screen button does nothing while it is null.
     */
    private String currentVideoId;
    /**
     * Kept so onDestroyView can cancel a load that outlives the view.
     */
    private DialogAsyncTask loader;
    private String catId;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video_suport_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A load still running would show its videos in the views that are gone.
        if (loader != null) {
            loader.cancel(true);
        }
        // The player is released on every layout; only the pause in onPause skips TAB10.
        if (playerView != null) {
            playerView.release();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be bound before setupListeners attaches to them. readArguments must run
        // before loadVideos because the task uses the activity and catId that it sets.
        bindViews(view);
        readArguments();
        loadVideos(catId);
        setupListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // On layouts other than TAB10, playback stops when the fragment pauses; on TAB10 it keeps
        // playing.
        if(DeviceType.TAB10.getValue() != ScreenSizeHelper.applyScreenLayout(activity)){
            if (playerView != null) {
                playerView.pauseVideo();
            }
        }
    }

    /**
     * Play user selected video
     */
    private void setupListeners() {
        videoList.addOnItemTouchListener(new ItemClickListener(activity, new ItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the same list the adapter shows, so it matches the tapped row;
                // rows exist only after showVideos, when videos is non-null.
                TopNews selectedNews = (TopNews) videos.get(position);
                playerView.loadVideo(selectedNews.getYoutubeUrl(), 0f);
                // Recorded so the full-screen button opens the tapped video rather than the first
                // one.
                currentVideoId = selectedNews.getYoutubeUrl();
            }
        }));

        playerView.onFullScreenButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks must pass: the YouTube service must report SUCCESS, and a video must
                // already be loaded or cued; otherwise the tap is ignored.
                if (YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(activity).equals(YouTubeInitializationResult.SUCCESS) && currentVideoId != null) {
                    final Intent intent = YouTubeStandalonePlayer.createVideoIntent(activity,
                            "YOUR_YOUTUBE_API_KEY", currentVideoId);
                    startActivity(intent);
                }
            }
        });


    }

    private void bindViews(View view) {
        videoList = (RecyclerView) view.findViewById(R.id.video_news);
        playerView = (YouTubePlayerView) view.findViewById(R.id.youtube_player_view);
    }

    private void loadVideos(String catId) {
        // A new task is made on every call, and only the latest one is kept for cancellation.
        loader = new DialogAsyncTask(activity, getFragmentManager(), false);
        loader.setListener(new DialogAsyncTask.Listener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onBackground(String... param) throws IOException, JSONException {
                // param[0] is the catId passed to execute. An IOException or JSONException thrown
                // here leaves onBackground before the assignment, so videos keeps its previous
                // value.
                videos = NewsLoader.loadTopNews(param[0], activity);
            }

            @Override
            public void onPostExecute() {
                // An empty or missing result leaves the list without an adapter and the player
                // uninitialized, so a failed load shows nothing.
                if (videos != null && videos.size() != 0) {
                    showVideos();
                }
            }
        });

        loader.execute(catId);
    }

    private void readArguments() {
        activity = getActivity();
        appVariable = (ApplicationVariable) activity.getApplication();
        // The fragment must be created with arguments; if the "catid" key is absent, getString
        // returns null and that null is passed to the loader.
        catId = getArguments().getString("catid");
    }

    private void showVideos() {
        // The adapter is built over the same list object that row taps index into.
        adapter = new NewsAdapter(videos, activity, ListLayoutType.VIDEO_NEWS.getValue());
        videoList.setAdapter(adapter);

        LinearLayoutManager llm = new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                // Always true, so the list can scroll vertically in every state.
                return true;
            }
        };

        videoList.setLayoutManager(llm);

        // Runs only after a non-empty load, which is what lets onReady read videos.get(0) without
        // a size check.
        setupPlayer();
    }

    /**
     * Setup YouTube player for play videos
     */
    private void setupPlayer() {
        playerView.initialize(new AbstractYouTubeListener() {
            @Override
            public void onReady() {

                // The first item is the default video; with three items, index 0 is cued or played
                // until a row is tapped.
                TopNews topNews = (TopNews) videos.get(0);

                // The autoplay setting on the application object decides between loadVideo, which
                // starts playback, and cueVideo, which only prepares the video.
                if (appVariable.isAutoPlayEnabled()) {
                    playerView.loadVideo(topNews.getYoutubeUrl(), 0f);
                } else {
                    playerView.cueVideo(topNews.getYoutubeUrl(), 0f);
                }
                currentVideoId = topNews.getYoutubeUrl();
            }
        }, true);

        playerView.onFullScreenButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(activity).equals(YouTubeInitializationResult.SUCCESS) && currentVideoId != null) {
                    final Intent intent = YouTubeStandalonePlayer.createVideoIntent(activity,
                            "YOUR_YOUTUBE_API_KEY", currentVideoId);
                    startActivity(intent);
                }
            }
        });
    }

}
