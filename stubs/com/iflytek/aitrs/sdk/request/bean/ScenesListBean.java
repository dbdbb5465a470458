// Stand-in for the iFlytek AITRS SDK (com.iflytek.aitrs, private, not served): one page of practice
// scenes (the payload is kept as parsed by Gson).
package com.iflytek.aitrs.sdk.request.bean;

import java.util.List;
import java.util.Map;

public class ScenesListBean {
    public int total;
    public List<Map<String, Object>> list;
}
