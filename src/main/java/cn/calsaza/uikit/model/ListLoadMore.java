package cn.calsaza.uikit.model;

/**
 * The last row of a list while more items load.
 */
public class ListLoadMore {
}
