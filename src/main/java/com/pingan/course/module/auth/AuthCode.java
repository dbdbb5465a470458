package com.pingan.course.module.auth;

/**
 * 服务端下发的操作权限码; AuthBean.isAuthOpen 按常量名(区分大小写)与 opertationList 中的
 * operationCode 比较。
 */
public enum AuthCode {
}
