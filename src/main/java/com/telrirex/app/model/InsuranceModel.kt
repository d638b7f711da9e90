/*
 * Holds an insurance entry with a name, an optional code and its order types.
 */
package com.telrirex.app.model

data class InsuranceModel(val name: String, val code: String?, val orderTypes: Array<OrderTypeModel>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as InsuranceModel

        // Code and orderTypes are ignored, so two entries with the same name are equal.
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }
}
