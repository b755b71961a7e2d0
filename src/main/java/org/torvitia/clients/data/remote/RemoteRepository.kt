/*
 * Adapts each app request to one method of ServicesRepository, the Retrofit interface that
 * ServiceGenerator builds, and returns that method's Single untouched. Form posts get their body
 * from fields. makeRecord and recordCheck merge values with serviceFields and pass the key as a
 * separate argument. Other calls hand their arguments to the interface one by one. values drops
 * nulls and turns the rest into text, and serviceFields flattens the chosen services into indexed
 * keys. The only state is the injected generator.
 */
package org.torvitia.clients.data.remote

import io.reactivex.Single

import javax.inject.Inject

import org.torvitia.clients.BuildConfig
import org.torvitia.clients.data.entitiesanderrors.BaseResponse
import org.torvitia.clients.data.entitiesanderrors.CertificatesListResponse
import org.torvitia.clients.data.entitiesanderrors.ClientOneRecordResponse
import org.torvitia.clients.data.entitiesanderrors.ClientRecordsResponse
import org.torvitia.clients.data.entitiesanderrors.DepositesListResponse
import org.torvitia.clients.data.entitiesanderrors.DiscountsListResponse
import org.torvitia.clients.data.entitiesanderrors.EmployeeDataResponse
import org.torvitia.clients.data.entitiesanderrors.GetSalonsDataResponse
import org.torvitia.clients.data.entitiesanderrors.ListResult
import org.torvitia.clients.data.entitiesanderrors.MakeRecordParams
import org.torvitia.clients.data.entitiesanderrors.MakeRecordResult
import org.torvitia.clients.data.entitiesanderrors.MoveRecordResponse
import org.torvitia.clients.data.entitiesanderrors.NotificationDetailsResponsePayload
import org.torvitia.clients.data.entitiesanderrors.NotificationItem
import org.torvitia.clients.data.entitiesanderrors.RecordCheckParams
import org.torvitia.clients.data.entitiesanderrors.RecordCheckResponse
import org.torvitia.clients.data.entitiesanderrors.ReservationEmployee
import org.torvitia.clients.data.entitiesanderrors.SalonListItem
import org.torvitia.clients.data.entitiesanderrors.SalonListSortBy
import org.torvitia.clients.data.entitiesanderrors.SelectedService
import org.torvitia.clients.data.entitiesanderrors.ServerResponse
import org.torvitia.clients.data.entitiesanderrors.TicketsListResponse
import org.torvitia.clients.shared.Utils

/**
 * Turns each call into the form fields, query values and headers the back end reads and returns
 * the Single of ServicesRepository. Every request carries BuildConfig.API_KEY; null values are
 * left out, since Retrofit refuses nulls in a field map.
 */
class RemoteRepository @Inject constructor(private val serviceGenerator: ServiceGenerator) {

    /**
     * A getter, so each call reads the generator's servicesRepository property; ServiceGenerator
     * creates that interface once, when it is constructed.
     */
    private val api: ServicesRepository
        get() = serviceGenerator.servicesRepository

    /**
     * Each kept value goes through toString, so page 2 becomes "2" and a Double 55.7 becomes
     * "55.7". A later pair with the same name replaces an earlier one. The map stays mutable so
     * callers can add more keys.
     */
    private fun values(vararg pairs: Pair<String, Any?>): HashMap<String, String> {
        val map = HashMap<String, String>()
        for ((name, value) in pairs) {
            if (value != null) map[name] = value.toString()
        }
        return map
    }

    /**
     * A form body of the given values plus the key.
     */
    private fun fields(vararg pairs: Pair<String, Any?>): Map<String, String> {
        val map = values(*pairs)
        // Put in after the caller's pairs, so a pair named key would be replaced by the API key.
        map["key"] = BuildConfig.API_KEY
        return map
    }

