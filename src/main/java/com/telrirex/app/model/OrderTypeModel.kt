/*
 * Pairs a name with a nullable code; InsuranceModel holds arrays of these.
 */
package com.telrirex.app.model

data class OrderTypeModel(val name:String,val code:String?)
