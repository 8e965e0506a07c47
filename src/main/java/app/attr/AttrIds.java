/*
 * Holds three attribute id constants whose fixed values a static initializer assigns.
 */
package app.attr;

/** Attribute resource ids. */
public final class AttrIds {
  public static final int attrA;
  public static final int attrB;
  public static final int attrC;
static {
attrA = 2130771988;
attrB = 2130771989;
attrC = 2130771996;
  }
}
