/*
 * Holds one drawing step: the user's answer and its draw JSON file, the model answer and its draw
 * JSON file, and an order number. It can be passed as Parcelable or Serializable. writeToParcel
 * and the Parcel constructor use the same sequence of four strings followed by one int. A new
 * field must go at the same position in both, or every later value is read into the wrong field.
 */
package com.pingan.course.module.practicepartner.pratice_detail.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PracticeUserDrawStepEntity implements Parcelable, Serializable {

    private String answer;
    private String drawJsonFile;
    private String modelAnswer;
    private String modelDrawJsonFile;
    /**
     * Because it is a primitive, it defaults to 0 when the server omits it and can never be null,
     * unlike the string fields.
     */
    private int orderNo;

    public PracticeUserDrawStepEntity() {
    }

    public String getAnswer() {
        return answer;
    }

    public String getDrawJsonFile() {
        return drawJsonFile;
    }

    public String getModelAnswer() {
        return modelAnswer;
    }

    public String getModelDrawJsonFile() {
        return modelDrawJsonFile;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setDrawJsonFile(String drawJsonFile) {
        this.drawJsonFile = drawJsonFile;
    }

    public void setModelAnswer(String modelAnswer) {
        this.modelAnswer = modelAnswer;
    }

    public void setModelDrawJsonFile(String modelDrawJsonFile) {
        this.modelDrawJsonFile = modelDrawJsonFile;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields carry file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.answer);
        dest.writeString(this.drawJsonFile);
        dest.writeString(this.modelAnswer);
        dest.writeString(this.modelDrawJsonFile);
        // The int comes last. Null strings written before it are read back as null by readString,
        // so an unset answer stays unset.
        dest.writeInt(this.orderNo);
    }

    public PracticeUserDrawStepEntity(Parcel source) {
        this.answer = source.readString();
        this.drawJsonFile = source.readString();
        this.modelAnswer = source.readString();
        this.modelDrawJsonFile = source.readString();
        this.orderNo = source.readInt();
    }

    /**
     * The record entity's readList uses this CREATOR, found through the class loader it passes, to
     * rebuild each step in its list.
     */
    public static final Parcelable.Creator<PracticeUserDrawStepEntity> CREATOR = new Creator<PracticeUserDrawStepEntity>(){

        @Override
        public PracticeUserDrawStepEntity createFromParcel(Parcel source) {
            return  new PracticeUserDrawStepEntity(source);
        }

        @Override
        public PracticeUserDrawStepEntity[] newArray(int size) {
            return new PracticeUserDrawStepEntity[size];
        }
    };
}
