package entity;

/**
 * A suggested search keyword as Realm keeps it.
 */
public class SearchHintEntity {

    private String keyword;

    public SearchHintEntity() {
    }

    public String getKeyword() {
        return keyword;
    }
}
