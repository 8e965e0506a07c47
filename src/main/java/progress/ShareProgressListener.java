package progress;

/**
 * Told when a share starts preparing (e.g. loading its image) and when it has finished.
 */
public interface ShareProgressListener {

    void start();

    void end();
}
