package entity;

/**
 * A cached home notice row; one of the classes a Realm module lists.
 */
public class HomeNoticeEntity {
}
