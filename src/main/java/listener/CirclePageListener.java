package listener;

/**
 * The {@link SwitchCirclePageListener} a module host sets on the circle home.
 */
public interface CirclePageListener extends SwitchCirclePageListener {
}
