/*
 * Tests the app's DataRepository, built by TestBackend.dataRepository, against a BackendStub that
 * is started before each test and stopped after it. One test requests an SMS code, signs in with
 * the code the stub issued and reads two pages of records for salon 101. The other sends a token
 * the back end does not accept and expects an error response.
 */
package org.torvitia.clients.data

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.torvitia.clients.TestBackend
import org.torvitia.stub.backend.BackendStub

/**
 * The app's own DataRepository, wired as the app wires it, against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class DataRepositoryTest {
    private lateinit var backend: BackendStub
    private lateinit var repository: DataRepository

    @Before
    fun setUp() {
        backend = TestBackend.start()
        repository = TestBackend.dataRepository()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun signedInCallReachesTheBackEndAndParses() {
        val phone = TestBackend.PHONE
        // A response code of 0 is what these tests treat as success.
        assertEquals(0, repository.postRequestSMSCode(phone, null).blockingGet().code)
        val token = repository.postAuthWithSMSCode(phone, backend.lastSmsCode(phone), null, null)
            .blockingGet().result!!.token!!

        val firstPage = repository.postGetClientsRecords(token, "101", 1, 10).blockingGet()
        assertEquals(0, firstPage.code)
        // The counter is the total number of records, given as a string: with 14 records and a
        // page size of 10, page 1 holds 10 items and page 2 holds 14 − 10 = 4.
        assertEquals("14", firstPage.result!!.counter)
        // mapRecordsData turns the raw page into the items the records list shows.
        val items = repository.mapRecordsData(firstPage).blockingGet()
        assertEquals(10, items.size)
        assertEquals("Елена Кузнецова", items[0].employee)
        assertEquals(4, repository.postGetClientsRecords(token, "101", 2, 10).blockingGet().result!!.items!!.size)
    }

    @Test
    fun badTokenComesBackAsAnError() {
        val response = repository.postGetClientsRecords("not-a-token", "101", 1, 10).blockingGet()
        // An error comes back as a normal response with a nonzero code, a message and no result.
        assertNotEquals(0, response.code)
        assertNotNull(response.message)
        assertNull(response.result)
    }
}
