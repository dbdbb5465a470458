/*
 * Edits a vertical sequence of text boxes and images held in one LinearLayout inside this scroll
 * view, keeping a single running character count across all text boxes and checking it against a
 * maximum. init must run before anything else, since it sets the context, parent group and content
 * layout that every other method reads, and adds the first empty text box. Inserting images splits
 * the focused text box at the cursor, and backspace at the start of a box removes the image before
 * it or merges the box into the text before it. editTexts, imageViews and imagePaths follow the
 * order of their children in the layout, and a path's index always matches its image's index in
 * imageViews.
 */
package com.sylefen.saas_reconfiguration.modules.circle.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;

import androidx.core.content.ContextCompat;

import app.util2.ImageLoader;
import app.util2.ViewUtils;
import app.emoji.panel.EmojiPanel;
import app.emoji.panel.EmojiHelper;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class TextAndImageEditorView extends ScrollView {
    public Context context;

    /**
     * Kept in layout order: insertEditText finds each new box's position by counting the EditText
     * children before it.
     */
    public List<EditText> editTexts = new ArrayList<>();
    /**
     * Parallel to imagePaths; the same index names the same image in both lists.
     */
    public List<ImageView> imageViews = new ArrayList<>();
    /**
     * Created on the first focus and then retargeted to whichever box gains focus, so one panel
     * serves every box.
     */
    public EmojiPanel keyboardHelper; //表情键盘帮助类

    public LinearLayout contentLayout;// 所有内容布局
    public OnLengthChangeListener lengthListener; //文字长度改变监听器

    public int maxLength = 1000; //输入最大长度限制
    /**
     * Updated only by adding the change reported by each text watcher, never recounted from the
     * boxes, so every edit must pass through a watcher or be adjusted by hand.
     */
    public int inputLength = 0; //已输入的长度
    public String hintText = ""; //初始hint内容
    public ViewGroup parentGroup;
    public List<String> imagePaths = new ArrayList<>();

    /**
     * Does no setup; init must be called before use.
     */
    public TextAndImageEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Description:输入长度改变监听器
     */
    public interface OnLengthChangeListener{
        void onLengthChanged(int length);
    }

    public int getAlreadyInputLen() {
        return inputLength;
    }

    /**
     * Description:封装返回内容
     */
    public class ContentItem {
        /**
         * Holds the image path when type is 1 and the typed text when type is 2.
         */
        public int type;       //1:image, 2:text
        public String text;

        public String getText2() {
            return text;
        }

        public int getType() {
            return type;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Description:获取编辑器内容
     */
    public List<ContentItem> getEditorContent() {
        // Images are matched to paths by counting: the nth ImageView child gets imagePaths[n]. For
        // example, children [text "a", image, text "b"] give [2:"a", 1:path0, 2:"b"]. An editor
        // holding only one empty box returns an empty list.
        List<ContentItem> contentItemList = new ArrayList<>();
        if (isContentEmpty()) {
            return contentItemList;
        }
        int count = contentLayout.getChildCount();
        int index = 0;
        for (int i = 0; i < count; i++) {
            View item = contentLayout.getChildAt(i);
            if (item instanceof EditText) {
                ContentItem contentItem = new ContentItem();
                contentItem.setType(2);
                contentItem.setText(((EditText) item).getText().toString());
                contentItemList.add(contentItem);
            } else if (item instanceof ImageView) {
                ContentItem contentItem = new ContentItem();
                contentItem.setType(1);
                contentItem.setText(imagePaths.get(index++));
                contentItemList.add(contentItem);
            }
        }

        return contentItemList;
    }

    public List<String> getImagePathList() {
        return imagePaths;
    }

    /**
     * Description: 插入一个editText
     */
    public final void insertEditText(String content, final int index) {
        // A lone empty box counts as empty, so that placeholder is discarded and the count reset
        // before the new box goes in.
        if (isContentEmpty()) {
            inputLength = 0;
            editTexts.clear();
            imageViews.clear();
            contentLayout.removeAllViews();
        }

        final EditText editText = new EditText(context);
        editText.setBackground(null);
        editText.setTextSize(15);
        editText.setTextColor(ContextCompat.getColor(context, R.color.v4_text_111111));
        editText.setHintTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
        editText.setGravity(Gravity.TOP | Gravity.LEFT);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        editText.setLayoutParams(layoutParams);
        int padding = ViewUtils.dp2px(context, 5);
        editText.setPadding(0, padding, 0, padding);

        bindBackspaceHandler(editText);

        // Gaining focus moves the emoji panel to this box.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    attachKeyboardHelper((EditText) view);
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The delta is computed as `count - before`, because `before` characters were
                // replaced by `count` new ones. Example: total 998, limit 1000, paste of 5 gives
                // 1003, so the 5 characters ending at the cursor are deleted. That deletion fires
                // this watcher again with before 5 and count 0, which brings the total back to 998
                // and notifies the listener on that pass.
                inputLength = inputLength - before + count;
                if (inputLength > maxLength) {
                    int currentPostion = editText
                            .getSelectionStart();
                    Editable editable = editText.getText();
                    int remain = currentPostion - count;
                    if (remain < 0) {
                        editable.delete(0, currentPostion);
                    } else {
                        editable.delete(remain, currentPostion);
                    }
                } else {// 未超过最大长度
                    if (lengthListener != null) {
                        lengthListener.onLengthChanged(inputLength);
                    }
                }

                // Only the first child ever shows the hint, and only while the whole editor is
                // empty.
                if (contentLayout.indexOfChild(editText) == 0) {
                    editText.setHint(isContentEmpty() ? hintText:"");
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });


        EmojiHelper.setEmojiText(editText, content);

        if (contentLayout.getChildCount() == 0) {
            editText.setHint(hintText);
        }

        // Finds the position in editTexts from the EditText children before index. Example:
        // children [text, image, text] with index 2 give count 1.
        if (index > -1) {
            int count = 0;
            for (int i = 0; i < contentLayout.getChildCount(); i++) {
                if (i < index && contentLayout.getChildAt(i) instanceof EditText) {
                    count++;
                }
            }
            editTexts.add(count, editText);
            contentLayout.addView(editText, index);
        } else {
            editTexts.add(editText);
            contentLayout.addView(editText);
        }

        // Deferred 300 ms so that getTop is read after the new box has had a chance to be laid
        // out.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                //聚焦edittext并设置光标
                scrollTo(0, editText.getTop());
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.setCursorVisible(true);
                editText.requestFocus();

                // A box created by splitting holds the text right of the cursor, so the cursor
                // goes to its start; an appended box puts it at the end.
                if (index > -1) {
                    editText.setSelection(0);
                } else {
                    editText.setSelection(editText.getText().toString().length());
                }

                attachKeyboardHelper(editText);
                ViewUtils.showKeyboard(editText);
            }

        }, 300);
    }

    /**
     * Description:绑定删除键处理
     */
    public final void bindBackspaceHandler(final EditText editText) {
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key-down of delete with the cursor at position 0. Returning
                // false lets the box still apply its own delete handling.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    int selectionStart = ((EditText) v).getSelectionStart();
                    if (selectionStart == 0) {
                        int index = contentLayout.indexOfChild(v);
                        if (index > 0) {
                            View previous = contentLayout.getChildAt(index - 1);
                            if (previous instanceof ImageView) {
                                // The image's index in imageViews is also its index in imagePaths,
                                // so both lists are trimmed together.
                                int position = imageViews.indexOf(previous);
                                if (position > -1 && position < imagePaths.size()) {
                                    imagePaths.remove(position);
                                    imageViews.remove(position);
                                }
                                contentLayout.removeView(previous);

                                // The box may now be the first child, so the hint is restored if
                                // the editor is empty.
                                if (contentLayout.indexOfChild(v) == 0) {
                                    ((EditText) v).setHint(isContentEmpty() ? hintText : "");
                                }
                            } else if (previous instanceof EditText) {
                                String previousContent = ((EditText) previous).getText().toString();
                                String cs = ((EditText) v).getText().toString();

                                // Appending to the previous box fires that box's watcher, which
                                // adds cs.length() again, so this subtraction keeps the total
                                // unchanged. Removing v afterwards does not fire its watcher.
                                inputLength -= cs.length();
                                ((EditText)previous).append(cs);
                                previous.setFocusable(true);
                                previous.setFocusableInTouchMode(true);
                                ((EditText) previous).setCursorVisible(true);
                                previous.requestFocus();
                                ((EditText) previous).setSelection(previousContent.length());

                                ViewUtils.showKeyboard((EditText) previous);

                                editTexts.remove(v);
                                contentLayout.removeView(v);
                            }
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Description:插入图片
     */
    public void insertImage(String path) {
        // Empty or null paths are ignored.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        List<String> list = new ArrayList<>();
        list.add(path);
        addImages(list);
    }

    /**
     * Description:添加多张图片
     */
    public void addImages(List<String> paths) {
        if (ViewUtils.isEmpty(paths)) {
            return;
        }
        insertImages(paths);
    }

    /**
     * Description:插入一段文字
     */
    public void insertText(String text) {
        // Empty text is ignored, so this never adds a blank box.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        insertEditText(text, -1);
    }

    /**
     * Description:注册长度变化监听
     */
    public void setEditorLengthChangeListener(OnLengthChangeListener listener) {
        this.lengthListener = listener;
    }

    /**
     * Description:设置初始hint内容
     */
    public void setHintText(String hint) {
        this.hintText = hint;
    }

    /**
     * Description:设置输入最大长度
     */
    public void setInputMaxLen(int len) {
        maxLength = len;
    }

    /**
     * Description:初始化键盘
     */
    public final void attachKeyboardHelper(EditText editText) {
        // The first call builds the panel against parentGroup; later calls only switch its target
        // box.
        if (keyboardHelper == null) {
            keyboardHelper = new EmojiPanel(editText, parentGroup);
            keyboardHelper.buildPanel();
        } else {
            keyboardHelper.setEditText(editText);
        }
    }

    /**
     * Description: 判断内容是否为空
     */
    public boolean isContentEmpty() {
        // True only with no children or with one EditText holding no text; any two children count
        // as content, even two empty boxes.
        if (contentLayout.getChildCount() > 1) {
            return false;
        } else if (contentLayout.getChildCount() == 1) {
            View view = contentLayout.getChildAt(0);
            if (view instanceof ImageView) {
                return false;
            } else if (view instanceof EditText
                    && !TextUtils.isEmpty(((EditText) view).getText().toString())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Description: 插入图片
     */
    public final void insertImages(List<String> paths) {
        // With no focused box, images are appended at the end.
        int imageIndex = contentLayout.getChildCount();
        EditText focusedEdit = getFocusEditText();
        if (null != focusedEdit) {
            int index = focusedEdit.getSelectionStart();

            // With the cursor at 0, the images go before the focused box at its own child index.
            // Otherwise the box is split: it keeps the left text, and the right text moves into a
            // new box placed after the images.
            imageIndex = contentLayout.indexOfChild(focusedEdit);
            if (index == 0) { // 当前光标在EditText最前面
                focusedEdit.setHint("");
            } else {
                String str1 = focusedEdit.getText().toString().substring(0, index);// 光标左边的文字
                String str2 = focusedEdit.getText().toString().substring(index);// 光标右边的文字

                //去掉光标左边文字末尾的换行符
                if (str1.charAt(str1.length()-1) == '\n') {
                    str1 = str1.substring(0, str1.length()-1);
                }

                // Example: box at child 0 holding "abc|def" becomes "abc" at 0. A new box "def" is
                // inserted at 1, then the images are inserted at 1, which pushes "def" after them.
                insertEditText(str2, ++imageIndex);
                EmojiHelper.setEmojiText(focusedEdit, str1);
            }
        }

        //按照光标插入图片
        int count = 0;
        // The number of images before the insert point is where the new paths belong in imageViews
        // and imagePaths.
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            if (i < imageIndex && contentLayout.getChildAt(i) instanceof ImageView) {
                count++;
            }
        }

        for (String path : paths) {
            ImageView image = new ImageView(context);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the image's width and height, without decoding the pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int oWidth = options.outWidth;
            int oHeight = options.outHeight;
            LinearLayout.LayoutParams para;

            // Wide images are scaled down to the layout width minus 30 dp, keeping the aspect
            // ratio with integer division. Example: a width of 990 px and a 2000x1000 image give
            // 990x495.
            if (oWidth > 0) {
                int width = contentLayout.getWidth() - ViewUtils.dp2px(context, 30);
                int height = oHeight;
                if (oWidth > width) {
                    height = oHeight * width / oWidth;
                    oWidth = width;
                }

                para = new LinearLayout.LayoutParams(oWidth, height);
                para.setMargins(0, ViewUtils.dp2px(context, 5), 0, ViewUtils.dp2px(context, 5));

                image.setLayoutParams(para);
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, ViewUtils.dp2px(context, 5), 0, ViewUtils.dp2px(context, 5));

                image.setLayoutParams(layoutParams);
                image.setAdjustViewBounds(true);
            }

            imageViews.add(count, image);
            imagePaths.add(count, path);
            contentLayout.addView(image, imageIndex);
            ImageLoader.loadImage(image, path, 0, R.drawable.pic_load_failed);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is looked up at click time because later inserts and deletes shift
                    // the image's position.
                    previewPicture(imageViews.indexOf(v));
                }
            });

            imageIndex++;
            count++;
        }
    }

    /**
     * Description:获取当前焦点输入框，没有则返回null
     */
    private EditText getFocusEditText() {
        // Returns the first focused box in list order.
        if (!ViewUtils.isEmpty(editTexts)) {
            for (EditText et : editTexts) {
                if (et.hasFocus()) {
                    return et;
                }
            }
        }

        return null;
    }

    /**
     * Description:滚动到底部
     */
    public final void scrollToBottom() {
        // Posted, so the scroll runs after any pending layout of new children.
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    public void hideKeyboard() {
        ViewUtils.hideKeyboard(getFocusEditText());
    }

    /**
     * Description:初始化，必须调用
     */
    public void init(Context context, ViewGroup parentViewContext) {
        this.context = context;
        this.parentGroup = parentViewContext;
        // Inflates the layout into this scroll view and keeps its inner content layout, which
        // every other method depends on.
        contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.text_and_image_editor_view, TextAndImageEditorView.this).findViewById(R.id.mLayoutContent);
        contentLayout.setPadding(ViewUtils.dp2px(context, 15), ViewUtils.dp2px(context, 5), ViewUtils.dp2px(context, 15), ViewUtils.dp2px(context, 10));

        // Every editor starts with one empty box, which carries the hint.
        insertEditText("", -1);

        OnTouchListener onTouchListener = new OnTouchListener() {
            private float downY;
            private long downTime;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from taking over the touch stream while this view is being
                // touched.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = new DateTime().getMillis();
                        downY = event.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        long timeNow = new DateTime().getMillis();
                        // A tap is under 300 ms with less than 50 px of vertical movement. It
                        // focuses the last box with the cursor at its end and scrolls down.
                        // Returning false keeps normal scrolling working.
                        if (timeNow - downTime < 300 && Math.abs(event.getY() - downY) < 50 &&
                                !ViewUtils.isEmpty(editTexts)) { //点击
                            EditText editText = editTexts.get(editTexts.size() - 1);
                            editText.setFocusable(true);
                            editText.setFocusableInTouchMode(true);
                            editText.setCursorVisible(true);
                            editText.requestFocus();
                            editText.setSelection(editText.getText().toString().length());

                            ViewUtils.showKeyboard(editText);
                            scrollToBottom();
                        }
                        break;

                    default:
                        break;
                }

                return false;
            }
        };
        setOnTouchListener(onTouchListener);
    }

    /**
     * Description:预览图片
     */
    public final void previewPicture(int index) {
        // The keyboard is hidden before opening the viewer, which receives the full path list
        // starting at the tapped image.
        hideKeyboard();
        PictureViewerActivity.start(context, new PictureViewerActivity.PictureViewerConfig()
                .setImagePaths(imagePaths)
                .setStartIndex(index)
                .setDownloadEnabled(false)
                .setWatermarkVisible(true)
        );
    }
}
