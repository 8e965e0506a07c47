package listener;

import app.listener.OnSwitchPageListener;

/**
 * The {@link OnSwitchPageListener} a module host sets on the mall home.
 */
public interface MallPageListener extends OnSwitchPageListener {
}
