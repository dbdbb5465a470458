/*
 * Wraps each notification in an event object and posts it on the process-wide default greenrobot
 * EventBus, so pages can signal each other without holding references. Most methods build a fresh
 * event from their arguments, while postEvent and postEventDirect forward an object the caller
 * built. Subscribers are matched by the posted object's class, which often differs from the method
 * name. Check the constructed type before adding or moving a subscriber.
 */
package app.util2;

import com.sylefen.saas_reconfiguration.modules.circle.bean.FriendListBean;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.StudyingCourseProgressVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.UserInfoVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassGroupInfoVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameInfoVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameItemVo;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.asr.event.AsrResetEvent;
import app.asr.event.AsrStartEvent;
import app.circle.model.CircleExitEvent;
import app.circle.model.CircleIdHolder;
import app.circle.model.CircleJoinEvent;
import app.circle.model.CircleSelection;
import app.circle.model.CountHolder;
import app.circle.model.EmptyHolder;
import app.circle.model.FriendListEntry;
import app.circle.model.HeaderRefreshEvent;
import app.circle.model.UserIdHolder;
import app.cool.show.tag.ElviRixTagMarker;
import app.cool.show.tag.TagIdHolder;
import app.course.event.GroupRefreshEvent;
import app.course.list.event.CourseRefreshEvent;
import app.detail.event.IdEvent;
import app.detail.event.IdRefreshEvent;
import app.dialog.data.ContentItem;
import app.dialog.data.CourseProgressItem;
import app.dialog.data.EmptyDataItem;
import app.dialog.data.TextItem;
import app.dialog.data.ValueItem;
import app.game.event.GameInfoEvent;
import app.game.event.GameItemEvent;
import app.game.event.GameItemSelectEvent;
import app.game.event.GamePairEvent;
import app.game.event.GameRefreshEvent;
import app.game.event.GameStringPairEvent;
import app.group.event.NamedIdEvent;
import app.learning.event.CircleFlagEvent;
import app.learning.event.ClearCacheEvent;
import app.learning.event.CourseProgressEvent;
import app.module.course.event.H5Event;
import app.learning.event.NamedIndexEvent;
import app.learning.event.NamedLongEvent;
import app.learning.event.NamedLongIntEvent;
import app.learning.event.RangeEvent;
import app.core.common.module.base.event.LoginRefreshEvent;
import app.core.common.module.base.event.RecordResetEvent;
import app.message.event.MessageRefreshEvent;
import app.project.event.ClassGroupEvent;
import app.project.event.LongRefreshEvent;
import app.project.event.QuizRefreshEvent;
import app.project.event.ReloadFlagEvent;
import app.project.event.SwitchDefaultEvent;
import app.study.course.event.CourseIdEvent;
import app.study.event.CourseItemsEvent;
import app.ui.userinfo.UserInfoHolder;
import app.util.bus.event.EventBase;
import app.util.direct.event.EventDirect;
import app.util.direct.event.NamedIndexDirectEvent;
import app.util.files.event.FilesSelectedEvent;
import app.workstation.event.RefreshEvent;
import app.workstation.event.TagEvent;
import app.workstation.event.TimeRange;
import app.workstation.event.UpdateEvent;

public class EventPoster {

    /**
     * Subscribers using EventBus's default POSTING thread mode run on the caller's thread before
     * post returns, so call these helpers from the thread those handlers expect.
     */
    public static void postCourseRefresh() { // 发个通知，让课程刷新
        EventBus.getDefault().post(new CourseRefreshEvent());
    }

    /**
     * Posts a ReloadFlagEvent whose flag is always true; this helper offers no way to post false.
     */
    public static void postSwitchToDefaultMode() {
        EventBus.getDefault().post(new ReloadFlagEvent(true));
    }

    public static void postClearCache() { // 发个通知，让各个页面清理缓存
        EventBus.getDefault().post(new ClearCacheEvent());
    }

    public static void postCourseProgress(String courseId, long groupId, StudyingCourseProgressVo vo) { // 更新课程进度
        EventBus.getDefault().post(new CourseProgressEvent(courseId, groupId, vo));
    }

    public static void postIdEvent(long id) {
        EventBus.getDefault().post(new IdEvent(id));
    }

