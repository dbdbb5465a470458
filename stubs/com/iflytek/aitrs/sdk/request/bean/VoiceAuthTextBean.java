// Stand-in for the iFlytek AITRS SDK (com.iflytek.aitrs, private, not served): the text to read for
// voiceprint enrollment.
package com.iflytek.aitrs.sdk.request.bean;

public class VoiceAuthTextBean {
    public int code;
    public String message;
    public String sessionId;
    public String text;
}
