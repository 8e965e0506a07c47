package api3;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 站点城市
 */
public interface SiteCityApi {
    /**
     * 获取所有城市列表
     */
    @GET("/include/ajax.php?service=siteConfig&action=siteCity")
    Call<JsonObject> getCities();

    /**
     * 获取某个城市下的子城市
     */
    @GET("/include/ajax.php?service=siteConfig&action=siteCity")
    Call<JsonObject> getChildCities(@Query("module") String cityId);

    /**
     * 模糊搜索城市
     */
    @GET("/include/ajax.php?service=siteConfig&action=searchSiteCity")
    Call<JsonObject> searchCities(@Query("keyword") String keyword,
                                  @Query("province") String province,
                                  @Query("siteCity") String siteCity);

    /**
     * 获取当前城市
     */
    @GET("/include/ajax.php?service=siteConfig&action=getCurrentCity")
    Call<JsonObject> getCurrentCity();

    /**
     * 获取某个区域下的所有城市
     */
    @GET("/include/ajax.php?service=siteConfig&action=area")
    Call<JsonObject> getCitiesByProvince(@Query("type") String provinceId);
}
