// Stand-in for the iFlytek AITRS SDK (com.iflytek.aitrs, private, not served): the view that
// VoiceAuthPreseter reports to.
package com.iflytek.aitrs.sdk.request.interfaces;

import com.iflytek.aitrs.sdk.request.bean.BaseData;
import com.iflytek.aitrs.sdk.request.bean.VoiceAuthTextBean;

public interface VoiceAuthView {
    void getVoiceAuthTxtSuccess(VoiceAuthTextBean bean);

    void getVoiceAuthTxtFailed(String message);

    void voiceAuthRegisterSuccess(BaseData data);

    void voiceAuthRegisterFailed(int code, String message);
}
