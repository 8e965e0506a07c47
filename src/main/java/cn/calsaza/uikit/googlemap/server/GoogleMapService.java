/*
 * Declares Retrofit endpoints for the Google Geocoding and Places web services. Each returns the
 * raw reply as a Gson JsonObject. Absolute URLs override the Retrofit base URL. Fixed parameters
 * such as the response language are built into each path, and the key is passed on every call.
 */
package cn.calsaza.uikit.googlemap.server;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GoogleMapService {

    /**
     * latlng takes a "lat,lng" string. The path itself requests rooftop-precision results only.
     */
    @GET("https://maps.googleapis.com/maps/api/geocode/json?location_type=ROOFTOP&language=zh-CN")
    Call<JsonObject> getReverseGeoCodeInfo(@Query("latlng") String address,
                                           @Query("key") String ak);

    @GET("https://maps.googleapis.com/maps/api/place/nearbysearch/json?language=zh-CN")
    Call<JsonObject> getGoogleNearbyLocationList(@Query("location") String location,
                                                 @Query("radius") String radius,
                                                 @Query("pagetoken") String pagetoken,
                                                 @Query("key") String ak);

    /**
     * Shares its endpoint with getGoogleSearchLocationList, but sends only the query and the key.
     */
    @GET("https://maps.googleapis.com/maps/api/place/textsearch/json?language=zh-CN")
    Call<JsonObject> getGooglePoiLocationList(@Query("query") String query,
                                                 @Query("key") String ak);

    /**
     * The parameter named keyword fills the query parameter. location and radius limit the text
     * search to an area around a point.
     */
    @GET("https://maps.googleapis.com/maps/api/place/textsearch/json?language=zh-CN")
    Call<JsonObject> getGoogleSearchLocationList(@Query("query") String keyword,
                                                 @Query("location") String location,
                                                 @Query("radius") String radius,
                                                 @Query("key") String ak);
}
