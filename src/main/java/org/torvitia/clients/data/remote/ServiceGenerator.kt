package org.torvitia.clients.data.remote

import javax.inject.Inject

import org.torvitia.clients.BuildConfig
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Builds the Retrofit client for the back end at BuildConfig.API_URL, parsing bodies with the
 * injected converter factory and returning each call as an Rx Single.
 */
class ServiceGenerator @Inject constructor(converterFactory: Converter.Factory) {

    val servicesRepository: ServicesRepository = Retrofit.Builder()
        .baseUrl(BuildConfig.API_URL)
        .addConverterFactory(converterFactory)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(ServicesRepository::class.java)
}
