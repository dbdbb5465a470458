/*
 * Holds the shared title-bar color string that TitleBarFragment checks and applies.
 */
package app.base.fragment;

public class ColorConfig {

	/** 标题栏颜色，长度须为7或9位，否则使用默认值 */
	public static String defaultTitleColor = "#f55848";

}