    /**
     * Delivered as a TagEvent carrying the category string, so subscribers listen for TagEvent.
     */
    public static void postCategorySelected(String category) {
        EventBus.getDefault().post(new TagEvent(category));
    }
    public static void postGameItem(GameItemVo item) {
        EventBus.getDefault().post(new GameItemEvent(item));
    }
    public static void postGamePair(String titleComment, String level) {
        EventBus.getDefault().post(new GamePairEvent(titleComment, level));
    }
    public static void postGameInfo(GameInfoVo game) {
        EventBus.getDefault().post(new GameInfoEvent(game));
    }
    public static void postGameItemSelect(GameItemVo item) {
        EventBus.getDefault().post(new GameItemSelectEvent(item));
    }
    /**
     * Goes out as a CourseProgressItem, not a CourseProgressEvent; postCourseProgress is the
     * helper that builds the latter, for different subscribers.
     */
    public static void postProgressUpdate(String queryString, boolean finished, StudyingCourseProgressVo progressInfoVo) {
        EventBus.getDefault().post(new CourseProgressItem(queryString,finished,progressInfoVo));
    }

    /**
     * Delivered as NamedIndexEvent(name, value). postNamedIndex sends NamedIndexDirectEvent, a
     * separate type with its own subscribers.
     */
    public static void postCountUpdate(String name, int value) {
        EventBus.getDefault().post(new NamedIndexEvent(name, value));
    }

    /**
     * Sends a TimeRange with start first and end second; postRangeUpdate sends the same pair plus
     * a name as a RangeEvent.
     */
    public static void postTwoLongs(long startTime, long endTime) {
        EventBus.getDefault().post(new TimeRange(startTime, endTime));
    }

    public static void postHeaderRefresh() {
        EventBus.getDefault().post(new HeaderRefreshEvent());
    }

    public static void postAsrReset() { // 语音识别重置
        EventBus.getDefault().post(new AsrResetEvent());
    }

    public static void postAsrStart() { // 语音识别开始
        EventBus.getDefault().post(new AsrStartEvent());
    }

    public static void postTextChanged(String text) {
        EventBus.getDefault().post(new TextItem(text));
    }

    public static void postContent(String text) {
        EventBus.getDefault().post(new ContentItem(text));
    }

    /**
     * Argument order flips here: the list comes first in this call, but the FilesSelectedEvent
     * constructor receives the name before the list.
     */
    public static void postSubmitList(List<String> value, String name) {
        EventBus.getDefault().post(new FilesSelectedEvent(name,value));
    }

    /**
     * Sends GameStringPairEvent, while postGamePair sends GamePairEvent; both carry two strings in
     * call order.
     */
    public static void postPairStrings(String item, String value) {
        EventBus.getDefault().post(new GameStringPairEvent(item, value));
    }

    public static void postRangeUpdate(String name, long startTime, long endTime) {
        EventBus.getDefault().post(new RangeEvent(name, startTime, endTime));
    }

    public static void postIdRefresh() {
        EventBus.getDefault().post(new IdRefreshEvent());
    }

    /**
     * Posts a new EmptyHolder, so any subscriber to that class reacts, whatever the method name
     * says.
     */
    public static void postLoadMore() {
        EventBus.getDefault().post(new EmptyHolder());
    }

    public static void postNamedLong(String requestType, long groupId) {
        EventBus.getDefault().post(new NamedLongEvent(requestType,groupId));
    }

    public static void postGameRefresh() {
        EventBus.getDefault().post(new GameRefreshEvent());
    }

    public static void postUserInfo(UserInfoVo user) {
        EventBus.getDefault().post(new UserInfoHolder(user));
    }

    /**
     * Sends LoginRefreshEvent, while postRecordReset sends RecordResetEvent; the two types reach
     * different subscribers.
     */
    public static void postRecordRefresh() {
        EventBus.getDefault().post(new LoginRefreshEvent());
    }

    /**
     * postDataRefresh sends RefreshEvent and postDataReset below sends UpdateEvent, two unrelated
     * types.
     */
    public static void postDataRefresh() {
        EventBus.getDefault().post(new RefreshEvent());
    }

    public static void postRecordReset() {
        EventBus.getDefault().post(new RecordResetEvent());
    }

    public static void postDataReset() {
        EventBus.getDefault().post(new UpdateEvent());
    }

    public static void postFriendList(String tag, FriendListBean value) {
        EventBus.getDefault().post(new FriendListEntry(tag,value));
    }

    /**
     * The search input travels wrapped in a ValueItem.
     */
    public static void postSearchText(String input) {
        EventBus.getDefault().post(new ValueItem(input));
    }

    public static void postQuizRefresh() {
        EventBus.getDefault().post(new QuizRefreshEvent());
    }

