/*
 * 开放平台 JS 桥, 由 ZNWebViewImpl 在页面打出 "zhiniao://__BRIDGE_LOADED__" 后注入。
 * 页面调用: WebViewJavascriptBridge.callHandler(任务名, 参数, 成功回调, 失败回调)。
 * 调用先入队, 再以 console 消息 "zhiniao://__QUEUE_MESSAGE__/" 通知原生; 原生执行 _fetchQueue(),
 * 队列以 "zhiniao://return/_fetchQueue/" + 编码后的 JSON 数组交给原生, 每条为
 * {handlerName, data, successCallbackId, failCallbackId}。任务结果由原生调用
 * _handleMessageFromNative('{"responseId":..,"responseData":"..","state":0|1}') 送回对应回调。
 * 脚本经 loadUrl("javascript:...") 注入, 其中不能有行注释和百分号。
 */
(function () {
    if (window.WebViewJavascriptBridge && window.WebViewJavascriptBridge._fetchQueue) {
        return;
    }
    var SCHEME = 'zhiniao://';
    var QUEUE_HAS_MESSAGE = '__QUEUE_MESSAGE__/';
    var FETCH_QUEUE = 'return/_fetchQueue/';
    var sendMessageQueue = [];
    var responseCallbacks = {};
    var uniqueId = 1;

    function newCallbackId() {
        return 'cb_' + (uniqueId++) + '_' + new Date().getTime();
    }

    function callHandler(handlerName, data, onSuccess, onFail) {
        var message = {handlerName: handlerName, data: data || {}};
        var successId = onSuccess ? newCallbackId() : null;
        var failId = onFail ? newCallbackId() : null;
        if (successId) {
            responseCallbacks[successId] = {callback: onSuccess, partner: failId};
            message.successCallbackId = successId;
        }
        if (failId) {
            responseCallbacks[failId] = {callback: onFail, partner: successId};
            message.failCallbackId = failId;
        }
        sendMessageQueue.push(message);
        console.log(SCHEME + QUEUE_HAS_MESSAGE);
    }

    function _fetchQueue() {
        var messageQueueString = JSON.stringify(sendMessageQueue);
        sendMessageQueue = [];
        console.log(SCHEME + FETCH_QUEUE + encodeURIComponent(messageQueueString));
    }

    function _handleMessageFromNative(messageJSON) {
        var message = typeof messageJSON === 'string' ? JSON.parse(messageJSON) : messageJSON;
        var entry = responseCallbacks[message.responseId];
        if (!entry) {
            return;
        }
        delete responseCallbacks[message.responseId];
        if (entry.partner) {
            delete responseCallbacks[entry.partner];
        }
        var data = message.responseData;
        try {
            data = JSON.parse(data);
        } catch (e) {
        }
        entry.callback(data, message.state);
    }

    window.WebViewJavascriptBridge = {
        callHandler: callHandler,
        _fetchQueue: _fetchQueue,
        _handleMessageFromNative: _handleMessageFromNative
    };
    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady');
    document.dispatchEvent(readyEvent);
})();
