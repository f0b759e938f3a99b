/*
 * Holds the single string Gson reads from the response's "encrypt" JSON key.
 */
package ixvobex.high.offer.easy.reward.Network;

import com.google.gson.annotations.SerializedName;

public class PB_ApiResponse {
    @SerializedName("encrypt")
    private String encrypt;

    /**
     * Returns null when the response JSON lacks an encrypt key.
     */
    public final String getEncrypt() {
        return encrypt;
    }
}
