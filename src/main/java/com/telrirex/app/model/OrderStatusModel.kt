/*
 * Pairs a name with a non-null code; data class equality compares both.
 */
package com.telrirex.app.model

data class OrderStatusModel(val name:String,val code:String)
