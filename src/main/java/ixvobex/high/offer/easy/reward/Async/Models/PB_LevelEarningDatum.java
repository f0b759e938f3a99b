/*
 * Holds one entry of a level-earning list as Gson fills it from JSON. None of the fields carries
 * @SerializedName, so each JSON key must match a field name exactly, and renaming a field silently
 * stops that key from being read. Every value, including counts, percentages, flags and dates, is
 * kept as a String. Any arithmetic, comparison or date handling therefore happens in callers,
 * which must cope with null when a key is absent and with text that does not parse. The getters
 * and setters only read and write the fields.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Implementing Serializable lets an entry be passed whole through Java serialization, which also
 * requires every field type to be serializable; all of them are String here.
 */
public class PB_LevelEarningDatum implements Serializable {

    /**
     * The Count, Completed and CompletionPercent fields for each source are stored independently
     * as received, and nothing in this class derives one from another or keeps them consistent.
     * Changing one does not update the others.
     */
    @Expose
    private String adjoeCompletionPercent;
    @Expose
    private String adjoeEarnedPoints;
    @Expose
    private String adjoePoints;
    @Expose
    private String adjumpCompleted;
    @Expose
    private String adjumpCompletionPercent;
    @Expose
    private String adjumpCount;
    @Expose
    private String appPrizeCompleted;
    @Expose
    private String appPrizeCompletionPercent;
    @Expose
    private String appPrizeCount;
    /**
     * The colour and name values for a button are plain text with no format check. Parsing a
     * colour string is left to the code that applies it, and it can fail there on null or
     * malformed input.
     */
    @Expose
    private String buttonColor;
    @Expose
    private String buttonName;
    @Expose
    private String buttonTextColor;
    @Expose
    private String description;
    /**
     * entryDate, todayDate and updateDate are raw server text that is never parsed here. Any date
     * comparison must first convert them using the format the server actually sends.
     */
    @Expose
    private String entryDate;
    @Expose
    private String id;
    /**
     * Flags such as isActive and isLevelPointsClaimed are strings, so tests must match the
     * server's exact text. Gson's String adapter turns a JSON boolean true into "true" and a
     * number 1 into "1", so those two are not interchangeable in an equals check.
     */
    @Expose
    private String isActive;
    @Expose
    private String isLevelPointsClaimed;
    /**
     * levelCompletionPercent is stored exactly as received. For example, a JSON value of 45
     * arrives as "45" and must be parsed before it can be used as a number.
     */
    @Expose
    private String levelCompletionPercent;
    @Expose
    private String notes;
    @Expose
    private String points;
    @Expose
    private String pubscaleCompleted;
    @Expose
    private String pubscaleCompletionPercent;
    @Expose
    private String pubscaleCount;
    @Expose
    private String referCompleted;
    @Expose
    private String referCompletionPercent;
    @Expose
    private String referCount;
    @Expose
    private String taskCompleted;
    @Expose
    private String taskCompletionPercent;
    @Expose
    private String taskCount;
    @Expose
    private String title;
    @Expose
    private String todayDate;
    @Expose
    private String updateDate;

    /**
     * Each getter returns the stored field as is, or null when the JSON omitted that key. Callers
     * should null-check before parsing or comparing.
     */
    public String getAdjoeCompletionPercent() {
        return adjoeCompletionPercent;
    }

    public String getAdjoeEarnedPoints() {
        return adjoeEarnedPoints;
    }

    public String getAdjoePoints() {
        return adjoePoints;
    }

    public String getAdjumpCompleted() {
        return adjumpCompleted;
    }

    public String getAdjumpCompletionPercent() {
        return adjumpCompletionPercent;
    }

    public String getAdjumpCount() {
        return adjumpCount;
    }

    public String getAppPrizeCompleted() {
        return appPrizeCompleted;
    }

    public String getAppPrizeCompletionPercent() {
        return appPrizeCompletionPercent;
    }

