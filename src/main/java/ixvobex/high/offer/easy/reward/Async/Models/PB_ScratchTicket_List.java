/*
 * Maps one scratch-ticket or coupon record between JSON and Java through Gson @SerializedName
 * keys, with a getter and setter for each field. Every value, including points, flags and dates,
 * stays a string, so a missing key leaves its field null and any number or date has to be parsed
 * by the caller. Gson fills the fields directly, so the setters serve only code that builds or
 * edits a record by hand.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.SerializedName;

public class PB_ScratchTicket_List {
    /**
     * Each annotation fixes the JSON key, so renaming a field does not change the wire format, but
     * editing the quoted key does.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("details")
    private String details;
    @SerializedName("title")
    private String title;
    /**
     * Both expiry and expiry_date are read from separate keys and never derived from each other,
     * so a record can carry one, both or neither.
     */
    @SerializedName("expiry")
    private String expiry;
    @SerializedName("expiry_date")
    private String expiry_date;
    @SerializedName("couponImg")
    private String couponImg;
    /**
     * Both the key and the field begin with a capital C, and the key must match that exact case
     * for Gson to bind it.
     */
    @SerializedName("CouponCode")
    private String CouponCode;
    /**
     * points and min_point hold numeric text that is never parsed here, so "100" and "20" compare
     * as strings unless converted first.
     */
    @SerializedName("points")
    private String points;
    @SerializedName("min_point")
    private String min_point;
    /**
     * is_used and isScratched are textual flags and are not turned into booleans here.
     */
    @SerializedName("is_used")
    private String is_used;
    @SerializedName("userId")
    private String userId;
    @SerializedName("isScratched")
    private String isScratched;
    @SerializedName("scratchCardPoints")
    private String scratchCardPoints;
    @SerializedName("taskId")
    private String taskId;
    @SerializedName("taskTitle")
    private String taskTitle;
    /**
     * The three date fields hold whatever text the JSON sends; no format is parsed or enforced.
     */
    @SerializedName("entryDate")
    private String entryDate;
    @SerializedName("scratchedDate")
    private String scratchedDate;
    @SerializedName("updateDate")
    private String updateDate;

    /**
     * Returns the capitalized CouponCode field, which binds to the "CouponCode" key.
     */
    public String getCouponCode() {
        return CouponCode;
    }

    public String getCouponImg() {
        return couponImg;
    }

    public String getDetails() {
        return details;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public String getId() {
        return id;
    }

    public String getIsScratched() {
        return isScratched;
    }

    public String getIs_used() {
        return is_used;
    }

    public String getMin_point() {
        return min_point;
    }

    public String getPoints() {
        return points;
    }

    public String getScratchCardPoints() {
        return scratchCardPoints;
    }

    public String getScratchedDate() {
        return scratchedDate;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The parameter couponCode differs from the field CouponCode only in case, so the assignment
     * needs no this qualifier and still writes the field.
     */
    public void setCouponCode(String couponCode) {
        CouponCode = couponCode;
    }

    public void setCouponImg(String couponImg) {
        this.couponImg = couponImg;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    /**
     * Sets expiry_date alone; the expiry field keeps its own value.
     */
    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsScratched(String isScratched) {
        this.isScratched = isScratched;
    }

    public void setIs_used(String is_used) {
        this.is_used = is_used;
    }

    public void setMin_point(String min_point) {
        this.min_point = min_point;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    /**
     * Stores the points text as given, which can differ from the separate points field.
     */
    public void setScratchCardPoints(String scratchCardPoints) {
        this.scratchCardPoints = scratchCardPoints;
    }

    public void setScratchedDate(String scratchedDate) {
        this.scratchedDate = scratchedDate;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
