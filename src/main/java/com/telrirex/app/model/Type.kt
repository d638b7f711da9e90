/*
 * Marker annotation with no members for fields and parameters, discarded after compilation.
 */
package com.telrirex.app.model

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD,AnnotationTarget.VALUE_PARAMETER)
annotation class  Type{

}
