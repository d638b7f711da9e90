/*
 * Mutable nested tree in which each item pairs a device brand with a list of intents, each giving
 * a title, action, message, optional component and key-value extras.
 */
package com.telrirex.app.model

class WhiteListInfo {

    var items: List<WhiteList>? = null

    class WhiteList {
        var device: DeviceInfo? = null
        var intents: List<IntentItem>? = null
    }

    class DeviceInfo {
        var brand: String = ""

    }

    class IntentItem {
        var title: String = ""
        var action: String = ""
        var message: String = ""
        var component: Component? = null
        var extras: List<Extra>? = null
    }

    class Component {
        /**
         * Package and class name strings, both empty by default.
         */
        var pkg: String = ""
        var cls: String = ""
    }

    class Extra {
        var key: String = ""
        var value: String = ""
    }
}
