package app.callback;

/**
 * 简单的pojo 没有任何成员
 */

public class EmptyHolder {
}
