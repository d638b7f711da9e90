/*
 * A named filter choice; child holds an optional, mutable date range.
 */
package com.telrirex.app.dialog

class FilterOption(val name: String, child: FilterRange?) {
    var child: FilterRange? = child
}
