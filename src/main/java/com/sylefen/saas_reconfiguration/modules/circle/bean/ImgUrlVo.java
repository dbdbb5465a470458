package com.sylefen.saas_reconfiguration.modules.circle.bean;

/**
 * 图片话题提交体（JSON body of the image requests）
 */
public class ImgUrlVo {
}
