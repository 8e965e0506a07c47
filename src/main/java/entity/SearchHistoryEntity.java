package entity;

/**
 * A cached search history row; one of the classes a Realm module lists.
 */
public class SearchHistoryEntity {
}
