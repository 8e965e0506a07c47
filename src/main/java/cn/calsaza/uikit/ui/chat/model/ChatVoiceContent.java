/*
 * Holds a VOICE row: the clip address and its length in seconds are fixed, while the playing flag
 * can change.
 */
package cn.calsaza.uikit.ui.chat.model;

/**
 * A voice row: the clip, its length in seconds and whether it is playing.
 */
public class ChatVoiceContent extends ChatContent {

    private final String audioUrl;
    private final int audioTime;
    /**
     * The only mutable field here, flipped through setPlaying while the row stays in the list.
     */
    private boolean playing;

    public ChatVoiceContent(String audioUrl, int audioTime, String avatar, boolean playing) {
        super(ContentType.VOICE, avatar);
        this.audioUrl = audioUrl;
        this.audioTime = audioTime;
        this.playing = playing;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getAudioTime() {
        return audioTime;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
