/*
 * Gson model for one task balance entry: icon, title, description, points, a screen number, url,
 * id, a flag for showing a task balance dialog and an end date, all strings read through getters
 * with no parsing or checks.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TaskBalanceModel {

    @SerializedName("icon")
    @Expose
    private String icon;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("points")
    @Expose
    private String points;

    @SerializedName("screenNo")
    @Expose
    private String screenNo;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("id")
    @Expose
    private String id;

    /**
     * A text flag, so callers compare its string rather than test a boolean.
     */
    @SerializedName("isTaskBalanceDialog")
    @Expose
    private String isTaskBalanceDialog;

    /**
     * Raw date text from the server; comparing it with the current time needs parsing with the
     * server's format.
     */
    @SerializedName("endDate")
    @Expose
    private String endDate;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPoints() {
        return points;
    }

    public String getScreenNo() {
        return screenNo;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public String getIsTaskBalanceDialog() {
        return isTaskBalanceDialog;
    }

    public String getEndDate() {
        return endDate;
    }
}
