/*
 * Plays a raw video resource full screen in a bordered box, with a skip label below it, then
 * finishes and may start a follow-up activity. createContent builds the views from the launching
 * intent's extras and keeps that bundle, which closeVideo and handleResume read later. A loading
 * overlay covers the screen until onPrepared hides it, and handleResume loads the video URI when
 * the player is not already playing. Skip clicks, the back key, a touch and the end of the video
 * all go through closeVideo, which does nothing until the skip label has appeared three seconds
 * after createContent.
 */
package com.dorlavia.android.util.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlavia.android.util.Style;

import unnamed.BaseActivity;
import unnamed.HelpVideoView;
import unnamed.LayoutUtil;
import unnamed.LoadingOverlay;
import unnamed.LocaleText;
import unnamed.LogUtil;

public class PHelpVideoActivity extends BaseActivity implements
		MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener {
	private static final String TAG = LogUtil.buildLogTag("max-u ", PHelpVideoActivity.class);
	
	private HelpVideoView videoPlayer;
	private LoadingOverlay helpView;
	private Bundle extras;
	/**
	 * Set once closeVideo commits to closing, so that onTouchEvent ignores later touches instead
	 * of closing a second time.
	 */
	private boolean finishing;
	// Skipping is blocked until the skip button has been shown
	private boolean skipLocked = true;

    /**
     * Stops the player, starts ACTIVITY_TO_START_CLASS when it is given and differs from
     * ACTIVITY_CALLER, then finishes; while skipLocked is set every caller gets no effect at all.
     */
    private void closeVideo() {
        if(!skipLocked) {
            finishing = true;
            videoPlayer.stopVideo();
            // The classes are read back as the Serializable objects the launcher put in;
            // callerClass is dereferenced whenever a target exists, so ACTIVITY_CALLER must be
            // present with it.
            Class<?> callerClass = (Class<?>) extras.get("ACTIVITY_CALLER");
            Class<?> activityToStart = (Class<?>) extras
                    .get("ACTIVITY_TO_START_CLASS");

            if ((activityToStart != null) && (!callerClass.equals(activityToStart))) {
                Intent intent = new Intent(this, activityToStart);
                startActivity(intent);
            }

            finish();
        }
    }

    @Override
	public final void createContent() {
		super.createContent();
        // A Handler built with no arguments posts to the Looper of the thread running
        // createContent, which is where the delayed unlock below runs.
        Handler handler = new Handler();

        // Reset on every content build, so a rebuilt screen waits the full delay again.
        skipLocked = true;

		Intent intent = getIntent();
		this.extras = intent.getExtras();

        videoPlayer = new HelpVideoView(this);
		videoPlayer.setOnCompletionListener(this);
		videoPlayer.setOnPreparedListener(this);

		helpView = new LoadingOverlay(this);
		
		FrameLayout frameLayout = new FrameLayout(this);
		frameLayout.setBackgroundColor(Color.BLACK);

		final LinearLayout topLayout = Style.createLinearLayout(this);
		topLayout.setGravity(Gravity.CENTER);
		topLayout.setOrientation(LinearLayout.VERTICAL);

		final TextView skip = Style.createTextView(this);
        skip.setTextSize(20F);
		skip.setText(LocaleText.getText("skip"));
		skip.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View paramView) {
                closeVideo();
			}
		});

		// INVISIBLE keeps the label's space in the layout, so showing it later does not move the
		// video.
		skip.setVisibility(View.INVISIBLE);

		final LinearLayout viewLayout = Style.createLinearLayout(this);
		viewLayout.setBackgroundResource(extras.getInt("VIDEO_BORDER"));
		viewLayout.addView(videoPlayer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
		topLayout.addView(LayoutUtil.wrap(viewLayout), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
		topLayout.addView(skip, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

		frameLayout.addView(topLayout);
		// Added after topLayout, so the FrameLayout draws the overlay on top of the video until
		// onPrepared clears it.
		frameLayout.addView(helpView);

		setContentView(frameLayout);
        helpView.show();

        // In landscape the maximum width and height are swapped
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
        	// With the extras from Application.startVideoThenActivity the limit is (640, 360) here
        	// and (360, 640) in sensor landscape, the value onCreate substitutes for LANDSCAPE.
        	videoPlayer.setMaxSize(new Point(extras.getInt("VIDEO_WIDTH_MAX"), extras.getInt("VIDEO_HEIGHT_MAX")));
        } else {
        	videoPlayer.setMaxSize(new Point(extras.getInt("VIDEO_HEIGHT_MAX"), extras.getInt("VIDEO_WIDTH_MAX")));
        }

        // After 3000 ms the label becomes visible and closeVideo starts working; both changes
        // happen in the same runnable.
        handler.postDelayed(new Runnable() {
			public final void run() {
				skip.setVisibility(View.VISIBLE);
                skipLocked = false;
            }
		}, 3000L);
	}

	@Override
	public void onCompletion(MediaPlayer player) {
        // Goes through closeVideo, so a video that ends before the unlock leaves the activity
        // open.
        closeVideo();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		helpView.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Maps the two fixed orientations to their sensor variants so the device may turn either
		// way; the return ends the first case, and any other orientation is left as is.
		switch(getRequestedOrientation()) {
		case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE: setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		return;
		case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT: setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed, even while closeVideo is still locked.
            closeVideo();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void handlePause() {
		super.handlePause();
		videoPlayer.pause();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Clears the overlay's animation and hides its cover, revealing the prepared video
		// underneath.
		LoadingOverlay overlay = helpView;
		overlay.animatedView.clearAnimation();
		overlay.coverView.setBackgroundColor(Color.TRANSPARENT);
		overlay.coverView.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public final void handleResume() {
		super.handleResume();
		videoPlayer.start();
		if(!videoPlayer.isPlaying()) {
			videoPlayer.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/raw/" + extras.getInt("RESOURCE_ID")));
		}
	}

	@Override
	public final void handleStop() {
		super.handleStop();
		videoPlayer.stopVideo();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the initial press counts, and the event is still passed on to super.
		if (event.getAction() == MotionEvent.ACTION_DOWN && !finishing) {
            closeVideo();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public final boolean isFullscreen() {
		return true;
	}
}
