/*
 * Gson model holding everything shown for one task: display data such as title, icon, label and
 * button colours, points and images; detail text such as description, note, stapes and tnc; an
 * image upload prompt; a video link with its image; and share settings. The two lists, footstep
 * and tncList, use the same PB_TaskOfferFootSteps row type. It is marked Serializable and has only
 * getters; every scalar is a string, and any key absent from the JSON leaves its field null.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One task: a row of taskOffers / horizontalTaskList and the taskDetails of a details reply.
 */
public class PB_TaskOffer implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;

    /**
     * A flag kept as a string; the class does not say which values count as set, so callers
     * compare text.
     */
    @SerializedName("isShowDetails")
    @Expose
    private String isShowDetails;

    @SerializedName("screenNo")
    @Expose
    private String screenNo;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("icon")
    @Expose
    private String icon;

    /**
     * The JSON key is spelled isNewLable, and the annotation must keep that spelling even if the
     * field is renamed.
     */
    @SerializedName("isNewLable")
    @Expose
    private String isNewLable;

    @SerializedName("titleTextColor")
    @Expose
    private String titleTextColor;

    @SerializedName("label")
    @Expose
    private String label;

    @SerializedName("labelTextColor")
    @Expose
    private String labelTextColor;

    @SerializedName("labelBgColor")
    @Expose
    private String labelBgColor;

    @SerializedName("isBlink")
    @Expose
    private String isBlink;

    @SerializedName("points")
    @Expose
    private String points;

    /**
     * Colours arrive as plain strings; nothing here parses or checks them.
     */
    @SerializedName("btnColor")
    @Expose
    private String btnColor;

    @SerializedName("btnTextColor")
    @Expose
    private String btnTextColor;

    /**
     * images is one string, not a list.
     */
    @SerializedName("images")
    @Expose
    private String images;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * isImageUpload is a string flag and imageUploadTitle the text paired with it; both are null
     * when absent.
     */
    @SerializedName("isImageUpload")
    @Expose
    private String isImageUpload;

    @SerializedName("imageUploadTitle")
    @Expose
    private String imageUploadTitle;

    /**
     * youtubeLink and youtubeImage are separate strings, and neither is checked to be a URL here.
     */
    @SerializedName("youtubeLink")
    @Expose
    private String youtubeLink;

    @SerializedName("youtubeImage")
    @Expose
    private String youtubeImage;

    /**
     * The share group runs from isShareTask to shareMessage; shareTaskPoint is a string, so it
     * must be parsed before any arithmetic.
     */
    @SerializedName("isShareTask")
    @Expose
    private String isShareTask;

    @SerializedName("shareTaskPoint")
    @Expose
    private String shareTaskPoint;

    @SerializedName("shareBtnNote")
    @Expose
    private String shareBtnNote;

    @SerializedName("shareNote")
    @Expose
    private String shareNote;

    @SerializedName("shareTitle")
    @Expose
    private String shareTitle;

    @SerializedName("shareMessage")
    @Expose
    private String shareMessage;

    @SerializedName("note")
    @Expose
    private String note;

    @SerializedName("stapes")
    @Expose
    private String stapes;

    /**
     * tnc is one string while tncList is a list of rows; both may be filled, and nothing here
     * merges them.
     */
    @SerializedName("tnc")
    @Expose
    private String tnc;

    @SerializedName("btnName")
    @Expose
    private String btnName;

    /**
     * A missing footstep or tncList key leaves the list null rather than empty.
     */
    @SerializedName("footstep")
    @Expose
    private List<PB_TaskOfferFootSteps> footstep;

    @SerializedName("tncList")
    @Expose
    private List<PB_TaskOfferFootSteps> tncList;

    public String getId() {
        return id;
    }

    public String getIsShowDetails() {
        return isShowDetails;
    }

    public String getScreenNo() {
        return screenNo;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    public String getIsNewLable() {
        return isNewLable;
    }

    public String getTitleTextColor() {
        return titleTextColor;
    }

    public String getLabel() {
        return label;
    }

    public String getLabelTextColor() {
        return labelTextColor;
    }

    public String getLabelBgColor() {
        return labelBgColor;
    }

    public String getIsBlink() {
        return isBlink;
    }

    public String getPoints() {
        return points;
    }

    public String getBtnColor() {
        return btnColor;
    }

    public String getBtnTextColor() {
        return btnTextColor;
    }

    public String getImages() {
        return images;
    }

    public String getDescription() {
        return description;
    }

    public String getIsImageUpload() {
        return isImageUpload;
    }

    public String getImageUploadTitle() {
        return imageUploadTitle;
    }

    public String getYoutubeLink() {
        return youtubeLink;
    }

    public String getYoutubeImage() {
        return youtubeImage;
    }

    public String getIsShareTask() {
        return isShareTask;
    }

    public String getShareTaskPoint() {
        return shareTaskPoint;
    }

    public String getShareBtnNote() {
        return shareBtnNote;
    }

    public String getShareNote() {
        return shareNote;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public String getNote() {
        return note;
    }

    public String getStapes() {
        return stapes;
    }

    public String getTnc() {
        return tnc;
    }

    public String getBtnName() {
        return btnName;
    }

    public List<PB_TaskOfferFootSteps> getFootstep() {
        return footstep;
    }

    public List<PB_TaskOfferFootSteps> getTncList() {
        return tncList;
    }
}
