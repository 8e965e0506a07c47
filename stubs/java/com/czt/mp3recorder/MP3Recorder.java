// Stands in for the MP3 recorder library's MP3Recorder; the library is not served.
package com.czt.mp3recorder;

import java.io.File;
import java.io.IOException;

/** A recorder without a microphone: it keeps its recording state but writes no sound to the file. */
public class MP3Recorder {

    private final File file;
    private boolean recording;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        recording = true;
    }

    public void stop() {
        recording = false;
    }

    public boolean isRecording() {
        return recording;
    }
}
