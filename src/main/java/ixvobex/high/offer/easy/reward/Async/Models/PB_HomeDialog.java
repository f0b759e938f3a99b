/*
 * Gson model of a home dialog: id, title, description, image, button name, a target given by type,
 * url or screenNo, a package name, and the isShowEverytime and isForce flags. The flags are
 * strings like every other field, so callers compare text rather than booleans; only getters are
 * given.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PB_HomeDialog {

    @SerializedName("id")
    @Expose
    private String id;

    /**
     * A missing flag key leaves null, which differs from any value the server sends explicitly.
     */
    @SerializedName("isShowEverytime")
    @Expose
    private String isShowEverytime;

    /**
     * Maps the lower-case JSON key packagename; nothing here checks that it names an installed
     * package.
     */
    @SerializedName("packagename")
    @Expose
    private String packagename;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("isForce")
    @Expose
    private String isForce;

    @SerializedName("btnName")
    @Expose
    private String btnName;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("screenNo")
    @Expose
    private String screenNo;

    public String getId() {
        return id;
    }

    public String getIsShowEverytime() {
        return isShowEverytime;
    }

    public String getPackagename() {
        return packagename;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIsForce() {
        return isForce;
    }

    public String getBtnName() {
        return btnName;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getScreenNo() {
        return screenNo;
    }
}
