/*
 * Loads a client's records one page at a time and reports progress, data and errors to the screen
 * through callbacks that must all be assigned before the first load. postGetClientsRecords asks
 * the use case for a page, checkResultCode inspects the reply, and mapRecordsData turns it into
 * list items and moves the page counter on. The page number, the total count taken from the first
 * page and the isLoading flag are shared by these steps, and every error path goes through
 * performDefaultErrorActionsWithMessage, which clears the flag again.
 */
package org.torvitia.clients.ui.component.records.list

import android.arch.lifecycle.ViewModel
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import com.crashlytics.android.Crashlytics
import javax.inject.Inject
import org.torvitia.clients.R
import org.torvitia.clients.data.entitiesanderrors.ClientRecordsResponse
import org.torvitia.clients.ui.base.callback.BaseDataGetCallback
import org.torvitia.clients.ui.base.callback.BaseNoArgsCallback
import org.torvitia.clients.ui.base.callback.BaseOneActionCallback
import org.torvitia.clients.ui.base.listadapters.RecordItem
import org.torvitia.clients.usecase.RecordsListUseCase
import org.torvitia.clients.utils.StringProvider

class RecordsListViewModel @Inject constructor(private val recordsListUseCase: RecordsListUseCase,
                                               private val stringProvider: StringProvider) : ViewModel() {

    /**
     * Resolved once when the view model is built and used whenever neither the response nor the
     * error supplies a message.
     */
    private var defaultErrorString = stringProvider.getString(R.string.an_error_occurred_try_again)

    private var TORVITIA_TAG = "TORVITIA1_REC_LIST_VM"

    lateinit var showMessageCallback: BaseOneActionCallback<String>
    lateinit var showDataCallback: BaseOneActionCallback<ArrayList<RecordItem>>
    lateinit var showProgressCallback: BaseOneActionCallback<Boolean>
    lateinit var showLoadErrorCallback: BaseOneActionCallback<Int>
    lateinit var hideLoadProgressCallback: BaseNoArgsCallback
    lateinit var hideLoadErrorCallback: BaseNoArgsCallback

    /**
     * Set when a request starts and cleared only after mapping succeeds or an error path runs, so
     * repeated scroll triggers during a load are ignored.
     */
    private var isLoading = false

    private val perPage = 10

    lateinit var onAllRecordsLoaded: BaseNoArgsCallback

    /**
     * One-based page sent with each request; it is incremented only after a page has been mapped
     * and more records remain.
     */
    var page = 1
    var token = ""
    var salonCode = ""

    /**
     * Total number of records reported by the server, read only from the page 1 response.
     */
    private var recordsCount = 0

    var clientResponse: ClientRecordsResponse? = null
        set(value) {
            field = value
        }

    /**
     * Returns at once while a load is in flight; with no network it shows the no-internet message
     * and sends nothing.
     */
    fun postGetClientsRecords(context: Context) {
        if (isLoading){
            return
        }

        if (!checkInternetConnection(context)){
            performDefaultErrorActionsWithMessage(context.getString(R.string.no_internet_message))
            return
        }

        // The error view is hidden and the spinner shown before the flag is set and the request
        // starts.
        hideLoadErrorCallback.onCall()
        showProgressCallback.performAction(true)
        isLoading = true
        recordsListUseCase.postGetClientsRecords(object : BaseDataGetCallback<ClientRecordsResponse> {
            override fun onSuccess(result: ClientRecordsResponse) {
                clientResponse = result
                checkResultCode(result, 1)
            }

            override fun onError(error: Throwable) {
                Log.e(TORVITIA_TAG, "Error - " + error.localizedMessage, error)
                Crashlytics.logException(error)
                performDefaultErrorActionsWithMessage(defaultErrorString)
            }
        }, token, salonCode, page, perPage)
    }

    /**
     * The second stage of a successful load; isLoading stays true until this mapping finishes or
     * fails.
     */
    fun mapRecordsData(clientRecordsResponse: ClientRecordsResponse) {
        recordsListUseCase.mapRecordsData(object : BaseDataGetCallback<ArrayList<RecordItem>> {
            override fun onSuccess(result: ArrayList<RecordItem>) {
                isLoading = false
                showDataCallback.performAction(result)
                hideLoadProgressCallback.onCall()
                showProgressCallback.performAction(false)
                // Either the end-of-list callback fires or the page advances, never both.
                if (allLoaded(result)){
                    onAllRecordsLoaded.onCall()
                }else{
                    page ++
                }
            }

            override fun onError(error: Throwable) {
                Log.e(TORVITIA_TAG, "Error - " + error.localizedMessage, error)
                Crashlytics.logException(error)
                performDefaultErrorActionsWithMessage(defaultErrorString)
            }

        }, clientRecordsResponse)
    }

    fun resetPage(){
        page = 1
    }

    /**
     * Resets the loading flag so the next call to postGetClientsRecords can proceed, then shows
     * the message and the load-error view.
     */
    fun performDefaultErrorActionsWithMessage(message: String){
        isLoading = false
        showProgressCallback.performAction(false)
        showMessageCallback.performAction(message)
        showLoadErrorCallback.performAction(R.string.record_fragment_error)
        hideLoadProgressCallback.onCall()
    }

    /**
     * Compares the reported total with the records requested so far, e.g. a total of 25 at page 2
     * gives 25 <= 20, false, so paging goes on, and at page 3 gives 25 <= 30, true.
     */
    private fun allLoaded(items: List<RecordItem>) : Boolean{
        return recordsCount <= perPage * page
    }

    /**
     * Code 0 with action 1 and a non-null item list leads to mapping; every other case ends in an
     * error message, preferring the nested message, then the top-level one, then the default.
     */
    fun checkResultCode(result: ClientRecordsResponse, numberOfAction: Int){

        when (result.code) {
            0 ->

                when(numberOfAction){

                    1 ->
                        if (result.result?.items != null) {

                            // On later pages the stored count is kept, and if counter is null on
                            // page 1 the previous value also stays.
                            if (page == 1) {
                                val counter = result.result?.counter

                                if (counter != null) {

                                    // an unparsable counter is treated as zero
                                    recordsCount = try {
                                        result.result?.counter?.toInt() ?: 0
                                    }catch (e: Exception){
                                        0
                                    }

                                }
                            }

                            mapRecordsData(result)

                        } else if (result.result?.message != null) {
                            performDefaultErrorActionsWithMessage(result.result?.message as String)
                        }else if (result.message != null) {
                            performDefaultErrorActionsWithMessage(result.message!!)
                        }else{
                            performDefaultErrorActionsWithMessage(defaultErrorString)
                        }

                    else ->{
                        performDefaultErrorActionsWithMessage(defaultErrorString)
                    }

                }

            else -> result.result?.message?.let { performDefaultErrorActionsWithMessage(it) }
                    ?: if (result.message != null) {
                // Reached when the code is not 0 and there is no nested message.
                performDefaultErrorActionsWithMessage(result.message)
            } else {
                performDefaultErrorActionsWithMessage(defaultErrorString)
            }
        }

    }

    /**
     * Reports false when there is no active network.
     */
    private fun checkInternetConnection(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        return if (activeNetwork != null) {
            activeNetwork.isConnected
        } else false
    }

    /**
     * Forwards the unsubscribe to the use case so that pending work stops.
     */
    fun unsubscribe(){
        recordsListUseCase.unSubscribe()
    }

}
