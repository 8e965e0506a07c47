/*
 * Holds one order for the pay dialog and works out the pay countdown from its deadline. The
 * eight-argument constructor sets the first eight fields, and the setters add the order number,
 * page, module, info id and phone flag. isTimeOut, getLeftTime and getLeftGiveUpPayTime all go
 * through getLeftSeconds, which compares the deadline with the current clock, so their answers
 * change from call to call. The object passes between screens as a Parcelable, written and read in
 * one fixed order.
 */
package cn.calsaza.business.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Locale;

/**
 * What the pay dialog needs to pay an order: the amount, the order, the page that follows, the
 * deadline (a Unix time in seconds) and the service that takes the payment.
 */
public class PayParams implements Parcelable {

    private String payAmount;
    private String title;
    private String orderNum;
    private String url;
    /**
     * Unix seconds kept as text and trimmed before parsing. A non-numeric value gives 0 seconds
     * left.
     */
    private String deadline;
    private String service;
    private boolean reward;
    private String fromType;
    private String orderType;
    private String module;
    private boolean forGetPhone;
    private String pageModule;
    private String page;
    private String infoId;

    public PayParams() {
    }

    public PayParams(String payAmount, String title, String orderNum, String url, String deadline, String service, boolean reward, String fromType) {
        this.payAmount = payAmount;
        this.title = title;
        this.orderNum = orderNum;
        this.url = url;
        this.deadline = deadline;
        this.service = service;
        this.reward = reward;
        this.fromType = fromType;
    }

    /**
     * True once the deadline has passed. Without a deadline the order never times out.
     */
    public boolean isTimeOut() {
        // Both tests are needed because getLeftSeconds also returns 0 for an empty deadline. The
        // emptiness check keeps an order without a deadline from timing out. A non-numeric
        // deadline also yields 0 and so counts as timed out.
        return getLeftSeconds() <= 0 && !TextUtils.isEmpty(deadline);
    }

    /**
     * The time left to pay as "mm:ss", or "" without a deadline.
     */
    public String getLeftTime() {
        if (TextUtils.isEmpty(deadline)) {
            return "";
        }
        // Clamped at 0 so that a passed deadline shows "00:00", not negative parts. For example,
        // 125 seconds left gives 125/60 = 2 and 125%60 = 5, which is "02:05". Minutes do not wrap
        // into hours, so 3700 seconds shows "61:40".
        long left = Math.max(0, getLeftSeconds());
        return String.format(Locale.getDefault(), "%02d:%02d", left / 60, left % 60);
    }

    /**
     * Whole minutes left to pay, rounded up; 0 once the deadline has passed or without one.
     */
    public int getLeftGiveUpPayTime() {
        long left = getLeftSeconds();
        // Adding 59 before dividing rounds up. 61 seconds gives 120/60 = 2, 60 gives 1, and 1
        // gives 1.
        return left <= 0 ? 0 : (int) ((left + 59) / 60);
    }

    private long getLeftSeconds() {
        if (TextUtils.isEmpty(deadline)) {
            return 0;
        }
        try {
            // The clock is truncated to whole seconds, so the result is negative once the deadline
            // has passed.
            return Long.parseLong(deadline.trim()) - System.currentTimeMillis() / 1000;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getFromType() {
        return fromType;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getModule() {
        return module;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPage() {
        return page;
    }

    public String getPageModule() {
        return pageModule;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getService() {
        return service;
    }

    public String getUrl() {
        return url;
    }

    public boolean isForGetPhone() {
        return forGetPhone;
    }

    public boolean isReward() {
        return reward;
    }

    public void setForGetPhone(boolean forGetPhone) {
        this.forGetPhone = forGetPhone;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageModule(String pageModule) {
        this.pageModule = pageModule;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.payAmount);
        dest.writeString(this.title);
        dest.writeString(this.orderNum);
        dest.writeString(this.url);
        dest.writeString(this.deadline);
        dest.writeString(this.service);
        // Booleans travel as a single byte, 1 or 0, and read back as true when non-zero. Every
        // write here must stay in the same position as its read in the Parcel constructor.
        dest.writeByte(this.reward ? (byte) 1 : (byte) 0);
        dest.writeString(this.fromType);
        dest.writeString(this.orderType);
        dest.writeString(this.module);
        dest.writeByte(this.forGetPhone ? (byte) 1 : (byte) 0);
        dest.writeString(this.pageModule);
        dest.writeString(this.page);
        dest.writeString(this.infoId);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, two bytes included.
     */
    protected PayParams(Parcel in) {
        this.payAmount = in.readString();
        this.title = in.readString();
        this.orderNum = in.readString();
        this.url = in.readString();
        this.deadline = in.readString();
        this.service = in.readString();
        this.reward = in.readByte() != 0;
        this.fromType = in.readString();
        this.orderType = in.readString();
        this.module = in.readString();
        this.forGetPhone = in.readByte() != 0;
        this.pageModule = in.readString();
        this.page = in.readString();
        this.infoId = in.readString();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray gives an array of
     * nulls of the requested size.
     */
    public static final Parcelable.Creator<PayParams> CREATOR = new Parcelable.Creator<PayParams>() {
        @Override
        public PayParams createFromParcel(Parcel source) {
            return new PayParams(source);
        }

        @Override
        public PayParams[] newArray(int size) {
            return new PayParams[size];
        }
    };
}
