/*
 * Gson model of a task details reply: the common status, message, userToken and tigerInApp fields,
 * a home note, a top ad block and one PB_TaskOffer under taskDetails. That is the type list rows
 * use too, so a task read from a list and one read from this reply have the same fields.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PB_TaskDetailsResponseModel {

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

    @SerializedName("homeNote")
    @Expose
    private String homeNote;

    @SerializedName("topAds")
    @Expose
    private PB_TopAds topAds;

    @SerializedName("taskDetails")
    @Expose
    private PB_TaskOffer taskDetails;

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

    public String getHomeNote() {
        return homeNote;
    }

    public PB_TopAds getTopAds() {
        return topAds;
    }

    public PB_TaskOffer getTaskDetails() {
        return taskDetails;
    }
}
