package com.pingan.course.module.openplatform.business;

/**
 * One kind of host capability a JS call can address.
 */
public enum BusinessType {
	COMPONENT, // 组件
	HOST_HANDLER, // 容器宿主控制（close等）
	NOTIFICATION, // 通知（弹窗，二维码，分享）
	QRCODE, // 二维码
	NAVIGATION, // 导航
	SHARE, // 分享
	BUSINESS,
	PAGE_ROUTER,// 页面跳转路由
	LOCATION, // 当前位置相关（定位）
	AUDIO, // 音频
	IMG // 图片
}
