package com.sylefen.saas_reconfiguration.modules.study.bean;

/**
 * One cell of the tag grid in the course catalogue: a tag, one of its sub-tags (null for the "all/collapse" cell), how many sub-tags the tag has and the sub-tag's index.
 */
public class CourseTag {
    private Competency4SearchLsVo tag;
    private SubCompetency4SearchLsVo subTag;
    private int subTagCount;
    private int indexInSubTagList;

    public Competency4SearchLsVo getTag() {
        return tag;
    }

    public void setTag(Competency4SearchLsVo tag) {
        this.tag = tag;
    }

    public SubCompetency4SearchLsVo getSubTag() {
        return subTag;
    }

    public void setSubTag(SubCompetency4SearchLsVo subTag) {
        this.subTag = subTag;
    }

    public int getSubTagCount() {
        return subTagCount;
    }

    public void setSubTagCount(int subTagCount) {
        this.subTagCount = subTagCount;
    }

    public int getIndexInSubTagList() {
        return indexInSubTagList;
    }

    public void setIndexInSubTagList(int indexInSubTagList) {
        this.indexInSubTagList = indexInSubTagList;
    }
}
