/*
 * Gson model of one item in a home section's data list or in a giveaway code list. Its flat field
 * set covers several kinds of row, such as a task with taskId and taskUrl, a banner with bannerId
 * and image, a coupon with couponCode, or a link with url and screenNo; any field a row lacks
 * stays null. Every value is a string and only getters are given.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PB_HomeDataItem {

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("taskId")
    @Expose
    private String taskId;

    @SerializedName("taskUrl")
    @Expose
    private String taskUrl;

    @SerializedName("screenNo")
    @Expose
    private String screenNo;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("bannerId")
    @Expose
    private String bannerId;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("points")
    @Expose
    private String points;

    /**
     * points and delay are strings, and a missing key gives null rather than zero, so parse them
     * with a null check.
     */
    @SerializedName("delay")
    @Expose
    private String delay;

    @SerializedName("url")
    @Expose
    private String url;

    /**
     * The JSON key is spelled isNewLable, and the annotation must keep that spelling even if the
     * field is renamed.
     */
    @SerializedName("isNewLable")
    @Expose
    private String isNewLable;

    @SerializedName("icon")
    @Expose
    private String icon;

    @SerializedName("btnName")
    @Expose
    private String btnName;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * jsonImage and image are separate keys, and neither falls back to the other here.
     */
    @SerializedName("jsonImage")
    @Expose
    private String jsonImage;

    @SerializedName("couponCode")
    @Expose
    private String couponCode;

    public String getType() {
        return type;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskUrl() {
        return taskUrl;
    }

    public String getScreenNo() {
        return screenNo;
    }

    public String getTitle() {
        return title;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getImage() {
        return image;
    }

    public String getId() {
        return id;
    }

    public String getPoints() {
        return points;
    }

    public String getDelay() {
        return delay;
    }

    public String getUrl() {
        return url;
    }

    public String getIsNewLable() {
        return isNewLable;
    }

    public String getIcon() {
        return icon;
    }

    public String getBtnName() {
        return btnName;
    }

    public String getDescription() {
        return description;
    }

    public String getJsonImage() {
        return jsonImage;
    }

    public String getCouponCode() {
        return couponCode;
    }
}
