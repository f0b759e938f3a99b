/*
 * Holds one string that Gson fills from, or writes to, the hyphenated JSON key "my-data-item" on
 * this plain getter/setter pair.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.SerializedName;

public class PB_PushNotificationPayload {

    @SerializedName("my-data-item")
    private String mMyDataItem;

    public String getmMyDataItem() {
        return mMyDataItem;
    }

    public void setmMyDataItem(String mMyDataItem) {
        this.mMyDataItem = mMyDataItem;
    }

}
