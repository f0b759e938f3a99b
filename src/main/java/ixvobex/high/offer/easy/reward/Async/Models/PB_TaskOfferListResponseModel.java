/*
 * Gson reply model for a paged task offer list: a header of status, message, userToken and
 * tigerInApp, then paging counters, task-dialog settings, two offer lists, one top ad and home
 * slider items. Gson fills the private fields by reflection from the keys named in
 * @SerializedName. There are no setters, so callers only read them. A key missing from the JSON
 * leaves its field null, or 0 for the long totalPage.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PB_TaskOfferListResponseModel {

    /**
     * Kept as a string, so a numeric JSON value arrives as its text and checks must compare with
     * strings such as "1" rather than numbers.
     */
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * May be blank or null; a caller that stores it should skip empty values so a saved token is
     * not overwritten.
     */
    @SerializedName("userToken")
    @Expose
    private String userToken;

    @SerializedName("tigerInApp")
    @Expose
    private String tigerInApp;

    @SerializedName("earningPoint")
    @Expose
    private String earningPoint;

    @SerializedName("taskDialogShow")
    @Expose
    private String taskDialogShow;

    @SerializedName("horizontalTaskLabel")
    @Expose
    private String horizontalTaskLabel;

    @SerializedName("allTaskCount")
    @Expose
    private String allTaskCount;

    @SerializedName("highPoinCount")
    @Expose
    private String highPoinCount;

    /**
     * currentPage is text while totalPage is a long, so comparing the two needs currentPage parsed
     * first; for example "3" against 5.
     */
    @SerializedName("currentPage")
    @Expose
    private String currentPage;

    /**
     * Gson must find a number here; a non-numeric JSON value makes the whole parse throw, and a
     * missing key gives 0.
     */
    @SerializedName("totalPage")
    @Expose
    private long totalPage;

    @SerializedName("homeNote")
    @Expose
    private String homeNote;

    @SerializedName("taskDialogButtonText")
    @Expose
    private String taskDialogButtonText;

    @SerializedName("taskDialogButtonText2")
    @Expose
    private String taskDialogButtonText2;

    @SerializedName("taskDialogBanner")
    @Expose
    private String taskDialogBanner;

    @SerializedName("taskDialogImage1")
    @Expose
    private String taskDialogImage1;

    @SerializedName("taskDialogScreenNo")
    @Expose
    private String taskDialogScreenNo;

    @SerializedName("taskDialogTaskId")
    @Expose
    private String taskDialogTaskId;

    /**
     * Both offer lists share the element type and stay null, not empty, when the key is absent, so
     * callers must null-check before iterating.
     */
    @SerializedName("taskOffers")
    @Expose
    private List<PB_TaskOffer> taskOffers;

    @SerializedName("horizontalTaskList")
    @Expose
    private List<PB_TaskOffer> horizontalTaskList;

    /**
     * A single object, not a list, so the reply carries at most one top ad.
     */
    @SerializedName("topAds")
    @Expose
    private PB_TopAds topAds;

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

    public String getEarningPoint() {
        return earningPoint;
    }

    public String getTaskDialogShow() {
        return taskDialogShow;
    }

    public String getHorizontalTaskLabel() {
        return horizontalTaskLabel;
    }

    public String getAllTaskCount() {
        return allTaskCount;
    }

    public String getHighPoinCount() {
        return highPoinCount;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public long getTotalPage() {
        return totalPage;
    }

    public String getHomeNote() {
        return homeNote;
    }

    public String getTaskDialogButtonText() {
        return taskDialogButtonText;
    }

    public String getTaskDialogButtonText2() {
        return taskDialogButtonText2;
    }

    public String getTaskDialogBanner() {
        return taskDialogBanner;
    }

    public String getTaskDialogImage1() {
        return taskDialogImage1;
    }

    public String getTaskDialogScreenNo() {
        return taskDialogScreenNo;
    }

    public String getTaskDialogTaskId() {
        return taskDialogTaskId;
    }

    public List<PB_TaskOffer> getTaskOffers() {
        return taskOffers;
    }

    public List<PB_TaskOffer> getHorizontalTaskList() {
        return horizontalTaskList;
    }

    public PB_TopAds getTopAds() {
        return topAds;
    }

    public List<PB_HomeSliderItem> getHomeSlider() {
        return homeSlider;
    }
}
