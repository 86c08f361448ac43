package com.lanreto.cn.utils;

import java.io.File;
import java.io.IOException;

public class MediaRecorder {
    private android.media.MediaRecorder mR;

    private static MediaRecorder instance = null;

    private MediaRecorder() {
        mR = new android.media.MediaRecorder();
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
            mR = new android.media.MediaRecorder();
            mR.setAudioSource(android.media.MediaRecorder.AudioSource.MIC);
            mR.setOutputFormat(android.media.MediaRecorder.OutputFormat.THREE_GPP);
            mR.setAudioEncoder(android.media.MediaRecorder.AudioEncoder.AMR_NB);
            mR.setOutputFile(fileName.getPath());
            mR.prepare();
            mR.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭录音
     */
    public void close() {
        if (mR != null) {
            try {
                mR.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mR.reset();
            mR.release();
            mR = null;
        }
    }
}
