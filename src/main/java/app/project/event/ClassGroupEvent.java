package app.project.event;

import com.sylefen.saas_reconfiguration.modules.project.bean.ClassGroupInfoVo;

/**
 * 班级小组信息更新
 */
public class ClassGroupEvent {
    private final ClassGroupInfoVo groupInfo;

    public ClassGroupEvent(ClassGroupInfoVo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public ClassGroupInfoVo getGroupInfo() {
        return groupInfo;
    }
}
