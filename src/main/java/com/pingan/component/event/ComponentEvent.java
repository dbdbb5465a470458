package com.pingan.component.event;

/**
 * 模块交给公共组件(ZNComponent.handleEvent)处理的事件。
 */
public class ComponentEvent {
}