    /**
     * The chosen services as the back end reads them: "services" holds the service ids joined by
     * commas, "attributes[id]" and "quantities[id]" the attribute and quantity of each.
     */
    private fun serviceFields(services: List<SelectedService>): HashMap<String, String> {
        val map = HashMap<String, String>()
        // For services with ids 3 and 7 this gives "3,7" plus attributes[3], quantities[3],
        // attributes[7] and quantities[7]. An empty list gives "" and no other keys. A repeated id
        // appears twice in the joined string but keeps only its last attribute and quantity.
        map["services"] = services.joinToString(",") { it.serviceId.toString() }
        for (service in services) {
            map["attributes[${service.serviceId}]"] = service.attributeId.toString()
            map["quantities[${service.serviceId}]"] = service.quantity.toString()
        }
        return map
    }

    fun postRequestSMSCode(phone: String, code_type: Int?): Single<ServerResponse> {
        return api.postSendSMSCode(fields("phone" to phone, "code_type" to code_type))
    }

    /**
     * currentCodes is sent joined by commas, so ["A", "B"] becomes "A,B". A null list leaves codes
     * out, but an empty list sends an empty codes value.
     */
    fun postAuthWithSMSCode(phone: String, smsCode: String, currentCode: Int?, currentCodes: List<String>?): Single<ServerResponse> {
        return api.postAuthData(fields(
            "phone" to phone,
            "sms_code" to smsCode,
            "code_type" to currentCode,
            "codes" to currentCodes?.joinToString(",")))
    }

    fun postSendToken(token: String, deviceID: String): Single<ServerResponse> {
        return api.postSendToken(fields("token" to token, "device_id" to deviceID))
    }

    fun postGetClientsRecords(token: String, salonCode: String, page: Int, perPage: Int): Single<ClientRecordsResponse> {
        return api.postGetClientsRecords(fields("token" to token, "code" to salonCode, "page" to page, "per_page" to perPage))
    }

    /**
     * salonCode and recordId may be null, so this request may carry only the token and the key.
     */
    fun postGetOneRecord(token: String, salonCode: String?, recordId: String?): Single<ClientOneRecordResponse> {
        return api.postGetOneRecord(fields("token" to token, "code" to salonCode, "record_id" to recordId))
    }

    /**
     * Unlike the form posts, the codes, token and key go to getSalonsData as separate arguments,
     * and a null token is handed on as is.
     */
    fun getSalonsData(salonCodes: String, token: String?): Single<GetSalonsDataResponse> {
        return api.getSalonsData(salonCodes, token, BuildConfig.API_KEY)
    }

    fun getEmployeeData(salonId: String, employeeId: String): Single<EmployeeDataResponse> {
        return api.getEmployeeData(salonId, employeeId, BuildConfig.API_KEY)
    }

    /**
     * The date and time strings are passed through unchanged; their format is up to the caller.
     */
    fun postMoveClientRecord(token: String, salonCode: String, recordID: String, recordDate: String, recordTime: String): Single<MoveRecordResponse> {
        return api.postMoveClientRecord(fields(
            "token" to token, "code" to salonCode, "record_id" to recordID, "date" to recordDate, "time" to recordTime))
    }

    fun postCancelClientRecord(token: String, salonCode: String, recordID: String): Single<MoveRecordResponse> {
        return api.postCancelClientRecord(fields("token" to token, "code" to salonCode, "record_id" to recordID))
    }

    fun postGetClientDiscounts(token: String, salonCode: String): Single<DiscountsListResponse> {
        return api.postGetClientDiscounts(fields("token" to token, "code" to salonCode))
    }

    fun postGetCertificates(token: String, salonCode: String): Single<CertificatesListResponse> {
        return api.postGetCertificates(fields("token" to token, "code" to salonCode))
    }

    fun postGetTickets(token: String, salonCode: String): Single<TicketsListResponse> {
        return api.postGetTickets(fields("token" to token, "code" to salonCode))
    }

