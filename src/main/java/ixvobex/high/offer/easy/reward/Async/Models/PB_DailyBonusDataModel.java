/*
 * Carries one daily-bonus or task screen response, with claim state, reward text, button styling,
 * an ad fallback URL and a nested PB_DailyBonus, all filled by Gson and reached through matching
 * getters and setters. Every scalar is a String, so callers compare or parse text themselves.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization also writes dailyBonus, so a non-null value whose class is not Serializable
 * makes writeObject throw NotSerializableException.
 */
public class PB_DailyBonusDataModel implements Serializable {


    @Expose
    private String url;
    /**
     * Gson's String adapter also accepts JSON numbers and booleans, so a server value of 3 arrives
     * here as "3" and needs parsing before any day arithmetic.
     */
    @Expose
    private String lastClaimedDay;
    /**
     * Whatever text the server sends, such as "1" or "true", is stored as is; nothing in this
     * class turns it into a boolean.
     */
    @Expose
    private String isShowInterstitial;
    @Expose
    private String screenNo;
    @Expose
    private String userToken;
    @Expose
    private String earningPoint;
    @Expose
    private String message;
    @Expose
    private String isTodayClaimed;
    @Expose
    private String title;
    @Expose
    private String description;
    @Expose
    private String taskId;
    @Expose
    private String image;
    /**
     * Parsed by Gson as a nested object; it stays null when the key is absent, so callers must
     * check before using it.
     */
    @Expose
    private PB_DailyBonus dailyBonus;
    @Expose
    private String btnColor;
    @Expose
    private String taskNote;
    @Expose
    private String isTodayTaskCompleted;
    @Expose
    private String adFailUrl;
    @Expose
    private String taskButton;
    @Expose
    private String status;
    @Expose
    private String btnName;
    @Expose
    private String id;
    @SerializedName("tigerInApp")
    private String tigerInApp;

    public String getUrl() {
        return url;
    }

    public String getLastClaimedDay() {
        return lastClaimedDay;
    }

    public String getIsShowInterstitial() {
        return isShowInterstitial;
    }

    public String getScreenNo() {
        return screenNo;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getEarningPoint() {
        return earningPoint;
    }

    public String getMessage() {
        return message;
    }

    public String getIsTodayClaimed() {
        return isTodayClaimed;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the stored reference, so changes made through it are seen by this model too.
     */
    public PB_DailyBonus getDailyBonus() {
        return dailyBonus;
    }

    public String getBtnColor() {
        return btnColor;
    }

    public String getTaskNote() {
        return taskNote;
    }

    public String getIsTodayTaskCompleted() {
        return isTodayTaskCompleted;
    }

    public String getAdFailUrl() {
        return adFailUrl;
    }

    public String getTaskButton() {
        return taskButton;
    }

    public String getStatus() {
        return status;
    }

    public String getBtnName() {
        return btnName;
    }

    public String getId() {
        return id;
    }

    public String getTigerInApp() {
        return tigerInApp;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLastClaimedDay(String lastClaimedDay) {
        this.lastClaimedDay = lastClaimedDay;
    }

    public void setIsShowInterstitial(String isShowInterstitial) {
        this.isShowInterstitial = isShowInterstitial;
    }

    public void setScreenNo(String screenNo) {
        this.screenNo = screenNo;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setEarningPoint(String earningPoint) {
        this.earningPoint = earningPoint;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setIsTodayClaimed(String isTodayClaimed) {
        this.isTodayClaimed = isTodayClaimed;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Stores the reference as given without copying; the same object is then shared by the caller
     * and this model.
     */
    public void setDailyBonus(PB_DailyBonus dailyBonus) {
        this.dailyBonus = dailyBonus;
    }

    public void setBtnColor(String btnColor) {
        this.btnColor = btnColor;
    }

    public void setTaskNote(String taskNote) {
        this.taskNote = taskNote;
    }

    public void setIsTodayTaskCompleted(String isTodayTaskCompleted) {
        this.isTodayTaskCompleted = isTodayTaskCompleted;
    }

    public void setAdFailUrl(String adFailUrl) {
        this.adFailUrl = adFailUrl;
    }

    public void setTaskButton(String taskButton) {
        this.taskButton = taskButton;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Fills the field by hand, which is the only way it gets a value when parsing skips unexposed
     * fields and no Java deserialization restores it.
     */
    public void setTigerInApp(String tigerInApp) {
        this.tigerInApp = tigerInApp;
    }
}
