package com.pingan.course.module.practicepartner.pratice_detail.data;

import io.reactivex.Observable;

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
    Observable<String> getResultJsonData(@Url String fileUrl);
}
