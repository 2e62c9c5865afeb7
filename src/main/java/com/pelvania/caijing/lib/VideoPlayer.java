/*
 * Stacks four children in init, drawn in add order: the VideoView, the thumbnail cover, the
 * centred hint and a bottom-right pause/play text hidden until playback. The static current ties
 * all instances together: startVideo releases the player current names, and release restores the
 * cover and hint and clears current when it names this player. releaseAll releases only that one.
 * A tap on the frame starts playback, a tap on the control toggles pause, and completion or an
 * error ends playback through release.
 */
package com.pelvania.caijing.lib;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * 视频播放控件: the platform VideoView under a thumbnail cover and a "点击播放" hint, with a
 * pause/play control while playing. setUp gives the address, startVideo (or a tap on the cover)
 * plays it. Only one player plays at a time: starting one releases the one playing before.
 */
public class VideoPlayer extends FrameLayout implements View.OnClickListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	/**
	 * Shared by every VideoPlayer: the one playing or paused, or null. It keeps that view, and so
	 * its context, reachable until release clears it.
	 */
	static VideoPlayer current;

	VideoView videoView;
	ImageView thumbImageView;
	public View coverView;
	public View hintView;
	public View controlView;
	/**
	 * Empty until setUp is called.
	 */
	String url = "";

	public VideoPlayer(Context context) {
		super(context);
		init(context);
	}

	public VideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	final void init(Context context) {
		setBackgroundColor(Color.BLACK);
		videoView = new VideoView(context);
		// This instance takes completion and errors, so both end in release and bring the cover
		// back.
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);
		// Added first so the cover, hint and control, added later, draw over it.
		addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

		thumbImageView = new ImageView(context);
		thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// coverView and hintView are public and typed as View, but release and onError cast
		// hintView to TextView, so a replacement hint must still be a TextView.
		coverView = thumbImageView;
		addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		TextView hint = new TextView(context);
		hint.setText("点击播放");
		hint.setTextColor(Color.WHITE);
		hintView = hint;
		addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		TextView control = new TextView(context);
		control.setText("暂停");
		control.setTextColor(Color.WHITE);
		control.setPadding(20, 10, 20, 10);
		control.setVisibility(View.GONE);
		// The control has its own listener, so its taps do not reach the frame as frame taps;
		// onClick tells the two apart by v.
		control.setOnClickListener(this);
		controlView = control;
		addView(controlView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));

		// The cover and hint are not clickable, so a tap on them reaches the frame, which is how
		// tapping the thumbnail starts playback.
		setOnClickListener(this);
	}

	public ImageView getThumbImageView() {
		return thumbImageView;
	}

	public void setUp(String url, String title) {
		// The title is not kept; the address takes effect at the next startVideo.
		this.url = url;
	}

	public void startVideo() {
		// Only another player is released, so calling startVideo again on this one restarts it
		// without first bringing back its cover.
		if (current != this) {
			releaseAll();
		}
		current = this;
		coverView.setVisibility(View.GONE);
		hintView.setVisibility(View.GONE);
		((TextView) controlView).setText("暂停");
		controlView.setVisibility(View.VISIBLE);
		// setVideoURI reopens the video, so playback starts from the beginning, even after a
		// pause.
		videoView.setVideoURI(Uri.parse(url));
		videoView.requestFocus();
		videoView.start();
	}

	/**
	 * Stops playback and shows the cover and hint again.
	 */
	final void release() {
		// stopPlayback releases the media player, which is why startVideo always sets the URI
		// again.
		videoView.stopPlayback();
		coverView.setVisibility(View.VISIBLE);
		((TextView) hintView).setText("点击播放");
		hintView.setVisibility(View.VISIBLE);
		controlView.setVisibility(View.GONE);
		// Clears current only when it names this player, so releasing another one never detaches
		// the player that is playing.
		if (current == this) {
			current = null;
		}
	}

	public static void releaseAll() {
		if (current != null) {
			current.release();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == controlView) {
			// 暂停/继续
			if (videoView.isPlaying()) {
				videoView.pause();
				((TextView) controlView).setText("播放");
			} else {
				videoView.start();
				((TextView) controlView).setText("暂停");
			}
		} else if (current != this) {
			startVideo();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Resets to the cover and clears current, so the next tap plays again from the start.
		release();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// release resets the hint first, so the failure text set afterwards is the one shown.
		release();
		((TextView) hintView).setText("加载失败");
		// Returning true keeps MediaPlayer from also calling onCompletion for this error.
		return true;
	}
}
