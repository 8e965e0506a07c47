package entity;

/**
 * A cached home shop row; one of the classes a Realm module lists.
 */
public class HomeShopEntity {
}
