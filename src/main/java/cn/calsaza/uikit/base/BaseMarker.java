package cn.calsaza.uikit.base;

/**
 * Empty abstract base with no members.
 */
abstract public class BaseMarker {
}
