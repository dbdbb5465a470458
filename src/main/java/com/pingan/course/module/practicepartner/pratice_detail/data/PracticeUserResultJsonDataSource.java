package com.pingan.course.module.practicepartner.pratice_detail.data;

import i.a.j_2;

import retrofit2.http.Url;

/**
 * 获取json数据
 */
public interface PracticeUserResultJsonDataSource {

    /***
     * 获取json数据
     * @param fileUrl json文件路径
     * @return json文本
     */
    j_2<String> getResultJsonData(@Url String fileUrl);
}
