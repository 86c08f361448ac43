// Stand-in for the iFlytek speech SDK's error (not served by the registries reached here).
package com.iflytek.cloud;

public class SpeechError {
    private final String description;

    public SpeechError(String description) {
        this.description = description;
    }

    public String getPlainDescription(boolean withCode) {
        return description;
    }
}
