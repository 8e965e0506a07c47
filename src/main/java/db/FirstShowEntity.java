package db;

/**
 * Whether a user (by id, "-1" for none) is still to see the job-intention guide, as Realm keeps it.
 */
public class FirstShowEntity {

    private String userId;
    private boolean firstShow;

    public FirstShowEntity() {
    }

    public FirstShowEntity(String userId, boolean firstShow) {
        this.userId = userId;
        this.firstShow = firstShow;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isFirstShow() {
        return firstShow;
    }
}
