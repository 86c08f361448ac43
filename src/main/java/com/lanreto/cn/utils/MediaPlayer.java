/*
 * A single process-wide wrapper around one android.media.MediaPlayer that is reused for every
 * clip.
 */
package com.lanreto.cn.utils;

import java.io.File;

/**
 * 录音播放
 */
public class MediaPlayer {
    private static MediaPlayer instance = null;
    private android.media.MediaPlayer player = new android.media.MediaPlayer();

    public static synchronized MediaPlayer getInstance() {
        if (instance == null) {
            instance = new MediaPlayer();
        }
        return instance;
    }

    public void play(String url) {
        try {
            // reset returns the player to its idle state, so setDataSource is allowed even while a
            // clip is playing.
            player.reset();
            player.setDataSource(url);
            // prepare is synchronous, so a remote url blocks the caller until it is ready.
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void play(File file) {
        play(file.getAbsolutePath());
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void reset() {
        player.reset();
    }
}
