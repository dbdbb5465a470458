/*
 * Supplies a single count through getCount to callers that need one.
 */
package app.ui.callback;

public interface CountProvider {
	/**
	 * 方便获取一些个数数据
	 */
	public int getCount();
}
