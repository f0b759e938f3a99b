/*
 * Describes one menu entry read from JSON by Gson. It holds display text, colours, a target URL or
 * screen number, optional offer and game ids, and a nested list of sub-menu items. Every field is
 * mapped with an explicit @SerializedName, so the JSON keys stay fixed even if a Java field is
 * renamed, while changing an annotation value changes the key that is read. All scalar values are
 * Strings, and interpreting them is left to callers.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PB_MenuListItem implements Serializable {
    /**
     * The JSON key is "subMenu" while the field and its accessors use subMenuList. The list stays
     * null when an entry has no sub-menu, so callers should null-check it before iterating.
     */
    @SerializedName("subMenu")
    private List<PB_SubMenuListItem> subMenuList;

    @SerializedName("label")
    private String label;

    @SerializedName("icon")
    private String icon;

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    /**
     * isLoginNeed and isBlink are text flags, so a check must compare against the server's exact
     * string. A JSON boolean arrives as "true" or "false".
     */
    @SerializedName("isLoginNeed")
    private String isLoginNeed;

    /**
     * The three colour fields are unvalidated text, and any parsing of them can fail on null or
     * malformed values.
     */
    @SerializedName("titleColor")
    private String titleColor;

    @SerializedName("labelColor")
    private String labelColor;

    @SerializedName("labelBGColor")
    private String labelBGColor;

    /**
     * screenNo, offerId and gameId are strings even when they hold numbers. For example, a JSON
     * value of 3 becomes "3" and must be parsed before any numeric switch.
     */
    @SerializedName("screenNo")
    private String screenNo;

    @SerializedName("offerId")
    private String offerId;

    @SerializedName("gameId")
    private String gameId;

    @SerializedName("isBlink")
    private String isBlink;

    public String getGameId() {
        return gameId;
    }

    public String getIcon() {
        return icon;
    }

    public String getIsBlink() {
        return isBlink;
    }

    public String getIsLoginNeed() {
        return isLoginNeed;
    }

    public String getLabel() {
        return label;
    }

    public String getLabelBGColor() {
        return labelBGColor;
    }

    public String getLabelColor() {
        return labelColor;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getScreenNo() {
        return screenNo;
    }

    public List<PB_SubMenuListItem> getSubMenuList() {
        return subMenuList;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getUrl() {
        return url;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsBlink(String isBlink) {
        this.isBlink = isBlink;
    }

    public void setIsLoginNeed(String isLoginNeed) {
        this.isLoginNeed = isLoginNeed;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLabelBGColor(String labelBGColor) {
        this.labelBGColor = labelBGColor;
    }

    public void setLabelColor(String labelColor) {
        this.labelColor = labelColor;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setScreenNo(String screenNo) {
        this.screenNo = screenNo;
    }

    public void setSubMenuList(List<PB_SubMenuListItem> subMenuList) {
        this.subMenuList = subMenuList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
