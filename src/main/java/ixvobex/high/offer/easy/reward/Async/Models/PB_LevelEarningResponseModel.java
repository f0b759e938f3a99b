/*
 * Carries the reply to a level-earning request. It pairs a list of per-level entries with account
 * totals and ad settings, all read from JSON by Gson. Most fields rely on @Expose with the JSON
 * key equal to the field name. Two fields instead use @SerializedName without @Expose, which
 * matters if the Gson instance excludes fields that lack @Expose.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PB_LevelEarningResponseModel implements Serializable {

    @Expose
    private String adFailUrl;
    @Expose
    private String earningPoint;
    @SerializedName("helpVideoUrl")
    private String helpVideoUrl;
    @Expose
    private String homeNote;
    /**
     * The list is null when the key is missing. The getter returns this same list object, so a
     * caller that modifies it changes the model's contents.
     */
    @Expose
    private List<PB_LevelEarningDatum> levelEarningData;
    @Expose
    private String message;
    @Expose
    private String status;
    @SerializedName("tigerInApp")
    private String tigerInApp;
    /**
     * For Java serialization of this response to succeed, the PB_TopAds class must itself be
     * serializable whenever this field is non-null.
     */
    @Expose
    private PB_TopAds topAds;
    @Expose
    private String userToken;
    @Expose
    private String winningPoints;

    public String getAdFailUrl() {
        return adFailUrl;
    }

    public String getEarningPoint() {
        return earningPoint;
    }

    public String getHelpVideoUrl() {
        return helpVideoUrl;
    }

    public String getHomeNote() {
        return homeNote;
    }

    public List<PB_LevelEarningDatum> getLevelEarningData() {
        return levelEarningData;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getTigerInApp() {
        return tigerInApp;
    }

    public PB_TopAds getTopAds() {
        return topAds;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getWinningPoints() {
        return winningPoints;
    }

    public void setAdFailUrl(String adFailUrl) {
        this.adFailUrl = adFailUrl;
    }

    public void setEarningPoint(String earningPoint) {
        this.earningPoint = earningPoint;
    }

    public void setHelpVideoUrl(String helpVideoUrl) {
        this.helpVideoUrl = helpVideoUrl;
    }

    public void setHomeNote(String homeNote) {
        this.homeNote = homeNote;
    }

    public void setLevelEarningData(List<PB_LevelEarningDatum> levelEarningData) {
        this.levelEarningData = levelEarningData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTigerInApp(String tigerInApp) {
        this.tigerInApp = tigerInApp;
    }

    public void setTopAds(PB_TopAds topAds) {
        this.topAds = topAds;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setWinningPoints(String winningPoints) {
        this.winningPoints = winningPoints;
    }
}
