package app.res3;

/** Drawable resource ids. */
public final class DrawableIds {
  public static final int drawableA;
static {
// Set in a static block, so this is not a compile-time constant.
drawableA = 2130837516;
  }
}
