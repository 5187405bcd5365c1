package com.obvora.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.obvora.framework.Audio;
import com.obvora.framework.Music;
import com.obvora.framework.Sound;

import java.io.IOException;

/**
 * Sounds go to a SoundPool, music to a MediaPlayer each, both read from the assets (which must be
 * stored uncompressed, as aapt leaves .ogg files). The volume keys set the music stream.
 */
public class AndroidAudio implements Audio {
	static final String TAG = "AndroidAudio";
	final AssetManager assets;
	final SoundPool soundPool;

	public AndroidAudio(Activity activity) {
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		assets = activity.getAssets();
		AudioAttributes attributes = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME)
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
				.build();
		soundPool = new SoundPool.Builder().setMaxStreams(20).setAudioAttributes(attributes).build();
	}

	/**
	 * Null when the file can't be opened, like newMusic (a null sound plays nothing).
	 */
	@Override
	public Sound newSound(String asset) {
		try (AssetFileDescriptor afd = assets.openFd(asset)) {
			return new AndroidSound(soundPool, soundPool.load(afd, 1));
		} catch (IOException e) {
			Log.w(TAG, "can't open sound " + asset, e);
			return null;
		}
	}

	@Override
	public Music newMusic(String asset) {
		try {
			return new AndroidMusic(assets.openFd(asset));
		} catch (IOException e) {
			Log.w(TAG, "can't open music " + asset, e);
			return null;
		}
	}
}
