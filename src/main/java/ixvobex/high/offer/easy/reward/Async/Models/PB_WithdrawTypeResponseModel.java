/*
 * Gson reply model with the common header fields, a list of PB_WithdrawType methods and home
 * slider items; Gson fills the fields and callers only read them.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PB_WithdrawTypeResponseModel {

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

    /**
     * The JSON key "type" holds an array here, so a reply that sends a single object or string
     * under it makes the parse fail.
     */
    @SerializedName("type")
    @Expose
    private List<PB_WithdrawType> type;

    /**
     * Null when the key is absent, the same as the type list.
     */
    @SerializedName("homeSlider")
    @Expose
    private List<PB_HomeSliderItem> homeSlider;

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

    public List<PB_WithdrawType> getType() {
        return type;
    }

    public List<PB_HomeSliderItem> getHomeSlider() {
        return homeSlider;
    }
}
