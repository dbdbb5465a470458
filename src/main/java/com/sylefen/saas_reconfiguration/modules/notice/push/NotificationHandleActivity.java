package com.sylefen.saas_reconfiguration.modules.notice.push;

import com.sylefen.saas_reconfiguration.modules.notice.push.bean.NotificationVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import app.notify.push.channel.NotificationHelper;
import app.push.register.NoticeRouter;
import app.redpoint.RedPointManager;
import app.ui.base.SaasBaseActivity;

/**
 * Opened by a tap on a system notification that NotificationDispatchThread posted (extras "id":
 * the notify id, "data": the NotificationVo). It forgets the notify id, reads the notice's unread
 * mark, hands the notice type to NoticeRouter and finishes; it shows nothing of its own.
 */
public class NotificationHandleActivity extends SaasBaseActivity {

    @Override
    public void initLayout() {
    }

    @Override
    public void initData() {
        super.initData();
        NotificationHelper.removeNotifyId(getIntent().getIntExtra("id", 0));

        NotificationVo notificationVo = (NotificationVo) getIntent().getSerializableExtra("data");
        if (notificationVo != null) {
            RedPointVo point = new RedPointVo();
            point.setMsgUuid(notificationVo.getMsgUuid());
            RedPointManager.markRead(point);
            // With the home screen alive the list opens at once, else the app starts and the type
            // waits in NoticeRouter.
            NoticeRouter.openNotice(this, notificationVo.getNoticeType());
        }
        finish();
    }
}
