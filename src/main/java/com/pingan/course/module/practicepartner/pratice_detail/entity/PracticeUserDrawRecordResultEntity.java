/*
 * Holds a draw record's result: the total, draw and explanation scores as strings, plus the list
 * of drawing steps. It can be passed as Parcelable or Serializable. The Parcel constructor must
 * read fields in the same order writeToParcel writes them: scoreDraw, scoreExplain, scoreTotal,
 * then the step list. A field added to one side without the other shifts every later value.
 */
package com.pingan.course.module.practicepartner.pratice_detail.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PracticeUserDrawRecordResultEntity implements Parcelable, Serializable {

    private String scoreDraw;
    private String scoreExplain;
    private String scoreTotal;
    /**
     * Can be null while unset. After a Parcel round trip a null list comes back as an empty
     * ArrayList, because the constructor always allocates one.
     */
    private List<PracticeUserDrawStepEntity> stepList;

    public PracticeUserDrawRecordResultEntity() {
    }

    public String getScoreDraw() {
        return scoreDraw;
    }

    public String getScoreExplain() {
        return scoreExplain;
    }

    public String getScoreTotal() {
        return scoreTotal;
    }

    public List<PracticeUserDrawStepEntity> getStepList() {
        return stepList;
    }

    public void setScoreDraw(String scoreDraw) {
        this.scoreDraw = scoreDraw;
    }

    public void setScoreExplain(String scoreExplain) {
        this.scoreExplain = scoreExplain;
    }

    public void setScoreTotal(String scoreTotal) {
        this.scoreTotal = scoreTotal;
    }

    public void setStepList(List<PracticeUserDrawStepEntity> stepList) {
        this.stepList = stepList;
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields carry file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.scoreDraw);
        dest.writeString(this.scoreExplain);
        dest.writeString(this.scoreTotal);
        dest.writeList(this.stepList);
    }

    public PracticeUserDrawRecordResultEntity(Parcel source) {
        this.scoreDraw = source.readString();
        this.scoreExplain = source.readString();
        this.scoreTotal = source.readString();
        // The list is allocated first because readList fills an existing list rather than creating
        // one. The step class's loader lets Parcel find PracticeUserDrawStepEntity.CREATOR for
        // each entry.
        this.stepList = new ArrayList<>();
        source.readList(this.stepList, PracticeUserDrawStepEntity.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel. newArray only
     * allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<PracticeUserDrawRecordResultEntity> CREATOR = new Creator<PracticeUserDrawRecordResultEntity>() {
        @Override
        public PracticeUserDrawRecordResultEntity createFromParcel(Parcel source) {
            return new PracticeUserDrawRecordResultEntity(source);
        }

        @Override
        public PracticeUserDrawRecordResultEntity[] newArray(int size) {
            return new PracticeUserDrawRecordResultEntity[size];
        }
    };
}
