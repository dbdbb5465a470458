package com.sylefen.saas_reconfiguration.modules.comments.bean;

import java.io.Serializable;

/**
 * 评论的回复
 */
public class RepCommentVo implements Serializable {
}
