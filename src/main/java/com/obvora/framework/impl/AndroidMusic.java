/*
 * Plays one asset track through its own MediaPlayer, prepared synchronously when built; play and
 * pause check the player's state first, so repeated calls do nothing.
 */
package com.obvora.framework.impl;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.obvora.framework.Music;

import java.io.IOException;

public class AndroidMusic implements Music {
	final MediaPlayer player;

	/**
	 * Prepares the player at once; throws when the file can't be opened.
	 */
	AndroidMusic(AssetFileDescriptor afd) throws IOException {
		player = new MediaPlayer();
		try {
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			player.prepare();
		} catch (IOException e) {
			// A player that failed to prepare is released before the exception reaches newMusic,
			// which then returns null.
			player.release();
			throw e;
		} finally {
			// The player no longer needs the descriptor once the data source is set, so it is
			// closed either way.
			afd.close();
		}
	}

	@Override
	public void play() {
		if (!player.isPlaying())
			player.start();
	}

	@Override
	public void pause() {
		if (player.isPlaying())
			player.pause();
	}

	@Override
	public void setLooping(boolean looping) {
		player.setLooping(looping);
	}

	@Override
	public void setVolume(float volume) {
		player.setVolume(volume, volume);
	}
}
