/*
 * Pairs a name with a nullable code; data class equality compares both.
 */
package com.telrirex.app.model

data class OrderSendTypeModel(val name:String,val code:String?)
