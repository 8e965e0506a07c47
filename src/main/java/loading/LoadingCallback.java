package loading;

import progress.ShareProgressListener;

/**
 * The {@link ShareProgressListener} the web page screen hands to its share bridge.
 */
public interface LoadingCallback extends ShareProgressListener {
}