    /**
     * Posts the caller's EventBase instance as is. EventBus dispatches on its runtime class, so a
     * subclass reaches subscribers of its own type and, with event inheritance on by default,
     * those of EventBase too.
     */
    public static void postEvent(EventBase event) {
        EventBus.getDefault().post(event);
    }

    public static void postMessageRefresh() {
        EventBus.getDefault().post(new MessageRefreshEvent());
    }

    public static void postCircleFlag(long groupId, boolean refreshFlag) {
        EventBus.getDefault().post(new CircleFlagEvent(groupId,refreshFlag));
    }

    /**
     * Delivered as an H5Event holding the type string and the count.
     */
    public static void postNamedCount(String requestType, int itemCount) {
        EventBus.getDefault().post(new H5Event(requestType,itemCount));
    }

    public static void postNamedId(String action, long groupId) {
        EventBus.getDefault().post(new NamedIdEvent(action,groupId));
    }

    /**
     * Joining and leaving use separate types: this posts CircleJoinEvent, and postCircleUpdate
     * posts CircleExitEvent.
     */
    public static void postCircleVo(MyCircleVo circle) {
        EventBus.getDefault().post(new CircleJoinEvent(circle));
    }

    /**
     * postLongRefresh sends CourseIdEvent while postCourseId sends GroupRefreshEvent; match
     * subscribers by these types, not by the method names.
     */
    public static void postLongRefresh(long value) {
        EventBus.getDefault().post(new CourseIdEvent(value));
    }

    public static void postCourseId(long groupId) {
        EventBus.getDefault().post(new GroupRefreshEvent(groupId));
    }

    public static void postCircleUpdate(MyCircleVo myCircle) {
        EventBus.getDefault().post(new CircleExitEvent(myCircle));
    }

    /**
     * postMemberId wraps its value in CircleIdHolder and postGroupId wraps groupId in
     * UserIdHolder.
     */
    public static void postMemberId(long value) {
        EventBus.getDefault().post(new CircleIdHolder(value));
    }

    public static void postGroupId(long groupId) {
        EventBus.getDefault().post(new UserIdHolder(groupId));
    }

    /**
     * Sends an EmptyDataItem, a different type from the EmptyHolder posted by postLoadMore.
     */
    public static void postSearchRefresh() {
        EventBus.getDefault().post(new EmptyDataItem());
    }

    /**
     * Passes action, list and append flag to CourseItemsEvent in call order.
     */
    public static void postCourseItems(String action,List<CourseItemBean> value, boolean append) {
        EventBus.getDefault().post(new CourseItemsEvent(action,value,append));
    }

    /**
     * Same forwarding as postEvent, but typed for EventDirect objects.
     */
    public static void postEventDirect(EventDirect event) {
        EventBus.getDefault().post(event);
    }

    public static void postNamedIndex(String groupId, int position) {
        EventBus.getDefault().post(new NamedIndexDirectEvent(groupId,position));
    }

    public static void postClassGroup(ClassGroupInfoVo classGroupInfoVo) {
        EventBus.getDefault().post(new ClassGroupEvent(classGroupInfoVo));
    }

    public static void postNamedLongInt(String name, long longVal, int intVal) {
        EventBus.getDefault().post(new NamedLongIntEvent(name, longVal, intVal));
    }

    public static void postCircleToggle(MyCircleVo myCircle, boolean singleChoice) {
        EventBus.getDefault().post(new CircleSelection(myCircle,singleChoice));
    }

    /**
     * postCircleId sends LongRefreshEvent, postCircleMember sends CountHolder, and
     * postEvaluationId sends TagIdHolder, each carrying one long.
     */
    public static void postCircleId(long value) {
        EventBus.getDefault().post(new LongRefreshEvent(value));
    }

    public static void postCircleMember(long memberId) {
        EventBus.getDefault().post(new CountHolder(memberId));
    }

    public static void postEvaluationId(long data) {
        EventBus.getDefault().post(new TagIdHolder(data));
    }

    /**
     * Posts a new ElviRixTagMarker that carries no data.
     */
    public static void postEvaluationRefresh() {
        EventBus.getDefault().post(new ElviRixTagMarker());
    }

    /**
     * Sends SwitchDefaultEvent; the similarly named postSwitchToDefaultMode sends ReloadFlagEvent
     * instead.
     */
    public static void postQuizReset() {
        EventBus.getDefault().post(new SwitchDefaultEvent());
    }
}
