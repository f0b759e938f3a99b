/*
 * Gson model that nests: data holds PB_HomeDataItem rows and gridData holds cells of this same
 * class, so a grid cell can carry its own data or gridData to any depth the JSON gives. Besides
 * display fields such as titles, colours, icon, images, column count and view type, it carries a
 * level block of current level id, from and to levels, points and percentage. The four level
 * values other than the id are the only fields with setters, so they alone can be changed after
 * parsing; every scalar is a string.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One home section of homeDataList, also one gridData cell and the getSingLevelUp reply.
 */
public class PB_HomeDataListItem {

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("subTitle")
    @Expose
    private String subTitle;

    @SerializedName("label")
    @Expose
    private String label;

    /**
     * Null rather than empty when the section's JSON has no data key, so check it before
     * iterating.
     */
    @SerializedName("data")
    @Expose
    private List<PB_HomeDataItem> data;

    /**
     * A missing gridData key also leaves null, and an empty JSON array gives an empty list.
     */
    @SerializedName("gridData")
    @Expose
    private List<PB_HomeDataListItem> gridData;

    /**
     * A count sent as a string; it must be parsed before use and is null when absent.
     */
    @SerializedName("columnCount")
    @Expose
    private String columnCount;

    @SerializedName("iconBGColor")
    @Expose
    private String iconBGColor;

    @SerializedName("bgColor")
    @Expose
    private String bgColor;

    @SerializedName("taskForm")
    @Expose
    private String taskForm;

    @SerializedName("taskId")
    @Expose
    private String taskId;

    @SerializedName("icon")
    @Expose
    private String icon;

    @SerializedName("currentLevelId")
    @Expose
    private String currentLevelId;

    /**
     * The level values arrive as strings; nothing here checks that from is below to or that the
     * percentage stays within 0 to 100.
     */
    @SerializedName("levelEarningPercentage")
    @Expose
    private String levelEarningPercentage;

    @SerializedName("fromEarningLevel")
    @Expose
    private String fromEarningLevel;

    @SerializedName("toEarningLevel")
    @Expose
    private String toEarningLevel;

    @SerializedName("levelEarningPoints")
    @Expose
    private String levelEarningPoints;

    /**
     * screenNo and screen_no map two different JSON keys, and each getter returns only its own, so
     * a reply that fills one leaves the other null.
     */
    @SerializedName("screenNo")
    @Expose
    private String screenNo;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("viewType")
    @Expose
    private String viewType;

    @SerializedName("screen_no")
    @Expose
    private String screen_no;

    @SerializedName("position")
    @Expose
    private String position;

    /**
     * playtimeURL keeps its mixed case as the JSON key, and the annotation must match it exactly.
     */
    @SerializedName("playtimeURL")
    @Expose
    private String playtimeURL;

    @SerializedName("jsonImage")
    @Expose
    private String jsonImage;

    /**
     * fullImage and image are separate keys, and neither falls back to the other here.
     */
    @SerializedName("fullImage")
    @Expose
    private String fullImage;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getLabel() {
        return label;
    }

    public List<PB_HomeDataItem> getData() {
        return data;
    }

    public List<PB_HomeDataListItem> getGridData() {
        return gridData;
    }

    public String getColumnCount() {
        return columnCount;
    }

    public String getIconBGColor() {
        return iconBGColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getTaskForm() {
        return taskForm;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getIcon() {
        return icon;
    }

    public String getCurrentLevelId() {
        return currentLevelId;
    }

    public String getLevelEarningPercentage() {
        return levelEarningPercentage;
    }

    public String getFromEarningLevel() {
        return fromEarningLevel;
    }

    public String getToEarningLevel() {
        return toEarningLevel;
    }

    public String getLevelEarningPoints() {
        return levelEarningPoints;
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

    public String getImage() {
        return image;
    }

    public String getViewType() {
        return viewType;
    }

    public String getScreen_no() {
        return screen_no;
    }

    public String getPosition() {
        return position;
    }

    public String getPlaytimeURL() {
        return playtimeURL;
    }

    public String getJsonImage() {
        return jsonImage;
    }

    public String getFullImage() {
        return fullImage;
    }

    /**
     * The four setters overwrite the parsed level values in place, so every holder of this object
     * sees the new values.
     */
    public void setToEarningLevel(String toEarningLevel) {
        this.toEarningLevel = toEarningLevel;
    }

    public void setFromEarningLevel(String fromEarningLevel) {
        this.fromEarningLevel = fromEarningLevel;
    }

    public void setLevelEarningPoints(String levelEarningPoints) {
        this.levelEarningPoints = levelEarningPoints;
    }

    public void setLevelEarningPercentage(String levelEarningPercentage) {
        this.levelEarningPercentage = levelEarningPercentage;
    }
}
