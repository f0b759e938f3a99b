/*
 * Declares native getters for the base URL, token, Mkey and Miv. Calls throw UnsatisfiedLinkError
 * until their library is loaded.
 */
package ixvobex.high.offer.easy.reward.Utils;

public class PB_ConstantsValues {

    // values supplied by the native library
    public static native String getUrl();
    public static native String getToken();
    public static native String getMkey();
    public static native String getMiv();

    public interface HistoryType {
    }
    public interface HomeDataType {
    }
}
