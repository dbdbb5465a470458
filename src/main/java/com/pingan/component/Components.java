package com.pingan.component;

import com.pingan.module.microexpression.MicroExpressionComponentImpl;
import com.pingan.zhiniao.ZNComponentImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * 组件注册表: 按组件接口找到宿主提供的实现; 没有实现时返回 null。
 */
public class Components {

    public static final Map<Class<?>, Object> components = new HashMap<>();

    static {
        register(ZNComponent.class, new ZNComponentImpl());
        register(MicroExpressionComponent.class, new MicroExpressionComponentImpl());
    }

    public static synchronized <T> void register(Class<T> type, T component) {
        components.put(type, component);
    }

    public static synchronized <T> T find(Class<T> type) {
        return type.cast(components.get(type));
    }
}
