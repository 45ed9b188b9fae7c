/*
 * Declares the backend HTTP endpoints as Retrofit Call methods, grouped by area. Each relative
 * path is resolved against the base URL of the Retrofit instance that creates this interface.
 * Callers execute or enqueue the returned Call, and the response body is converted into the
 * declared Gson type. Operations tied to a user pass the token and store id as request headers,
 * while public lookups such as menu and promotions pass the store id only as a query parameter.
 * POST bodies are serialized from the given objects, and most POSTs also set Content-Type to JSON
 * explicitly.
 */
package br.com.fenlerel.feetobistro.data.api;

import br.com.fenlerel.feetobistro.data.gson.GsonAgendaEventList;
import br.com.fenlerel.feetobistro.data.gson.GsonAgendaList;
import br.com.fenlerel.feetobistro.data.gson.GsonAgendaSignIn;
import br.com.fenlerel.feetobistro.data.gson.GsonAuthenticate;
import br.com.fenlerel.feetobistro.data.gson.GsonCommon;
import br.com.fenlerel.feetobistro.data.gson.GsonFidelity;
import br.com.fenlerel.feetobistro.data.gson.GsonMenu;
import br.com.fenlerel.feetobistro.data.gson.GsonNotification;
import br.com.fenlerel.feetobistro.data.gson.GsonOrderList;
import br.com.fenlerel.feetobistro.data.gson.GsonPromotions;
import br.com.fenlerel.feetobistro.data.gson.GsonQuestion;
import br.com.fenlerel.feetobistro.data.gson.GsonRecovery;
import br.com.fenlerel.feetobistro.data.gson.GsonRegister;
import br.com.fenlerel.feetobistro.data.gson.GsonStoreList;
import br.com.fenlerel.feetobistro.data.gson.GsonWifi;
import br.com.fenlerel.feetobistro.data.model.WsAnswer;
import br.com.fenlerel.feetobistro.data.model.WsCoupon;
import br.com.fenlerel.feetobistro.data.model.WsOrder;
import br.com.fenlerel.feetobistro.data.model.WsUser;
import br.com.fenlerel.feetobistro.data.model.WsWifiId;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WebService {

    /*
     * STORE
     */

    @GET("Store/getStores")
    Call<GsonStoreList> getStoreListByMaster(@Query("storeKey") String masterKey);

    /**
     * The server sees the path and query name, not the method name: this one calls
     * getStoresByMaster with storeMasterId, while getStoreListByMaster above calls getStores with
     * storeKey.
     */
    @GET("Store/getStoresByMaster")
    Call<GsonStoreList> getStoreListById(@Query("storeMasterId") int storeId);


    /*
     * USER
     */
    @Headers({"Content-Type: application/json"})
    @POST("User/register")
    Call<GsonRegister> register(@Body WsUser user);

    /**
     * The store id, email, password, device token and device type are all sent as query
     * parameters. The GsonAuthenticate response type is shared with the Facebook login below.
     */
    @GET("User/auth")
    Call<GsonAuthenticate> authenticate(
            @Query("StoreId") int storeId,
            @Query("Email") String email,
            @Query("Password") String password,
            @Query("DeviceId") String deviceToken,
            @Query("DeviceType") int deviceType);

    /**
     * Same request shape as authenticate, with FacebookId taking the place of Password.
     */
    @GET("User/authFacebook")
    Call<GsonAuthenticate> authenticateFace(
            @Query("StoreId") int storeId,
            @Query("Email") String email,
            @Query("FacebookId") String facebookId,
            @Query("DeviceId") String deviceToken,
            @Query("DeviceType") int deviceType);

    /**
     * Sends the whole WsUser as a JSON body, the same type used by register.
     */
    @Headers({"Content-Type: application/json"})
    @POST("User/recovery")
    Call<GsonRecovery> recoveryPassword(@Body WsUser user);


    /*
     * WIFI
     */
    @GET("Wifi/GetWifi")
    Call<GsonWifi> getWifi(
            @Header("token") String mToken,
            @Header("StoreId") int storeId,
            @Query("StoreId") int storeMasterId);


    /**
     * connectWifi and touchWifi take identical token and store headers and a WsWifiId body, and
     * both return GsonWifi like getWifi. They differ only in path.
     */
    @Headers({"Content-Type: application/json"})
    @POST("Wifi/ConnectWifi")
    Call<GsonWifi> connectWifi(
            @Header("token") String mToken,
            @Header("StoreId") int storeId,
            @Body WsWifiId wsWifiId);

    @Headers({"Content-Type: application/json"})
    @POST("Wifi/TouchWifi")
    Call<GsonWifi> touchWifi(
            @Header("token") String mToken,
            @Header("StoreId") int storeId,
            @Body WsWifiId wsWifiId);


    /*
     * MENU
     */
    @GET("Menu/GetMenu")
    Call<GsonMenu> getMenu(@Query("StoreId") int storeId);


    /*
     * PROMOTION
     */
    @GET("Promotion/GetPrmotions")
    Call<GsonPromotions> getPromotionList(@Query("StoreId") int storeId);


    /*
     * AGENDA
     */
    @GET("Agenda/GetAgenda")
    Call<GsonAgendaList> getAgenda(
            @Query("StoreId") int mStoreMasterId,
            @Query("StoreId") int storeId);

    /**
     * Needs only the token and store headers, with no query or body.
     */
    @GET("Agenda/MyEvents")
    Call<GsonAgendaEventList> getMyEvents(
            @Header("token") String mToken,
            @Header("StoreId") int storeId);

    /**
     * Unlike the other POSTs, this one sets no explicit Content-Type header, and its body is a
     * GsonAgendaSignIn object rather than a Ws model.
     */
    @POST("Agenda/SignIn")
    Call<GsonCommon> joinAgenda(
            @Header("token") String mToken,
            @Header("StoreId") int storeId,
            @Body GsonAgendaSignIn ws);


    /*
     * QUESTION
     */
    @GET("Question/GetQuestions")
    Call<GsonQuestion> getQuestionList(
            @Header("token") String mToken,
            @Header("StoreId") int storeId);

    /**
     * The body is a List of WsAnswer, serialized as a JSON array, so several answers go in one
     * request. The response reuses the GsonQuestion type of getQuestionList.
     */
    @Headers({"Content-Type: application/json"})
    @POST("Question/AnswerQuestion")
    Call<GsonQuestion> answerQuestion(
            @Header("token") String mToken,
            @Header("StoreId") int storeId,
            @Body List<WsAnswer> ws);


    /*
     * FIDELITY
     */
    @GET("Fidelity/Fidelity")
    Call<GsonFidelity> getFidelity(
            @Header("token") String mToken,
            @Header("StoreId") int storeId);

    /**
     * Posts a WsCoupon and gets back the generic GsonCommon, as sendOrder and joinAgenda also do.
     */
    @Headers({"Content-Type: application/json"})
    @POST("Fidelity/Apply")
    Call<GsonCommon> sendCoupon(
            @Header("token") String mToken,
            @Header("StoreId") int storeId,
            @Body WsCoupon ws);


    /*
     * ORDER
     */
    @POST("Order/Buy")
    Call<GsonCommon> sendOrder(
            @Header("token") String mToken,
            @Header("StoreId") int storeId,
            @Body WsOrder ws);

    /**
     * Returns the order history for the user identified by the token header, with no query
     * parameters.
     */
    @GET("Order/Get")
    Call<GsonOrderList> getOrderHistoryList(
            @Header("token") String mToken,
            @Header("StoreId") int storeId);


    /*
     * NOTIFICATION
     */
    @GET("PushNotification/GetPushNotification")
    Call<GsonNotification> getNotificationList(
            @Header("token") String mToken,
            @Header("StoreId") int storeId,
            @Query("afterDateTime") String completedDate);
}
