package cn.calsaza.business.model;

/**
 * A web page's request to save the poster it keeps in its local storage. The app reads the poster
 * from the page itself, so the request carries nothing it reads.
 */
public class ImageDataModel {
}
