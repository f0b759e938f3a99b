/*
 * Declares the server's Retrofit endpoints, each a POST to a relative path resolved against the
 * base URL that PB_ApiClient configures. All but two methods share one shape: a form-encoded body
 * with a single field named details, plus Token and Secret request headers. The two multipart
 * methods send details as a part and attach one file part, and only submitFeedback also sends the
 * headers. Each method returns an unexecuted Call, and the Gson converter maps its JSON body onto
 * PB_ApiResponse, so every endpoint yields just its encrypt string.
 */
package ixvobex.high.offer.easy.reward.Network;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * This interface is the main api interface class for all major api withing the server so,
 * you need to define all method here and their api end points
 */
public interface PB_ApiInterface {


    /**
     * This is the form-encoded shape the methods below repeat. Token and Secret go out as HTTP
     * headers with exactly those names, and the String becomes the value of the details field in
     * an application/x-www-form-urlencoded body. The path has no leading slash, so Retrofit
     * appends it to the base URL's path instead of replacing that path.
     */
    @FormUrlEncoded
    @POST("AHMEDABAD")
    Call<PB_ApiResponse> loginUser(@Header("Token") String Token, @Header("Secret") String Secret, @Field("details") String requestBody);

    /**
     * Returning Call means nothing is sent until the caller runs execute or enqueue. A Call can
     * run only once, so repeating a request needs clone.
     */
    @FormUrlEncoded
    @POST("ANAND")
    Call<PB_ApiResponse> getGiveAwayList(@Header("Token") String Token, @Header("Secret") String Secret, @Field("details") String requestBody);

    /**
     * Retrofit skips a header or field whose argument is null. Passing null for Token, Secret or
     * requestBody therefore sends the request without that value rather than failing.
     */
    @FormUrlEncoded
    @POST("AMRELI")
    Call<PB_ApiResponse> saveGiveAway(@Header("Token") String Token, @Header("Secret") String Secret, @Field("details") String requestBody);

    @FormUrlEncoded
    @POST("BOTAD")
    Call<PB_ApiResponse> getTaskOfferList(@Header("Token") String Token, @Header("Secret") String Secret, @Field("details") String requestBody);

    @FormUrlEncoded
    @POST("WARANGAL")
    Call<PB_ApiResponse> deleteAccount(@Header("Token") String Token, @Header("Secret") String Secret, @Field("details") String requestBody);

    @FormUrlEncoded
    @POST("BHARUCH")
    Call<PB_ApiResponse> getWithdrawTypeList(@Header("Token") String Token, @Header("Secret") String Secret, @Field("details") String requestBody);

    @FormUrlEncoded
    @POST("BAREILLY")
    Call<PB_ApiResponse> scanAndPay(@Header("Token") String Token, @Header("Secret") String Secret, @Field("details") String requestBody);

    @FormUrlEncoded
    @POST("CHENNAI")
    Call<PB_ApiResponse> shareTaskOffer(@Header("Token") String Token, @Header("Secret") String Secret, @Field("details") String requestBody);

    @FormUrlEncoded
    @POST("DWARKA")
    Call<PB_ApiResponse> getWithdrawalType(@Header("Token") String Token, @Header("Secret") String Secret, @Field("details") String requestBody);

    @FormUrlEncoded
    @POST("FRONGHNJ")
    Call<PB_ApiResponse> editUserProfile(@Header("Token") String Token, @Header("Secret") String Secret, @Field("details") String requestBody);

    @FormUrlEncoded
    @POST("FGHJUHMHNGHIO")
    Call<PB_ApiResponse> getScratchcard(@Header("Token") String Token, @Header("Secret") String Secret, @Field("details") String requestBody);

    @FormUrlEncoded
    @POST("PORBANDAR")
    Call<PB_ApiResponse> getTicketDetails(@Header("Token") String Token, @Header("Secret") String Secret, @Field("details") String requestBody);

    @FormUrlEncoded
    @POST("BFDGVSDFSDFKHKL")
    Call<PB_ApiResponse> applyCouponCode(@Header("Token") String Token, @Header("Secret") String Secret, @Field("details") String requestBody);

    @FormUrlEncoded
    @POST("GANDHINAGAR")
    Call<PB_ApiResponse> saveDailyBonus(@Header("Token") String Token, @Header("Secret") String Secret, @Field("details") String requestBody);

