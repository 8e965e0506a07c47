package entity;

/**
 * A cached cookie row; one of the classes a Realm module lists.
 */
public class CookieEntity {
}
