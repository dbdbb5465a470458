// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, not served): one recognition result as
// the SDK's JSON text ({"ws":[{"cw":[{"w":...}]}]}).
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
