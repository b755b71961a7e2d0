/*
 * Sort orders for the salon list, each carrying its server string.
 */
package org.torvitia.clients.data.entitiesanderrors

enum class SalonListSortBy(val serverValue: String) {
    DISTANCE("distance")
}
