package entity;

/**
 * A cached home goods row; one of the classes a Realm module lists.
 */
public class HomeGoodsEntity {
}
