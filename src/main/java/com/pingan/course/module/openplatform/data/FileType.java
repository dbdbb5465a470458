package com.pingan.course.module.openplatform.data;

/**
 * 网页文件选择器要选的文件类型。
 */
public enum FileType {
    IMAGE
}
