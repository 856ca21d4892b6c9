/*
 * Declares the Retrofit endpoints the app calls. Each method returns an unexecuted Call that the
 * caller runs with execute or enqueue. Most endpoints POST a JSON body, serialized from a model
 * object, to a path under FreeBeer/ relative to the Retrofit base URL, and return the raw
 * ResponseBody for the caller to parse. Two GET endpoints under event send the user id as a uid
 * query parameter. uploadImage sends a multipart part and gets back a parsed UploadResponse.
 */
package ongraph.com.freebeer.apiUtils;

import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import ongraph.com.freebeer.model.BarListRequest;
import ongraph.com.freebeer.model.FCMModel;
import ongraph.com.freebeer.model.Request;
import ongraph.com.freebeer.model.UploadResponse;
import ongraph.com.freebeer.model.UserModel;
import ongraph.com.freebeer.model.ValidatePaypal;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {

    @POST("FreeBeer/user_signup")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<ResponseBody> userSignUp(@Body UserModel userModel);

    @POST("FreeBeer/logout")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<ResponseBody> logOut(@Body Request userModel);

    @POST("FreeBeer/user_edit")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<ResponseBody> editUserProfile(@Body UserModel userModel);

    @POST("FreeBeer/forgotpassword")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<ResponseBody> forgotPassword(@Body Request request);

    @POST("FreeBeer/uploadimage")
    @Multipart
    Call<UploadResponse> uploadImage(@Part MultipartBody.Part image);

    @POST("FreeBeer/login")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<ResponseBody> userLogin(@Body UserModel userModel);

    @POST("FreeBeer/drinklist")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<ResponseBody> getDrinks(@Body Request req);

    @POST("FreeBeer/inhouse_offer")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<ResponseBody> inhouseOffers(@Body Request req);

    /**
     * barlist, bar_detail, claim_offer and getreferpoints all take BarListRequest, so its fields
     * serve as the parameters for all four calls.
     */
    @POST("FreeBeer/barlist")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<ResponseBody> nearByBarList(@Body BarListRequest req);

    @POST("FreeBeer/notification")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<ResponseBody> getNotificationList(@Body Request req);

    @POST("FreeBeer/flyingoffer")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<ResponseBody> getFlyingOffers(@Body Request req);

    @POST("FreeBeer/bar_detail")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<ResponseBody> barDetail(@Body BarListRequest req);

    @POST("FreeBeer/claim_offer")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<ResponseBody> claimOffer(@Body BarListRequest req);

    @POST("FreeBeer/contact_us")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<ResponseBody> contactUs(@Body Request req);

    @POST("FreeBeer/payment_status")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<ResponseBody> paymentHistory(@Body Request req);

    @POST("FreeBeer/drinkdetails")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<ResponseBody> drinkDetails(@Body Request req);

    @POST("FreeBeer/user_view")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<ResponseBody> getUserProfile(@Body Request req);

    /**
     * This path has no FreeBeer/ prefix, so it resolves straight under the base URL. uid is
     * appended as a query parameter, and Retrofit omits it when it is null.
     */
    @GET("event")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<ResponseBody> getEventList(@Query("uid") String uid);

    /**
     * eventID fills the {event_id} segment and Retrofit URL-encodes it, so "42" with uid "7"
     * requests event/42?uid=7. A null eventID makes Retrofit throw instead of sending.
     */
    @GET("event/{event_id}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<ResponseBody> getEventDetail(@Path("event_id") String eventID, @Query("uid") String uid);

    @POST("FreeBeer/drinkrating")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<ResponseBody> drinkRating(@Body Request req);

    @POST("FreeBeer/getreferpoints")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<ResponseBody> getReferapoints(@Body BarListRequest req);

    @POST("FreeBeer/update_devicetoken")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<ResponseBody> update_devicetoken(@Body FCMModel req);

    @POST("FreeBeer/validatePaypal")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<ResponseBody> validatePaypal(@Body ValidatePaypal req);

    /**
     * Unlike the other JSON calls, the body is a hand-built Gson JsonObject, so its field names
     * are whatever the caller puts in.
     */
    @POST("FreeBeer/claim_drink_offer")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<ResponseBody> claimDrinkOffer(@Body JsonObject req);




}
