package app.callback;

import com.pingan.common.core.bean.BaseReceivePacket;

/**
 * Result of one HTTP request, told on the main thread: the received packet, or the failure code.
 */
public interface HttpPacketCallback {

    void onHttpFinish(BaseReceivePacket packet);

    void onHttpError(int code, EmptyHolder error);
}
