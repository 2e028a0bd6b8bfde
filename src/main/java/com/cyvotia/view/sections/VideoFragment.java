/*
 * Plays news video bulletins. A background task loads the bulletin list, date header rows are
 * inserted, and the list is shown in a `RecyclerView`. An embedded YouTube player is initialised
 * only after that list is set up, and it starts on the first video. Tapping a row loads that video
 * into the player, and the full-screen button hands the current video id to the YouTube standalone
 * player. The player is paused in `onPause` except on `TAB10` layouts, and released when the view
 * is destroyed.
 */
package com.cyvotia.view.sections;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvotia.R;
import com.cyvotia.adapter.NewsAdapter;
import com.cyvotia.helper2.ActivityViews;
import com.cyvotia.helper2.DialogAsyncTask;
import com.cyvotia.helper2.ItemClickListener;
import com.cyvotia.helper2.ScreenSizeHelper;
import com.cyvotia.model.KeyValue;
import com.cyvotia.model.VideoNews;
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

    // Views
    private RecyclerView videoList;
    private YouTubePlayerView playerView;
    private ActivityViews playerHelper;

    // Data
    private ArrayList<KeyValue> videos;

    /**
     * Id of the video last loaded or cued. It is null until `onReady` or a row tap sets it, and
     * full screen requires it.
     */
    private String currentVideoId;
    private ApplicationVariable app;

    private DialogAsyncTask loader;

    private Activity activity;
    private NewsAdapter videoAdapter;

    /**
     * Called from `setupVideoList`, so `videos` already holds the inserted date headers when
     * `onReady` runs.
     */
    private void initPlayer() {

        playerView.initialize(
                new AbstractYouTubeListener() {
                    @Override
                    public void onReady() {
                        // Index 0 is the date header `insertDateHeaders` places first, so index 1
                        // is the first real video.
                        VideoNews nextVideo = (VideoNews) videos.get(1);
                        // With auto-play on, `loadVideo` starts playback; otherwise `cueVideo`
                        // only prepares the video.
                        if(app.isAutoPlayEnabled()) {
                            playerView.loadVideo(nextVideo.getStreamUrl(), 0);
                        } else {
                            playerView.cueVideo(nextVideo.getStreamUrl(), 0);
                        }
                        currentVideoId = nextVideo.getStreamUrl();
                    }
                },
                true
        );
    }

    private void bindViews(View rootView) {
        videoList = (RecyclerView) rootView.findViewById(R.id.video_news);
        playerView = (YouTubePlayerView) rootView.findViewById(R.id.youtube_player_view);
    }

    private void initServices() {

        // `activity` must be set before `loadVideos` and `setupListeners`, which both pass it on.
        activity = getActivity();

        // Application variable
        app = (ApplicationVariable) activity.getApplication();

        playerHelper = new ActivityViews(activity);
    }

    private void setupListeners() {

        ItemClickListener.ItemClickCallback callback = new ItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View v, int position) {

                VideoNews nextVideo = (VideoNews) videos.get(position);

                // Date header rows carry "N/A" instead of a video id
                if(nextVideo.getStreamUrl() != "N/A") {
                    // A tapped row always starts playing from 0, whatever the auto-play setting.
                    playerView.loadVideo(nextVideo.getStreamUrl(), 0);
                    currentVideoId = nextVideo.getStreamUrl();
                }
            }
        };

        videoList.addOnItemTouchListener(
                new ItemClickListener(activity, callback)
        );

        playerView.onFullScreenButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Full screen opens only when the device's YouTube service reports `SUCCESS` and a
                // video has been chosen; otherwise the tap does nothing.
                YouTubeInitializationResult videoPlayerAvailable =
                        YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(activity);

                if(videoPlayerAvailable.equals(YouTubeInitializationResult.SUCCESS) &&
                        currentVideoId != null) {

                    Intent intent = YouTubeStandalonePlayer.createVideoIntent(
                                    activity,
                                    "YOUR_YOUTUBE_API_KEY",
                                    currentVideoId
                    );

                    startActivity(intent);
                }
            }
        });
    }

    private void loadVideos() {

        loader = new DialogAsyncTask(
                activity,
                getFragmentManager(),
                false
        );

        loader.setListener(new DialogAsyncTask.Listener() {
            @Override
            public void onBackground(String... params) throws IOException, JSONException {
                // Replaces `videos` with the fetched list, which `onPostExecute` then reads.
                videos = NewsLoader.loadLatestBulletins(activity);
            }

            @Override
            public void onPreExecute() { }

            @Override
            public void onPostExecute() {
                // A null or empty result leaves the list without an adapter and the player
                // uninitialised.
                if(videos != null && videos.size() != 0) {
                    insertDateHeaders();
                    setupVideoList();
                }
            }
        });

        loader.execute();
    }

    private void setupVideoList() {

        // Built with the `BULLETIN` layout, from the list that already contains the header rows.
        videoAdapter = new NewsAdapter(videos, activity, ListLayoutType.BULLETIN.getValue());
        videoList.setAdapter(videoAdapter);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };

        videoList.setLayoutManager(layoutManager);
        initPlayer();
    }

    /**
     * Each video's date is its day, month and year joined with hyphens. A header row with that
     * date is inserted before the first video of each new date, and `videos` is replaced by the
     * updated copy after every insertion. For dates A, A, B, the first pass puts an A header at 0
     * and copies back. Then i=1 and i=2 reach the two A videos and continue. Finally i=3 reaches
     * the B video and inserts a B header there, giving header A, A, A, header B, B.
     */
    private void insertDateHeaders() {

        // An empty previousDate marks the first iteration, so the first header is inserted at index 0.
        String previousDate = "";
        ArrayList<KeyValue> news = new ArrayList<KeyValue>();
        news.addAll(videos);
        String currentDate = null;

        for (int i = 0; i < videos.size(); i++) {
            VideoNews video = (VideoNews) videos.get(i);

            if(previousDate.equals(""))
            {
                currentDate = video.getDay() + "-" + video.getMonth() + "-" + video.getYear();
                VideoNews header = new VideoNews("N/A",currentDate);
                header.setStreamUrl("N/A");
                news.add(0,header);
            }
            else {
                currentDate = video.getDay() + "-" + video.getMonth() + "-" + video.getYear();

                if(previousDate.equals(currentDate)) {
                    // Skipping leaves `previousDate` unchanged, which is correct because it
                    // already equals this date.
                    continue;
                } else {
                    VideoNews header = new VideoNews("N/A",currentDate);
                    header.setStreamUrl("N/A");
                    news.add(i,header);
                }
            }
            videos.clear();
            videos = new ArrayList<KeyValue>();
            videos.addAll(news);

            previousDate = currentDate;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video_suport_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player with the view, since a new view builds a new player.
        if(playerView != null) {
            playerView.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback keeps running on layouts where `applyScreenLayout` matches `TAB10`; on all
        // others it is paused.
        if(DeviceType.TAB10.getValue() != ScreenSizeHelper.applyScreenLayout(activity)) {
            if(playerView != null) {
                playerView.pauseVideo();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        initServices();
        // Listeners are attached right after the load starts. Row taps only work once the list
        // exists, and a full-screen tap does nothing while `currentVideoId` is still null.
        loadVideos();
        setupListeners();
    }
}
