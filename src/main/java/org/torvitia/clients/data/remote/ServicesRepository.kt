/*
 * Declares the remote API as a Retrofit interface, so each method only describes one HTTP call and
 * Retrofit generates its implementation at runtime. Most calls are form-encoded POSTs whose body
 * is built entirely from a map the caller supplies, so the caller chooses every field name and
 * value. The remaining calls are GETs that pass values as query parameters, path segments or an
 * Authorization header. Every call returns an RxJava Single that either emits the parsed response
 * body once or fails once, and no request is sent until that Single is subscribed.
 */
package org.torvitia.clients.data.remote

import io.reactivex.Single

import org.torvitia.clients.data.entitiesanderrors.BaseResponse
import org.torvitia.clients.data.entitiesanderrors.CertificatesListResponse
import org.torvitia.clients.data.entitiesanderrors.ClientOneRecordResponse
import org.torvitia.clients.data.entitiesanderrors.ClientRecordsResponse
import org.torvitia.clients.data.entitiesanderrors.DepositesListResponse
import org.torvitia.clients.data.entitiesanderrors.DiscountsListResponse
import org.torvitia.clients.data.entitiesanderrors.EmployeeDataResponse
import org.torvitia.clients.data.entitiesanderrors.GetSalonsDataResponse
import org.torvitia.clients.data.entitiesanderrors.ListResult
import org.torvitia.clients.data.entitiesanderrors.MakeRecordResult
import org.torvitia.clients.data.entitiesanderrors.MoveRecordResponse
import org.torvitia.clients.data.entitiesanderrors.NotificationDetailsResponsePayload
import org.torvitia.clients.data.entitiesanderrors.NotificationItem
import org.torvitia.clients.data.entitiesanderrors.RecordCheckResponse
import org.torvitia.clients.data.entitiesanderrors.ReservationEmployee
import org.torvitia.clients.data.entitiesanderrors.SalonListItem
import org.torvitia.clients.data.entitiesanderrors.ServerResponse
import org.torvitia.clients.data.entitiesanderrors.TicketsListResponse

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The interface holds no state, and no call here passes its results into another, so callers must
 * carry any values returned by the auth calls into the maps of later calls themselves.
 */
interface ServicesRepository {
    /**
     * Each map entry becomes one form field of the request body, in the map's iteration order.
     */
    @FormUrlEncoded
    @POST("api/auth_client")
    fun postAuthData(@FieldMap data: Map<String,String>): Single<ServerResponse>

    @FormUrlEncoded
    @POST("api/auth_client_send_code")
    fun postSendSMSCode(@FieldMap data: Map<String,String>): Single<ServerResponse>

    @FormUrlEncoded
    @POST("api/auth_client_set_token")
    fun postSendToken(@FieldMap data: Map<String,String>): Single<ServerResponse>

    @FormUrlEncoded
    @POST("api/get_client_records")
    fun postGetClientsRecords(@FieldMap data: Map<String, String>):  Single<ClientRecordsResponse>

    @FormUrlEncoded
    @POST("api/get_client_record")
    fun postGetOneRecord(@FieldMap data: Map<String, String>):  Single<ClientOneRecordResponse>

    @FormUrlEncoded
    @POST("api/get_client_notifications")
    fun getClientsNotifications(@FieldMap data: Map<String, String>):  Single<BaseResponse<ListResult<NotificationItem>>>

    @FormUrlEncoded
    @POST("api/get_client_notification")
    fun getClientsNotification(@FieldMap data: Map<String, String>):  Single<BaseResponse<NotificationDetailsResponsePayload>>

    /**
     * Retrofit leaves out any query parameter whose argument is null, so each of these filters is
     * optional; lat and lon are sent as decimal text.
     */
    @GET("api/salons_list")
    fun getSalonsList(
        @Query("key") key: String?,
        @Query("request_id") requestID: String?,
        @Query("city") city: String?,
        @Query("token") token: String?,
        @Query("lat") lat: Double?,
        @Query("lon") lon: Double?,
        @Query("sort_by") sort_by: String?,
        @Query("codes") codes: String?
    ): Single<BaseResponse<List<SalonListItem>>>

    /**
     * A null keyString makes Retrofit omit the Authorization header instead of sending an empty
     * one.
     */
    @GET("api/get_salon_names")
    fun getSalonsData(
        @Query("codes") salonsList: String?,
        @Query("token") token: String?,
        @Header("Authorization") keyString: String?
    ): Single<GetSalonsDataResponse>


    /**
     * Uses all three kinds of parameter at once: salonId fills the path segment, key goes into the
     * query string and the map fills the form body.
     */
    @FormUrlEncoded
    @POST("api/salon/{salonId}/record")
    fun makeRecord(
        @Path("salonId") salonId: Int,
        @Query("key") key: String?,
        @FieldMap data: Map<String, String>
    ): Single<BaseResponse<MakeRecordResult>>

    @FormUrlEncoded
    @POST("api/salon/{id}/record_check")
    fun recordCheck(
        @Path("id") id: Int,
        @Query("key") key: String?,
        @FieldMap data: Map<String, String>
    ): Single<BaseResponse<RecordCheckResponse>>


    /**
     * detailed and cabinet_id are non-null Ints, so they are always sent, unlike the nullable
     * parameters. Every entry of datesMap is added as an extra query parameter, which lets the
     * caller choose the date keys.
     */
    @GET("api/salon/{salonId}/employees")
    fun getEmployees(
        @Path("salonId") salonId: Int,
        @Query("key") key: String?,
        @Query("detailed") detailed: Int,
        @Query("services") services: String?,
        @Query("cabinet_id") cabinet_id: Int,
        @QueryMap datesMap: Map<String, String>
    ): Single<BaseResponse<List<ReservationEmployee>>>


    /**
     * Both path values are nullable, but Retrofit throws an IllegalArgumentException for a null
     * path argument instead of building the URL.
     */
    @GET("api/salon/{id}/employee/{eid}")
    fun getEmployeeData(
        @Path("id") id: String?,
        @Path("eid") eid: String?,
        @Header("Authorization") keyString: String
    ): Single<EmployeeDataResponse>


    /**
     * Cancelling and moving a record both parse into MoveRecordResponse.
     */
    @FormUrlEncoded
    @POST("api/cancel_client_record")
    fun postCancelClientRecord(@FieldMap data: Map<String,String>): Single<MoveRecordResponse>

    @FormUrlEncoded
    @POST("api/move_client_record")
    fun postMoveClientRecord(@FieldMap data: Map<String,String>): Single<MoveRecordResponse>

    /**
     * Bonuses and deposits share DepositesListResponse, so both lists are read through the same
     * response type.
     */
    @FormUrlEncoded
    @POST("api/get_client_bonuses")
    fun postGetBonuses(@FieldMap data: Map<String,String>): Single<DepositesListResponse>

    @FormUrlEncoded
    @POST("api/get_client_tickets")
    fun postGetTickets(@FieldMap data: Map<String,String>): Single<TicketsListResponse>

    @FormUrlEncoded
    @POST("api/get_client_certificates")
    fun postGetCertificates(@FieldMap data: Map<String,String>): Single<CertificatesListResponse>

    @FormUrlEncoded
    @POST("api/get_client_deposit")
    fun postGetDeposits(@FieldMap data: Map<String,String>): Single<DepositesListResponse>

    @FormUrlEncoded
    @POST("api/get_client_discounts")
    fun postGetClientDiscounts(@FieldMap data: Map<String,String>): Single<DiscountsListResponse>

}
