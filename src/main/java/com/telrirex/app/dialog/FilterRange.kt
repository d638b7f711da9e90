/*
 * Mutable start and end strings of a filter range; both may be null.
 */
package com.telrirex.app.dialog

class FilterRange(var start: String?, var end: String?)
