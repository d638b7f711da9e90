/*
 * Marker annotation for fields and parameters, kept only in source, not at runtime.
 */
package com.telrirex.app.model

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD,AnnotationTarget.VALUE_PARAMETER)
annotation class OptionType
