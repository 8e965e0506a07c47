/*
 * Holds a summary of one resume for display: the name, photo and link, age, sex, education, work
 * years, and the expected position, place and salary. All values are read-only strings.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Newest resume, as the portal server sends it.
 */
public class NewestResumeResp {
    /**
     * Age, workYears and expectSalary are strings, so they are returned as stored text and never
     * parsed or range-checked here.
     */
    private String age;
    private String educationName;
    private String expectLocation;
    private String expectPosition;
    private String expectSalary;
    private String name;
    private String photoUrl;
    private String sexName;
    private String url;
    private String workYears;

    public String getAge() {
        return age;
    }

    public String getEducationName() {
        return educationName;
    }

    public String getExpectLocation() {
        return expectLocation;
    }

    public String getExpectPosition() {
        return expectPosition;
    }

    public String getExpectSalary() {
        return expectSalary;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getSexName() {
        return sexName;
    }

    public String getUrl() {
        return url;
    }

    public String getWorkYears() {
        return workYears;
    }
}