    public String getAppPrizeCount() {
        return appPrizeCount;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getButtonTextColor() {
        return buttonTextColor;
    }

    public String getDescription() {
        return description;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public String getId() {
        return id;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getIsLevelPointsClaimed() {
        return isLevelPointsClaimed;
    }

    public String getLevelCompletionPercent() {
        return levelCompletionPercent;
    }

    public String getNotes() {
        return notes;
    }

    public String getPoints() {
        return points;
    }

    public String getPubscaleCompleted() {
        return pubscaleCompleted;
    }

    public String getPubscaleCompletionPercent() {
        return pubscaleCompletionPercent;
    }

    public String getPubscaleCount() {
        return pubscaleCount;
    }

    public String getReferCompleted() {
        return referCompleted;
    }

    public String getReferCompletionPercent() {
        return referCompletionPercent;
    }

    public String getReferCount() {
        return referCount;
    }

    public String getTaskCompleted() {
        return taskCompleted;
    }

    public String getTaskCompletionPercent() {
        return taskCompletionPercent;
    }

    public String getTaskCount() {
        return taskCount;
    }

    public String getTitle() {
        return title;
    }

    public String getTodayDate() {
        return todayDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    /**
     * The setters overwrite fields without any validation. Gson's reflective adapter assigns
     * fields directly rather than calling these methods, so logic added to a setter would not run
     * when a response is parsed.
     */
    public void setAdjoeCompletionPercent(String adjoeCompletionPercent) {
        this.adjoeCompletionPercent = adjoeCompletionPercent;
    }

    public void setAdjoeEarnedPoints(String adjoeEarnedPoints) {
        this.adjoeEarnedPoints = adjoeEarnedPoints;
    }

    public void setAdjoePoints(String adjoePoints) {
        this.adjoePoints = adjoePoints;
    }

    public void setAdjumpCompleted(String adjumpCompleted) {
        this.adjumpCompleted = adjumpCompleted;
    }

    public void setAdjumpCompletionPercent(String adjumpCompletionPercent) {
        this.adjumpCompletionPercent = adjumpCompletionPercent;
    }

    public void setAdjumpCount(String adjumpCount) {
        this.adjumpCount = adjumpCount;
    }

    public void setAppPrizeCompleted(String appPrizeCompleted) {
        this.appPrizeCompleted = appPrizeCompleted;
    }

    public void setAppPrizeCompletionPercent(String appPrizeCompletionPercent) {
        this.appPrizeCompletionPercent = appPrizeCompletionPercent;
    }

    public void setAppPrizeCount(String appPrizeCount) {
        this.appPrizeCount = appPrizeCount;
    }

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setButtonTextColor(String buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setIsLevelPointsClaimed(String isLevelPointsClaimed) {
        this.isLevelPointsClaimed = isLevelPointsClaimed;
    }

    public void setLevelCompletionPercent(String levelCompletionPercent) {
        this.levelCompletionPercent = levelCompletionPercent;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setPubscaleCompleted(String pubscaleCompleted) {
        this.pubscaleCompleted = pubscaleCompleted;
    }

    public void setPubscaleCompletionPercent(String pubscaleCompletionPercent) {
        this.pubscaleCompletionPercent = pubscaleCompletionPercent;
    }

    public void setPubscaleCount(String pubscaleCount) {
        this.pubscaleCount = pubscaleCount;
    }

    public void setReferCompleted(String referCompleted) {
        this.referCompleted = referCompleted;
    }

    public void setReferCompletionPercent(String referCompletionPercent) {
        this.referCompletionPercent = referCompletionPercent;
    }

    public void setReferCount(String referCount) {
        this.referCount = referCount;
    }

    public void setTaskCompleted(String taskCompleted) {
        this.taskCompleted = taskCompleted;
    }

    public void setTaskCompletionPercent(String taskCompletionPercent) {
        this.taskCompletionPercent = taskCompletionPercent;
    }

    public void setTaskCount(String taskCount) {
        this.taskCount = taskCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTodayDate(String todayDate) {
        this.todayDate = todayDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