    @FormUrlEncoded
    @POST("GUWAHATI")
    Call<PB_ApiResponse> validateUpiId(@Header("Token") String Token, @Header("Secret") String Secret, @Field("details") String requestBody);

    @FormUrlEncoded
    @POST("GURGAON")
    Call<PB_ApiResponse> getLevelEarningData(@Header("Token") String Token, @Header("Secret") String Secret, @Field("details") String requestBody);

    @FormUrlEncoded
    @POST("JAMNAGAR")
    Call<PB_ApiResponse> getUserProfile(@Header("Token") String Token, @Header("Secret") String Secret, @Field("details") String requestBody);

    @FormUrlEncoded
    @POST("JODHPUR")
    Call<PB_ApiResponse> saveLevelUp(@Header("Token") String Token, @Header("Secret") String Secret, @Field("details") String requestBody);

    @FormUrlEncoded
    @POST("JUNAGADH")
    Call<PB_ApiResponse> getTaskDetails(@Header("Token") String Token, @Header("Secret") String Secret, @Field("details") String requestBody);

    @FormUrlEncoded
    @POST("MUMBAI")
    Call<PB_ApiResponse> getInviteAsync(@Header("Token") String Token, @Header("Secret") String Secret, @Field("details") String requestBody);

    /**
     * This multipart request sends no Token or Secret headers, unlike the rest. The annotation
     * names the details part, which keeps the content type of the RequestBody it is given. The
     * unnamed file part must be a MultipartBody.Part that already carries its own form-data name
     * and filename, because Retrofit rejects a part name in the annotation for that type.
     */
    @Multipart
    @POST("DAHOD")
    Call<PB_ApiResponse> taskImageUpload(@Part("details") RequestBody details, @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("AMRITAPURI")
    Call<PB_ApiResponse> saveQuickTask(@Header("Token") String Token, @Header("Secret") String Secret, @Field("details") String requestBody);

    /**
     * Uses the same multipart body as taskImageUpload, but adds the Token and Secret headers.
     */
    @Multipart
    @POST("MEHSANA")
    Call<PB_ApiResponse> submitFeedback(@Header("Token") String Token, @Header("Secret") String Secret, @Part("details") RequestBody details, @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("MORADABAD")
    Call<PB_ApiResponse> paymentDetails(@Header("Token") String Token, @Header("Secret") String Secret, @Field("details") String requestBody);

    @FormUrlEncoded
    @POST("RASIA")
    Call<PB_ApiResponse> getDailyAsync(@Header("Token") String Token, @Header("Secret") String Secret, @Field("details") String requestBody);

    @FormUrlEncoded
    @POST("SURAT")
    Call<PB_ApiResponse> getHomeData(@Header("Token") String Token, @Header("Secret") String Secret, @Field("details") String requestBody);

    @FormUrlEncoded
    @POST("SOLAPUR")
    Call<PB_ApiResponse> getPaymentStatus(@Header("Token") String Token, @Header("Secret") String Secret, @Field("details") String requestBody);

    @FormUrlEncoded
    @POST("PALANPUR")
    Call<PB_ApiResponse> getPointHistory(@Header("Token") String Token, @Header("Secret") String Secret, @Field("details") String requestBody);

    @FormUrlEncoded
    @POST("VADODARA")
    Call<PB_ApiResponse> redeemPoints(@Header("Token") String Token, @Header("Secret") String Secret, @Field("details") String requestBody);

    @FormUrlEncoded
    @POST("VIJAYAWADA")
    Call<PB_ApiResponse> getSingLevelUp(@Header("Token") String Token, @Header("Secret") String Secret, @Field("details") String requestBody);

    @FormUrlEncoded
    @POST("AHMEDNAGAR")
    Call<PB_ApiResponse> getAdjoeLeaderboardHistory(@Header("Token") String Token, @Header("Secret") String Secret, @Field("details") String requestBody);

    @FormUrlEncoded
    @POST("DHARWAD")
    Call<PB_ApiResponse> getAdjoeLeaderboardData(@Header("Token") String Token, @Header("Secret") String Secret, @Field("details") String requestBody);

    @FormUrlEncoded
    @POST("UQIYTEBFVBNDFNBNVXCB")
    Call<PB_ApiResponse> getcountrydata(@Header("Token") String Token, @Header("Secret") String Secret, @Field("details") String requestBody);

}
