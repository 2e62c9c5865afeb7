/*
 * Keeps one IjkMediaPlayer at a time and passes its events on to a single PlaybackListener. Each
 * call to open releases the current player and builds a new one for the given URL. It registers
 * this object for every player event and starts an asynchronous prepare. The player callbacks then
 * arrive here and are relayed to the listener when one is set, and size changes also update the
 * cached video dimensions.
 */
package com.pelvania.caijing.lib;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 这个类负责维护播放器IjkMediaPlayer的状态
 */

class VideoPlayer2 implements
		IMediaPlayer.OnBufferingUpdateListener,
		IMediaPlayer.OnCompletionListener,
		IMediaPlayer.OnErrorListener,
		IMediaPlayer.OnPreparedListener,
		IMediaPlayer.OnSeekCompleteListener,
		IMediaPlayer.OnVideoSizeChangedListener
{
	interface PlaybackListener
	{
		public void onPrepared2();
		
		public void onBufferingUpdate2(int percent);

		public void onError2(int what, int extra);

		public void onCompletion2();

		public void onSeekComplete2();

		public void onVideoSizeChanged2();
		
		public void onReset();
	}



	/**
	 * Created lazily by getInstance, but the constructor is public, so other instances can still
	 * exist.
	 */
	private static  VideoPlayer2		instance;

	/**
	 * Replaced on every successful open, so any reference kept from before points to a released
	 * player.
	 */
	public IjkMediaPlayer player;
	/**
	 * Stays zero until the first size-change callback, and resetVideoSize sets it back to zero.
	 */
	public int videoWidth = 0, videoHeight = 0;

	/**
	 * When this is null, every relayed callback is dropped.
	 */
	public PlaybackListener listener;
	public PlaybackListener backupListener;

	public int pendingSeek;

	public VideoPlayer2()
	{
		player = new IjkMediaPlayer();
	}

	public static VideoPlayer2  getInstance()
	{
		if ( instance == null )
			instance =  new VideoPlayer2();

		return instance;
	}

	public void open(Context context, String url)
	{
		// A null or empty URL leaves the current player untouched.
		if (TextUtils.isEmpty(url))
			return;

		try
		{
			// The old player is released before the new one is created, so only one native player
			// exists at a time.
			player.release();
			player = new IjkMediaPlayer();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setDataSource(context, Uri.parse(url));
			player.setOnPreparedListener(VideoPlayer2.this);
			player.setOnCompletionListener(VideoPlayer2.this);
			player.setOnBufferingUpdateListener(VideoPlayer2.this);
			player.setOnSeekCompleteListener(VideoPlayer2.this);
			player.setOnErrorListener(VideoPlayer2.this);
			player.setOnVideoSizeChangedListener(VideoPlayer2.this);
			// Returns at once; playback should wait for onPrepared2.
			player.prepareAsync();

		}
		catch (IOException e)
		{
			// By the time an IOException from setDataSource lands here, the old player is already
			// gone and the new one will never prepare, and the listener is not told.
			e.printStackTrace();
		}
	}

	public void resetVideoSize()
	{
		videoHeight = videoWidth = 0;
	}

	
	@Override
	public void onBufferingUpdate(IMediaPlayer mp, int percent) 
	{
		if (listener != null)
			listener.onBufferingUpdate2(percent);
	}

	@Override
	public void onCompletion(IMediaPlayer mp) 
	{
		if (listener != null)
			listener.onCompletion2();
	}

	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra)
	{
		if (listener != null)
			listener.onError2(what, extra);

		// Returning true tells the player that the error has been handled.
		return true;
	}

	@Override
	public void onPrepared(IMediaPlayer mp)
	{
		if (listener != null)
			listener.onPrepared2();

	}

	@Override
	public void onSeekComplete(IMediaPlayer mp) 
	{
		if (listener != null)
			listener.onSeekComplete2();
	}

	@Override
	public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) 
	{
		// The size comes from the player itself rather than from the callback's width and height
		// arguments.
		videoWidth = mp.getVideoWidth();
		videoHeight = mp.getVideoHeight();

		if (listener != null)
			listener.onVideoSizeChanged2();
	}

}
