/*
 * Drives the aside-style dialogue screen one node at a time. For type 6, bindEntity shows the pass
 * or fail result and finishes after a delay. For other types, it splits the speaker text into
 * segments of three wrapped lines and reveals them one by one through RevealDelayFunction and
 * TextRevealConsumer. After the last segment, or after 2 s when there is no speaker text, it
 * resets startSegment to -1 and calls loadDialogueNode with the current node id.
 */
package practice.robot.dialogue;

import android.text.TextUtils;

import app.practice.callback.ActionMarker;
import app.practice.callback.ViewMarker;
import app.practice.listener.RobotAsideFragment;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.api.RobotNextApi;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class RobotDialogueNodePresenter implements ViewMarker {

    public RobotNextApi.Entity entity;
    public ArrayList<String> segments;
    /**
     * Index of the segment to start from, with -1 meaning start over. TextRevealConsumer stores
     * each shown index here, so a rebind resumes at the last segment shown.
     */
    public int startSegment;
    /**
     * Wrap width in characters; at 0 or below, lines break only at explicit newlines.
     */
    public int charsPerLine;
    public String speakerText;
    public ActionMarker view;
    public io.reactivex.disposables.Disposable pendingSubscription;
    public String title;

    public RobotDialogueNodePresenter(ActionMarker view) {
        this.view = view;
    }

    public void bindEntity(RobotNextApi.Entity entity) {
        this.entity = entity;
        if (pendingSubscription != null) {
            pendingSubscription.dispose();
        }

        RobotNextApi.Entity.DialogueNodeBean dialogueNode = entity.getDialogueNode();
        if (6 == dialogueNode.getDialogueType()) {
            // The result shows for 2200 ms, or 3200 ms on a pass, before FinishAnimConsumer hides
            // it. An isSuccess other than 0, 1 or 2 shows nothing but still finishes after 2200
            // ms.
            long delay = 2200;
            int isSuccess = entity.getIsSuccess();
            switch (isSuccess) {
                case 1: {
                    delay += 1000;
                    ((RobotAsideFragment) view).showResult(R.drawable.robot_succ_icon, R.string.robot_succ_title, R.string.robot_succ_tip);
                    ((RobotAsideFragment) view).playSound("robot_practice_result_pass.mp3");
                    break;
                }
                case 0: {
                    ((RobotAsideFragment) view).showResult(R.drawable.robot_fail_icon, R.string.robot_fail_title, R.string.robot_fail_tip);
                    ((RobotAsideFragment) view).playSound("robot_practice_result_fail.mp3");
                    break;
                }
                case 2: {
                    ((RobotAsideFragment) view).showResult(R.drawable.robot_fail_icon, R.string.robot_fail_title, R.string.robot_fail_low_score_tip);
                    ((RobotAsideFragment) view).playSound("robot_practice_result_fail.mp3");
                    break;
                }
            }
            io.reactivex.Observable observable = io.reactivex.Observable.timer(delay, TimeUnit.MILLISECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(((RobotAsideFragment) view).bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY));
            pendingSubscription = observable.subscribe(new FinishAnimConsumer(this));

        } else {
            splitAndReveal(dialogueNode);
        }

    }

    public final void splitAndReveal(RobotNextApi.Entity.DialogueNodeBean dialogueNode) {
        if (startSegment == -1) {
            startSegment = 0;
        }
        speakerText = dialogueNode.getSpeakerText();
        title = dialogueNode.getTitle();
        if (!TextUtils.isEmpty(speakerText)) {
            // wrap the text every charPerLine characters and group every three lines into one segment
            String source = speakerText;
            int charPerLine = charsPerLine;
            int linePerSegment = 3;
            ArrayList<String> segments = new ArrayList<>();
            StringBuilder builder = new StringBuilder();
            int charIndex = 0;
            int lineNbOfSegment = 0;
            // Example with charsPerLine 4 and "abcdefghij": d and h each end a line with an added
            // newline, and i and j stay on an unfinished third line. The last character then
            // flushes the single segment "abcd\nefgh\nij". A segment is cut as soon as three lines
            // are complete.
            for (int position = 0; position < source.length(); position++) {
                String character = String.valueOf(source.charAt(position));
                // An explicit newline ends the line only when the line already has characters, so
                // leading or repeated newlines are dropped.
                if (character.equals("\n")) {
                    if (charIndex != 0) {
                        builder.append(character);
                        lineNbOfSegment++;
                        charIndex = 0;
                    }
                } else {
                    if (charIndex == charPerLine - 1) {
                        lineNbOfSegment++;
                        builder.append(character);
                        builder.append("\n");
                        charIndex = 0;
                    } else {
                        builder.append(character);
                        charIndex++;
                    }
                }

                if (lineNbOfSegment == linePerSegment) {
                    segments.add(builder.toString());
                    builder.delete(0, builder.length());
                    lineNbOfSegment = 0;
                }
                // The final character flushes any leftover text. If a segment was just cut, the
                // builder is empty and no blank segment is added.
                if (position == source.length() - 1) {
                    if (builder.length() > 0) {
                        segments.add(builder.toString());
                    }
                }
            }
            this.segments = segments;
            // concatMap waits out each segment's reveal delay, ViewHideConsumer then hides the
            // title and content, and completion hands over to NextNodeLoadAction. The stream ends
            // when the fragment is destroyed.
            io.reactivex.Observable observable =
                    io.reactivex.Observable.range(startSegment, segments.size() - startSegment)
                            .concatMap(new RevealDelayFunction(this))
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .doOnNext(new ViewHideConsumer(RobotDialogueNodePresenter.this))
                            .doOnComplete(new NextNodeLoadAction(RobotDialogueNodePresenter.this));

            pendingSubscription = observable
                    .compose(((RobotAsideFragment) view).bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
                    .subscribe(new EmptyConsumer(RobotDialogueNodePresenter.this));

        } else {
            ((RobotAsideFragment) view).fadeInTitle(title);
            // With no speaker text only the title fades in, and ShowNodeConsumer moves on after 2
            // s.
            pendingSubscription =
                    io.reactivex.Observable.timer(2L, TimeUnit.SECONDS)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new ShowNodeConsumer(this));
        }
    }
}
