package com.pingan.common.core.bean;

import java.io.Serializable;

/**
 * Packet received from the ZN open platform: result is the raw JSON of the answer, parsed by the
 * receiver.
 */
public class BaseReceivePacket implements Serializable {
    public String result;

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "BaseReceivePacket{result=" + result + "}";
    }
}
