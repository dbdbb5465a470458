package com.pingan.base.util;

import java.util.List;

/**
 * One result chunk of the speech recognizer, as its JSON reads: the words (ws), each with its
 * candidate texts (cw), each candidate's text in w.
 */
public class SpeechModule {

    private List<WsBean> ws;

    public List<WsBean> getWs() {
        return ws;
    }

    public static class WsBean {

        private List<CwBean> cw;

        public List<CwBean> getCw() {
            return cw;
        }

        public static class CwBean {

            private String w;

            public String getW() {
                return w;
            }
        }
    }
}
