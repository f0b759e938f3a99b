/*
 * Gson model of a daily milestone reply, with getters only. It carries the common status, message,
 * userToken and tigerInApp fields plus earningPoint, each a string under the JSON key of the same
 * name.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PB_DailyMilestoneResponseModel {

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
     * Points arrive as a string and must be parsed before any arithmetic.
     */
    @SerializedName("earningPoint")
    @Expose
    private String earningPoint;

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

    public String getEarningPoint() {
        return earningPoint;
    }
}
