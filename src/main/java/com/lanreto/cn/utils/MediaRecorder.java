/*
 * Single shared wrapper around android.media.MediaRecorder that records microphone audio as AMR-NB
 * in a 3GP container to a given file. play starts a new recording and close stops and frees it.
 * Because play calls close first, at most one recorder from this wrapper is active.
 */
package com.lanreto.cn.utils;

import java.io.File;
import java.io.IOException;

public class MediaRecorder {
    private android.media.MediaRecorder recorder;

    private static MediaRecorder instance = null;

    private MediaRecorder() {
    }

    public static MediaRecorder getInstance() {
        if (instance == null) {
            synchronized (MediaRecorder.class) {
                if (instance == null) {
                    instance = new MediaRecorder();
                }
            }
        }
        return instance;
    }


    /**
     * 录音
     */
    public void play(File fileName) {
        try {
            close();
            recorder = new android.media.MediaRecorder();
            // The Android API requires this order: source, output format, encoder and file, then
            // prepare and start. Calling them out of order throws IllegalStateException.
            recorder.setAudioSource(android.media.MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(android.media.MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(android.media.MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(fileName.getPath());
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭录音
     */
    public void close() {
        if (recorder != null) {
            try {
                // An IllegalStateException from stop is caught so reset and release still run and
                // the native recorder is freed.
                recorder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            recorder.reset();
            recorder.release();
            // Null marks that no recording is active.
            recorder = null;
        }
    }
}
