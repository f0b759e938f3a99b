/*
 * Gson reply model for the user profile: the common header fields, the user's details mapped onto
 * PB_RequestModel, a home note, a coupon flag and one top ad. Gson fills the fields by reflection
 * and callers read them only through the getters.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * getUserProfile reply; userDetails has the fields of PB_RequestModel (emailId, firstName, earningPoint, ...).
 */
public class PB_UserProfileModel {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("userToken")
    @Expose
    private String userToken;

    @SerializedName("tigerInApp")
    @Expose
    private String tigerInApp;

    @SerializedName("userDetails")
    @Expose
    private PB_RequestModel userDetails;

    @SerializedName("homeNote")
    @Expose
    private String homeNote;

    /**
     * A string flag rather than a boolean, so callers must compare its text; a missing key leaves
     * it null.
     */
    @SerializedName("isShowCouponCode")
    @Expose
    private String isShowCouponCode;

    /**
     * Same PB_TopAds type as in the task list reply, so one display path can serve both replies.
     */
    @SerializedName("topAds")
    @Expose
    private PB_TopAds topAds;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getTigerInApp() {
        return tigerInApp;
    }

    public PB_RequestModel getUserDetails() {
        return userDetails;
    }

    public String getHomeNote() {
        return homeNote;
    }

    public String getIsShowCouponCode() {
        return isShowCouponCode;
    }

    public PB_TopAds getTopAds() {
        return topAds;
    }
}
