/*
 * One chosen service with its attribute; quantity defaults to 1 when omitted.
 */
package org.torvitia.clients.data.entitiesanderrors

data class SelectedService(
    val serviceId: Int,
    val attributeId: Int,
    val quantity: Int = 1
)
