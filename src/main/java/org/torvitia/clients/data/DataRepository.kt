/*
 * Collects the app's server calls behind one injectable class that holds no state of its own. Each
 * network method passes its arguments straight to RemoteRepository and returns that repository's
 * Single unchanged. Two methods hand an already fetched response to DataMappers, which turns it
 * into list items for the UI. The usual order is to fetch with postGetClientsRecords or
 * getClientNotifications, then pass the result to mapRecordsData or mapNotificationClient. Nothing
 * here subscribes, retries or picks a scheduler, so that is left to the caller.
 */
package org.torvitia.clients.data

import io.reactivex.Single

import java.util.ArrayList

import javax.inject.Inject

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
import org.torvitia.clients.data.remote.RemoteRepository
import org.torvitia.clients.data.utils.DataMappers
import org.torvitia.clients.ui.base.listadapters.RecordItem
import org.torvitia.clients.ui.component.notification.list.adapter.NotificationListItem

class DataRepository @Inject constructor(
    private val remoteRepository: RemoteRepository,
    private val dataMappers: DataMappers) {


    /**
     * Запрос на отправку СМС с кодом подтверждения
     * */
    fun postRequestSMSCode(phoneNumber: String, currentCode: Int?): Single<ServerResponse> {
        // currentCode is sent as code_type and may be null, in which case null is passed on as it
        // is.
        return remoteRepository.postRequestSMSCode(phone = phoneNumber, code_type = currentCode)
    }

    /**
     * Ответ СМС кода с кодом подтвержения
     * */
    fun postAuthWithSMSCode(phoneNumber: String, smsCode: String, currentCode: Int?, currentCodes: List<String>?): Single<ServerResponse> {
        // currentCode and currentCodes are both optional and reach the remote call as given, null
        // included.
        return remoteRepository.postAuthWithSMSCode(phoneNumber, smsCode, currentCode, currentCodes)
    }

    /**
     * Отправка токена устройства на сервер
     * */
    fun postSendToken(token: String, deviceID: String): Single<ServerResponse> {
        // The token and deviceID pair is forwarded without any check or change.
        return remoteRepository.postSendToken(token, deviceID)
    }

    /**
     * page and perPage select one slice of the records, and the raw response still has to go
     * through mapRecordsData before the list can show it.
     */
    fun postGetClientsRecords(token: String, salonCode: String, page: Int, perPage: Int): Single<ClientRecordsResponse> {
        return remoteRepository.postGetClientsRecords(token, salonCode, page ,perPage)
    }

    /**
     * This is the second step after postGetClientsRecords: it takes that response and asks
     * DataMappers for the RecordItem list.
     */
    fun mapRecordsData(clientRecordsResponse: ClientRecordsResponse): Single<ArrayList<RecordItem>> {
        return dataMappers.mapRecordsData(clientRecordsResponse)
    }

    fun postGetOneRecord(token: String, salonCode: String?, recordId: String?): Single<ClientOneRecordResponse> {
        // Unlike the other record calls, salonCode and recordId are nullable here and are
        // forwarded even when null.
        return remoteRepository.postGetOneRecord(token, salonCode, recordId)
    }

    fun getSalonsData(salonCodes: String, token: String?): Single<GetSalonsDataResponse> {
        // salonCodes is one String rather than a list, and token is nullable, so a missing token
        // is forwarded as null.
        return remoteRepository.getSalonsData(salonCodes, token)
    }

    fun getEmployeeData(salonId: String, employeeId: String): Single<EmployeeDataResponse> {
        // This is the only lookup here that takes no token, only the salon and employee ids.
        return remoteRepository.getEmployeeData(salonId, employeeId)
    }

    fun postMoveClientRecord(token: String, salonCode: String, recordID: String, recordDate: String, recordTime: String): Single<MoveRecordResponse> {
        // recordDate and recordTime are plain strings, so their format is whatever the caller
        // builds.
        return remoteRepository.postMoveClientRecord(token, salonCode, recordID, recordDate, recordTime)
    }

    fun postCancelClientRecord(token: String, salonCode: String, recordID: String): Single<MoveRecordResponse> {
        // Cancelling returns the same MoveRecordResponse type as moving a record.
        return remoteRepository.postCancelClientRecord(token, salonCode, recordID)
    }

    fun postGetClientDiscounts(token: String, salonCode: String): Single<DiscountsListResponse> {
        return remoteRepository.postGetClientDiscounts(token, salonCode)
    }

    fun postGetCertificates(token: String, salonCode: String): Single<CertificatesListResponse> {
        return remoteRepository.postGetCertificates(token, salonCode)
    }

    fun postGetTickets(token: String, salonCode: String): Single<TicketsListResponse> {
        return remoteRepository.postGetTickets(token, salonCode)
    }

    fun postGetDeposits(token: String, salonCode: String, pageNumber: Int, perPage: Int): Single<DepositesListResponse> {
        // Deposits and bonuses share DepositesListResponse and the same paging arguments.
        return remoteRepository.postGetDeposits(token, salonCode, pageNumber, perPage)
    }

    fun postGetBonuses(token: String, salonCode: String, pageNumber: Int, perPage: Int): Single<DepositesListResponse> {
        return remoteRepository.postGetBonuses(token, salonCode, pageNumber, perPage)
    }

    fun getClientNotifications(token: String, code: String,
                               page: Int): Single<BaseResponse<ListResult<NotificationItem>>> {
        // Notifications are paged by page number alone, with no per-page size.
        return remoteRepository.getClientNotifications(token, code, page)
    }

    fun mapNotificationClient(respose: BaseResponse<ListResult<NotificationItem>>): Single<List<NotificationListItem>> {
        // This is the mapping step for the reply from getClientNotifications, producing
        // NotificationListItem rows.
        return dataMappers.mapNotificationData(respose)
    }

    fun getClientNotification(token : String,
                              code: String,
                              notificationId: Int): Single<BaseResponse<NotificationDetailsResponsePayload>> {
        // One notification is fetched by its numeric id, unlike the String ids used for records.
        return remoteRepository.getClientNotification(token, code, notificationId)
    }

    fun getReservationEmployees(token: String,
                                salonId: Int,
                                cabinet: Int,
                                services: List<SelectedService>):
        Single<BaseResponse<List<ReservationEmployee>>>
    {
        // salonId and cabinet are Ints here, while the other calls identify a salon by a String
        // code.
        return remoteRepository.getReservationEmployees(token, salonId, cabinet, services)

    }

    fun makeRecord(makeRecordParams: MakeRecordParams): Single<BaseResponse<MakeRecordResult>> {
        return remoteRepository.makeRecord(makeRecordParams)
    }

    fun getSalonsList(city : String, token: String?, lat : Double?, lon : Double?, sortBy: SalonListSortBy?, codes : String): Single<BaseResponse<List<SalonListItem>>> {
        // city and codes are required, while token, coordinates and sortBy may be null and are
        // passed on as such.
        return remoteRepository.getSalonsList(city, token, lat, lon, sortBy, codes)
    }

    fun checkRecord(checkParams : RecordCheckParams): Single<BaseResponse<RecordCheckResponse>>{
        // This forwards to the remote method named recordCheck.
        return remoteRepository.recordCheck(checkParams)
    }
}
