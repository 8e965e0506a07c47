package entity;

/**
 * A cached home category row; one of the classes a Realm module lists.
 */
public class HomeCategoryEntity {
}
