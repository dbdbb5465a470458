package com.sylefen.saas_reconfiguration.modules.project.bean;

import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;

import java.util.List;

/**
 * A course of a training class, with its teachers.
 */
public class ClassCourseVo {
    private long courseId;
    private String name;
    private String address;
    private String description;
    private String scoreComment;
    private TeacherVo teacher;
    private List<TeacherVo> teachers;

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getScoreComment() {
        return scoreComment;
    }

    public void setScoreComment(String scoreComment) {
        this.scoreComment = scoreComment;
    }

    public TeacherVo getTeacher() {
        return teacher;
    }

    public void setTeacher(TeacherVo teacher) {
        this.teacher = teacher;
    }

    public List<TeacherVo> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<TeacherVo> teachers) {
        this.teachers = teachers;
    }
}
