// JS side of com.telrirex.app.webview.WebViewJavascriptBridge, injected by PageWebViewClient after each page load.
// To Java: _WebViewJavascriptBridge._handleMessageFromJs(data, responseId, responseData, callbackId, handlerName).
// From Java: WebViewJavascriptBridge._handleMessageFromJava(json), json = {data, callbackId, handlerName} or {responseId, responseData}.
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var messageHandlers = {};
    var responseCallbacks = {};
    var uniqueId = 1;
    var defaultHandler = null;

    function toText(value) {
        if (value === undefined || value === null) {
            return null;
        }
        return typeof value === 'string' ? value : JSON.stringify(value);
    }

    function doSend(data, responseCallback, handlerName) {
        var callbackId = null;
        if (responseCallback) {
            callbackId = 'js_cb_' + (uniqueId++) + '_' + new Date().getTime();
            responseCallbacks[callbackId] = responseCallback;
        }
        window._WebViewJavascriptBridge._handleMessageFromJs(toText(data), null, null, callbackId, handlerName || null);
    }

    function handleMessageFromJava(messageJSON) {
        var message = JSON.parse(messageJSON);
        if (message.responseId) {
            var callback = responseCallbacks[message.responseId];
            if (callback) {
                delete responseCallbacks[message.responseId];
                callback(message.responseData);
            }
            return;
        }
        var responseCallback = null;
        if (message.callbackId) {
            var callbackResponseId = message.callbackId;
            responseCallback = function (responseData) {
                window._WebViewJavascriptBridge._handleMessageFromJs(null, callbackResponseId, toText(responseData), null, null);
            };
        }
        var handler = message.handlerName ? messageHandlers[message.handlerName] : defaultHandler;
        if (handler) {
            handler(message.data, responseCallback);
        }
    }

    window.WebViewJavascriptBridge = {
        init: function (handler) {
            defaultHandler = handler;
        },
        send: function (data, responseCallback) {
            doSend(data, responseCallback, null);
        },
        registerHandler: function (handlerName, handler) {
            messageHandlers[handlerName] = handler;
        },
        // e.g. callHandler('invokeNative', {method: 'getAppInfo', data: {}}, function (response) { ... })
        callHandler: function (handlerName, data, responseCallback) {
            doSend(data, responseCallback, handlerName);
        },
        _handleMessageFromJava: handleMessageFromJava
    };

    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady', false, false);
    document.dispatchEvent(readyEvent);
})();
