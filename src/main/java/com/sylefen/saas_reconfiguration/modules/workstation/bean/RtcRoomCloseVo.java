/*
 * Describes a closed call room: its begin, create and end times, a playback id and URL, a snapshot
 * URL and a length. Every field is a plain accessor pair, and nothing here derives timeLength from
 * endTime minus beginTime, so both are stored as given.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

public class RtcRoomCloseVo {

    /**
     * The three times are longs while timeLength is an int, and this class fixes no unit for any
     * of them.
     */
    private long beginTime;
    private long createTime;
    private long endTime;
    private long playbackId;
    private String playbackUrl;
    private String roomId; // roomId编号
    private String snapshotUrl;
    private int timeLength;

    public long getBeginTime() {
        return beginTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getPlaybackId() {
        return playbackId;
    }

    public String getPlaybackUrl() {
        return playbackUrl;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public int getTimeLength() {
        return timeLength;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setPlaybackId(long playbackId) {
        this.playbackId = playbackId;
    }

    public void setPlaybackUrl(String playbackUrl) {
        this.playbackUrl = playbackUrl;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }
}
