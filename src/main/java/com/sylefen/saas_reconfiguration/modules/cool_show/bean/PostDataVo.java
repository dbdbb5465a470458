/*
 * Describes one post to publish as shared metadata plus a typed payload. postType names which of
 * video, pictureUrlList and file is meant to be read. The class never reads postType itself, so it
 * neither clears the other payload fields nor rejects a type that does not match the filled field.
 */
package com.sylefen.saas_reconfiguration.modules.cool_show.bean;

import com.sylefen.saas_reconfiguration.function.video.bean.Video;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsAttachmentFileVo;

import java.io.Serializable;
import java.util.List;

/**
 * 酷秀发布内容实体类
 *
 */
public class PostDataVo implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after recompiles that leave the
     * fields compatible; change it only when old serialized forms should fail to load.
     */
    private static final long serialVersionUID = 2727117976421187290L;

    /**
     * Values 1 to 3 for postType; the default field value 0 matches none of them, so a new
     * instance has no valid type until setPostType is called.
     */
    public static final int POST_TYPE_VIDEO = 1;
    public static final int POST_TYPE_PICTURE = 2;
    public static final int POST_TYPE_DOCUMENT = 3;

    private long libraryId;
    private List<Long> classifyIds;
    private String title;
    private String description;
    private int state;// 文库状态，1:私人创建，5:发布，2：待审
    private String smallIcon;
    private int width;
    private int height;
    private int postType;// 1视频，2图片，3文档
    private Video video;// 视频，postType等于1有效
    /**
     * The list is stored and returned by reference, so later edits to it are visible through this
     * object.
     */
    private List<SelectedImageVo> pictureUrlList;// 图片，postType等于2有效
    private AppsAttachmentFileVo file;// 文档，postType等于3有效
    /**
     * videoTime is a long set independently of video; nothing here copies a length from the Video
     * object into it.
     */
    private long videoTime;

    public List<Long> getClassifyIds() {
        return classifyIds;
    }

    public String getDescription() {
        return description;
    }

    public AppsAttachmentFileVo getFile() {
        return file;
    }

    public int getHeight() {
        return height;
    }

    public long getLibraryId() {
        return libraryId;
    }

    public List<SelectedImageVo> getPictureUrlList() {
        return pictureUrlList;
    }

    public int getPostType() {
        return postType;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public Video getVideo() {
        return video;
    }

    public long getVideoTime() {
        return videoTime;
    }

    public int getWidth() {
        return width;
    }

    public void setClassifyIds(List<Long> classifyIds) {
        this.classifyIds = classifyIds;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFile(AppsAttachmentFileVo file) {
        this.file = file;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLibraryId(long libraryId) {
        this.libraryId = libraryId;
    }

    public void setPictureUrlList(List<SelectedImageVo> pictureUrlList) {
        this.pictureUrlList = pictureUrlList;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
