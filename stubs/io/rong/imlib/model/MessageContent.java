// Stand-in for RongCloud IM (io.rong.imlib.model.MessageContent), which is not served: the body of
// a message.
package io.rong.imlib.model;

public abstract class MessageContent {
}
