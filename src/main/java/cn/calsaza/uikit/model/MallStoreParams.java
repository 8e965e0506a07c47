/*
 * Holds the filter a mall store list builds up and reads back. The services are a list of ids.
 * addServiceDiscount and removeServiceDiscount each replace that list with a new copy rather than
 * change it in place, so a list returned earlier by getServiceDiscountList is not changed by them.
 * Both the map emptiness check and the comma-joined services string come from that list through
 * getServiceDiscounts.
 */
package cn.calsaza.uikit.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter of a mall store list: the module, keyword, area, sort, category, services, opening
 * time, and whether only same-city stores are shown. The services go to the server joined with
 * commas.
 */
public class MallStoreParams {

    private String moduleId;
    private String keyword;
    private String areaId;
    private String orderby;
    private String typeId;
    private List<String> serviceDiscountList;
    /**
     * Starts as "" rather than null, so a fresh filter and a cleared one look the same to the
     * emptiness check.
     */
    private String openTime = "";
    private boolean cityBusiness;

    public MallStoreParams(String moduleId) {
        this.moduleId = moduleId;
    }

    public void addServiceDiscount(String id) {
        // Builds a new list instead of changing the current one. A duplicate id is skipped, so
        // adding "3" twice leaves ["3"].
        List<String> list = serviceDiscountList == null ? new ArrayList<>() : new ArrayList<>(serviceDiscountList);
        if (!list.contains(id)) {
            list.add(id);
        }
        serviceDiscountList = list;
    }

    /**
     * True when the store map's filters (area, category, opening time and services) are all unset.
     */
    public boolean checkMapToStoreParamsIsEmpty() {
        // The services are tested through the joined string, so a null list and an empty list both
        // count as unset; keyword, sort and the same-city flag play no part here.
        return TextUtils.isEmpty(areaId) && TextUtils.isEmpty(typeId) && TextUtils.isEmpty(openTime)
                && TextUtils.isEmpty(getServiceDiscounts());
    }

    public void clearServiceDiscountsAndOpenTime() {
        serviceDiscountList = null;
        // Goes back to "" as at construction, not null.
        openTime = "";
    }

    public String getServiceDiscounts() {
        // Both null and empty give "". For example, ["2", "5"] gives "2,5".
        return serviceDiscountList == null || serviceDiscountList.isEmpty() ? "" : TextUtils.join(",", serviceDiscountList);
    }

    public void removeServiceDiscount(String id) {
        // With no list yet there is nothing to remove. remove(Object) drops only the first equal
        // id, which is enough because addServiceDiscount never adds a duplicate.
        if (serviceDiscountList != null) {
            List<String> list = new ArrayList<>(serviceDiscountList);
            list.remove(id);
            serviceDiscountList = list;
        }
    }

    public String getAreaId() {
        return areaId;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getOrderby() {
        return orderby;
    }

    public List<String> getServiceDiscountList() {
        return serviceDiscountList;
    }

    public String getTypeId() {
        return typeId;
    }

    public boolean isCityBusiness() {
        return cityBusiness;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCityBusiness(boolean cityBusiness) {
        this.cityBusiness = cityBusiness;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public void setServiceDiscountList(List<String> serviceDiscountList) {
        // Keeps the caller's list as it is, with no copy and no duplicate check.
        this.serviceDiscountList = serviceDiscountList;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
