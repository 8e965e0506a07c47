/*
 * Sends four Google Maps web requests asynchronously and reports each result to a ResultCallback.
 * Each method formats its arguments into query strings and enqueues the matching call on the
 * shared service. It then maps the outcome onto the callback. A non-2xx status, a missing body or
 * a transport error goes to onFail as an ApiException. A parsed JSON body goes to onSuccess. Every
 * request path calls exactly one of the two callback methods.
 */
package cn.calsaza.uikit.googlemap.server;

import error.ApiError;
import error.ApiException;

import androidx.annotation.NonNull;

import cn.calsaza.nativeui.server.BaseServerClient;

import com.google.gson.JsonObject;

import callback.ResultCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoogleMapClientFactory extends BaseServerClient {

    /**
     * Built from the base class's Retrofit setup when the instance is constructed. Every request
     * method of this instance uses it.
     */
    private GoogleMapService service = createGoogleRetrofit().create(GoogleMapService.class);


    /**
     * Asks for places around a point. nextPageToken selects a later page of an earlier result. It
     * may be null, and Retrofit then leaves the pagetoken parameter out of the request.
     */
    public void getGoogleNearbyLocationList(double lat, double lng, String radius, String nextPageToken, String ak, ResultCallback<JsonObject, ApiError> callback){
        // Uses the Java string form of each double. For example, lat 31.23 and lng 121.47 give
        // "31.23,121.47", while magnitudes below 0.001 come out in scientific notation, such as
        // 1.0E-4.
        String location = lat + "," + lng;
        service.getGoogleNearbyLocationList(location, radius, nextPageToken, ak).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // A non-2xx status reports its HTTP code and message. The return keeps onSuccess
                // from also running.
                if(!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject body = response.body();
                // A 2xx reply that has no body is reported with code -1 instead of passing null to
                // onSuccess.
                if(body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));

                }else {
                    callback.onSuccess(body);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
             // Network failures, cancellation and response conversion errors arrive here. Each is
             // wrapped with its cause.
             callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Runs a free-text search that is limited to a city through the query text itself, not through
     * coordinates.
     */
    public void getGooglePoiLocationList(String keyword, String city, String ak, ResultCallback<JsonObject, ApiError> callback){
        // For example, keyword "coffee" and city "Paris" become "coffee in Paris". A null argument
        // appears as the word null.
        String query = keyword + " in " + city;
        service.getGooglePoiLocationList(query, ak).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if(!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject body = response.body();
                if(body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));

                }else {
                    callback.onSuccess(body);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Uses the same text search as getGooglePoiLocationList, but limits results by a point and
     * radius instead of a city. The keyword is sent unchanged as the query.
     */
    public void getGoogleSearchLocationList(String keyword, double lat, double lng, String radius, String ak, ResultCallback<JsonObject, ApiError> callback){
        String location = lat + "," + lng;
        service.getGoogleSearchLocationList(keyword, location, radius, ak).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if(!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject body = response.body();
                if(body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));

                }else {
                    callback.onSuccess(body);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }

    /**
     * Asks the geocode endpoint for address results at a coordinate. Reading the results out of
     * the JSON is left to the callback.
     */
    public void getReverseGeoCodeInfo(double lat, double lng, String ak, ResultCallback<JsonObject, ApiError> callback) {
        String location = lat + "," + lng;
        service.getReverseGeoCodeInfo(location, ak).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if(!response.isSuccessful()) {
                    callback.onFail(new ApiException(response.code(), response.message()));
                    return;
                }

                JsonObject body = response.body();
                if(body == null) {
                    callback.onFail(new ApiException(-1, "body is null"));

                }else {
                    callback.onSuccess(body);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                callback.onFail(new ApiException(t));
            }
        });
    }
}
