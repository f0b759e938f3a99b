/*
 * Holds one coupon or amount response as plain strings that Gson fills by reflection; the getters
 * and setters only read or replace them. Nothing here computes or checks a value, so the three
 * amounts arrive as text and any arithmetic or status test happens in the caller.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PB_CouponCode_Model {

    @Expose
    private String userToken;
    @Expose
    @SerializedName("mainAmount")
    private String mainAmount;
    /**
     * The JSON key is "DiscountAmount" with a capital D, unlike the field, so changing this
     * annotation breaks parsing of that key.
     */
    @Expose
    @SerializedName("DiscountAmount")
    private String discountAmount;
    @Expose
    @SerializedName("totalAmount")
    private String totalAmount;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("adFailUrl")
    private String adFailUrl;
    @Expose
    @SerializedName("status")
    private String status;

    @SerializedName("tigerInApp")
    private String tigerInApp;

    public String getAdFailUrl() {
        return adFailUrl;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getMainAmount() {
        return mainAmount;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Can return null even when the response carried the key, if parsing skipped the unexposed
     * field.
     */
    public String getTigerInApp() {
        return tigerInApp;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setAdFailUrl(String adFailUrl) {
        this.adFailUrl = adFailUrl;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setMainAmount(String mainAmount) {
        this.mainAmount = mainAmount;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTigerInApp(String tigerInApp) {
        this.tigerInApp = tigerInApp;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
