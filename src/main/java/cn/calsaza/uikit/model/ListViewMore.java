package cn.calsaza.uikit.model;

/**
 * The last row of a list that offers to show more.
 */
public class ListViewMore {
}
