package entity;

/**
 * A cached search result row; one of the classes a Realm module lists.
 */
public class SearchResultEntity {
}
