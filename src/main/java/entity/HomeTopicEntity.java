package entity;

/**
 * A cached home topic row; one of the classes a Realm module lists.
 */
public class HomeTopicEntity {
}
