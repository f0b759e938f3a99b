package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;

/**
 * Gson model for one bottom-grid item; the fields use their Java names as JSON keys.
 */
public class PB_BottomGrid {

    @Expose
    private String image;
    @Expose
    private String screenNo;
    @Expose
    private String type;

    public String getImage() {
        return image;
    }

    public String getScreenNo() {
        return screenNo;
    }

    public String getType() {
        return type;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setScreenNo(String screenNo) {
        this.screenNo = screenNo;
    }
}