    fun postGetDeposits(token: String, salonCode: String, pageNumber: Int, perPage: Int): Single<DepositesListResponse> {
        return api.postGetDeposits(fields("token" to token, "code" to salonCode, "page" to pageNumber, "per_page" to perPage))
    }

    /**
     * Sends the same fields as postGetDeposits and returns the same response type; only the
     * interface method differs.
     */
    fun postGetBonuses(token: String, salonCode: String, pageNumber: Int, perPage: Int): Single<DepositesListResponse> {
        return api.postGetBonuses(fields("token" to token, "code" to salonCode, "page" to pageNumber, "per_page" to perPage))
    }

    /**
     * Despite the get prefix, this and getClientNotification send a fields map with the key, like
     * the post methods.
     */
    fun getClientNotifications(token: String, code: String, page: Int): Single<BaseResponse<ListResult<NotificationItem>>> {
        return api.getClientsNotifications(fields("token" to token, "code" to code, "page" to page))
    }

    fun getClientNotification(token: String, code: String, notificationId: Int): Single<BaseResponse<NotificationDetailsResponsePayload>> {
        return api.getClientsNotification(fields("token" to token, "code" to code, "notification_id" to notificationId))
    }

    /**
     * ServicesRepository.getEmployees has no token parameter, so a token, when there is one,
     * travels in the extra query map with the attributes and quantities.
     */
    fun getReservationEmployees(token: String, salonId: Int, cabinet: Int, services: List<SelectedService>): Single<BaseResponse<List<ReservationEmployee>>> {
        val extra = serviceFields(services)
        // remove both takes the joined ids out of the map and returns them. The ids then go as
        // their own argument, and the extra map keeps only the attributes[...] and quantities[...]
        // keys, plus the token when there is one.
        val servicesString = extra.remove("services")
        if (token.isNotEmpty()) extra["token"] = token
        return api.getEmployees(salonId, BuildConfig.API_KEY, 1, servicesString, cabinet, extra)
    }

    fun makeRecord(makeRecordParams: MakeRecordParams): Single<BaseResponse<MakeRecordResult>> {
        // values adds no key here; the key goes as its own argument next to salonId.
        val data = values(
            "employee_id" to makeRecordParams.eId,
            "date" to makeRecordParams.date,
            "time" to makeRecordParams.time,
            "duration" to makeRecordParams.duration,
            "name" to makeRecordParams.name,
            "phone" to makeRecordParams.phone,
            "email" to makeRecordParams.email,
            "comments" to makeRecordParams.comments,
            "cabinet_id" to makeRecordParams.cabinetId,
            "record_id" to makeRecordParams.recordId)
        // Added after the record fields, so a service key with the same name as a record field
        // would replace it. services is always present, as "" when the list is empty.
        data.putAll(serviceFields(makeRecordParams.services))
        return api.makeRecord(makeRecordParams.salonId, BuildConfig.API_KEY, data)
    }

    fun getSalonsList(city: String, token: String?, lat: Double?, lon: Double?, sortBy: SalonListSortBy?, codes: String): Single<BaseResponse<List<SalonListItem>>> {
        // The request id is taken when this method runs, not at subscription, so subscribing to
        // the same Single again reuses it. sortBy goes as its serverValue, or null when no sort is
        // chosen.
        return api.getSalonsList(BuildConfig.API_KEY, Utils.getRequestId(), city, token, lat, lon, sortBy?.serverValue, codes)
    }

    /**
     * Builds the same body as makeRecord minus the client details and record_id: employee, slot,
     * duration, cabinet and services.
     */
    fun recordCheck(checkParams: RecordCheckParams): Single<BaseResponse<RecordCheckResponse>> {
        val data = values(
            "employee_id" to checkParams.eId,
            "date" to checkParams.date,
            "time" to checkParams.time,
            "duration" to checkParams.duration,
            "cabinet_id" to checkParams.cabinetId)
        data.putAll(serviceFields(checkParams.services))
        return api.recordCheck(checkParams.salonId, BuildConfig.API_KEY, data)
    }
}
