/*
 * Declares compile-time string keys, each prefixed with the app package, that the app uses to
 * store and look up values by name. USER_TAG is the key under which PreferencesRepository reads
 * the user token from the default shared preferences.
 */
package org.torvitia.clients.utils

/**
 * Each key must keep a value distinct from the others, because two keys with the same string would
 * read and overwrite the same entry.
 */
const val OPEN_DISC_AND_CARDS_PAGE_TAG = "org.torvitia.clients.TORVITIA_OPEN_DISC_AND_CARDS_PAGE_TAG"
const val OPEN_DEPOS_AND_BONUSES_PAGE_TAG = "org.torvitia.clients.TORVITIA_OPEN_DEPOS_AND_BONUSES_PAGE_TAG"
const val OPEN_RECORD_TAG = "org.torvitia.clients.OPEN_RECORD"
const val EID_TAG = "org.torvitia.clients.EID_TAG"
/**
 * Changing this string makes getToken return null for a token already saved under the old value,
 * since PreferencesRepository looks it up by this exact key.
 */
const val USER_TAG = "org.torvitia.clients.USER_TAG"
const val SERVICES_NUMBER_TAG = "org.torvitia.clients.SERVICES_NUMBER"
const val SELECTED_SERVICES_TAG = "org.torvitia.clients.SELECTED_SERVICES"
const val EMPLOYEE_RECORD_DURATION_TAG = "org.torvitia.clients.EMPLOYEE_RECORD_DURATION"
const val EMPLOYEE_NAME_TAG = "org.torvitia.clients.EMPLOYEE_NAME"
const val EMPLOYEE_OCCUPATION_TAG = "org.torvitia.clients.EMPLOYEE_OCCUPATION"
const val EMPLOYEE_PRICE_TAG = "org.torvitia.clients.EMPLOYEE_PRICE_TAG"
const val TOTAL_DURATION_TAG = "org.torvitia.clients.TOTAL_DURATION"
const val EMPLOYEE_ID_TAG = "org.torvitia.clients.EMPLOYEE_ID"
const val EMPLOYEE_CABINET_ID_TAG = "org.torvitia.clients.EMPLOYEE_CABINET_ID"
const val EMPLOYEE_PHOTO_TAG = "org.torvitia.clients.EMPLOYEE_PHOTO"
const val OPEN_SALON_TAG = "org.torvitia.clients.OPEN_RECORD_SALON"
const val TO_REPEAT_TAG = "org.torvitia.clients.TO_REPEAT"
const val RECORD_PRICE_TAG = "org.torvitia.clients.RECORD_PRICE"
const val NEEDS_BACK_TAG = "org.torvitia.clients.NEEDS_BACK_TAG"
const val FCM_DEVICE_ID_TAG = "org.torvitia.clients.FCM_DEVICE_ID_TAG"
const val SESSION_ID_TAG = "org.torvitia.clients.SESSION_ID_TAG"
const val INSTALLATION_TAG = "org.torvitia.clients.INSTALLATION_TAG"
const val REDIRECT_WIDGETS_TAG = "org.torvitia.clients.REDIRECT_WIDGETS_TAG"
const val RELOAD_RECORDS_TAG = "org.torvitia.clients.RELOAD_RECORDS_TAG"
