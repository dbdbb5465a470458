/*
 * Runs an Android screen for setting up a level-map skin. The user picks a zip of images, which is
 * unpacked into one working folder and checked for the required numbered image files. Text style
 * fields give a live preview on a sample node. Then a draggable map of line and island views is
 * built, and their final positions are written back into the same folder as a JSON config. Data
 * flows selectZipFile → onEventMainThread → parseSkinPackage (fills the path lists) →
 * buildIslandMap (fills islandViews and lineViews) → handleDragTouch (moves them) → exportConfig
 * (reads their layout params). A package must therefore be parsed before a map is built, and a map
 * built before export.
 */
package com.sylefen.saas_reconfiguration.extra.game.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.file.activity.FileSelectActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.NodeBackground;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.NodeBig;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.NodeSmall;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.NodeXyPath;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.SkinBody;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.ui.dialog2.ConfirmDialog;
import app.util.files.event.FilesSelectedEvent;
import app.permission.PermissionHelper;
import app.ui.base.SaasBaseActivity;
import app.util2.FileUtils;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.shared.core.util.ZipUtils;
import app.main.core.widget.TitleBar2;
import app.core.ui.style.color.text.TextStyler;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Layout comes from initLayout and wiring from initListeners; the three action buttons reach
 * onClick because this activity is passed as their click listener.
 */
public class GameSkinHelper extends SaasBaseActivity {

    /**
     * Starts the screen with a plain explicit intent that carries no extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, GameSkinHelper.class));
    }

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;              //标题栏
    @BindView(id = R.id.mTvSelectZip)
    public TextView selectZipButton;      //选择压缩包

    @BindView(id = R.id.mIvBigPic)
    public ImageView bigPicView;          //大节点图标
    @BindView(id = R.id.mTvBigName)
    public TextView bigNameView;          //大节点标题
    @BindView(id = R.id.mEdtBigNodeMarginTop)
    public EditText bigMarginTopEdit;     //大节点topMargin
    @BindView(id = R.id.mEdtBigNodeTextColor)
    public EditText bigTextColorEdit;     //大节点文字颜色

    @BindView(id = R.id.mIvSmallPic)
    public ImageView smallPicView;        //小节点图标
    @BindView(id = R.id.mTvSmallName)
    public ColorTextView smallNameView;   //小节点标题
    @BindView(id = R.id.mEdtSmallNodeTextColor)
    public EditText smallTextColorEdit;   //小节点文字颜色
    @BindView(id = R.id.mEdtSmallNodeTextBackgroundColor)
    public EditText smallBackgroundColorEdit; //小节点文字背景颜色

    @BindView(id = R.id.mTvGoGoGo)
    public View goButton;                 //生成地图
    @BindView(id = R.id.mTvDone)
    public View doneButton;               //完成配置

    @BindView(id = R.id.mLayoutMap)
    public View mapLayout;                //地图布局

    /**
     * Receives the scaled, vertically tiled background bitmap built in buildIslandMap.
     */
    @BindView(id = R.id.mLayoutParent)
    public ViewGroup parentLayout;
    /**
     * Holds only the translucent top island guide, which sits at top margin 0.
     */
    @BindView(id = R.id.mLayoutContainerTop)
    public ViewGroup topContainer;
    /**
     * Holds every draggable line and island; its width is the bound for horizontal dragging and
     * the midpoint for choosing LEFT or RIGHT on export.
     */
    @BindView(id = R.id.mLayoutContainer)
    public ViewGroup mainContainer;
    /**
     * Holds only the translucent copy of the topmost line.
     */
    @BindView(id = R.id.mLayoutContainerBottom)
    public ViewGroup bottomContainer;

    /**
     * Set to a "GameSkin" folder under FileUtils.getFileDir(); it is wiped and refilled on each
     * zip selection, and the exported JSON is written into it.
     */
    public File skinDir;                  //地图压缩包解压目录
    /**
     * Null until a package parses without errors; buildIslandMap uses null as the sign that
     * nothing usable is loaded.
     */
    public String bgImagePath;            //背景图
    /**
     * After a successful parse this holds exactly two paths: index 0 for the LEFT big node and
     * index 1 for the RIGHT one.
     */
    public final List<String> bigNodePaths = new ArrayList<>();   //左右两个大节点图片
    /**
     * After a successful parse this holds at least two paths, and their count sets how many
     * small-node entries are exported.
     */
    public final List<String> smallNodePaths = new ArrayList<>(); //小岛屿图片
    /**
     * After a successful parse this holds at least four paths, and their count n sets how many
     * lines and islands buildIslandMap places.
     */
    public final List<String> linePaths = new ArrayList<>();      //线条图片

    public PermissionHelper permissionHelper;    //权限辅助类
    /**
     * Class name plus the current time in milliseconds, so only the file-selection result for the
     * latest request is accepted.
     */
    public String fileSelectTag; //标识符
    /**
     * In dp; converted to pixels wherever it is applied to a view.
     */
    public int bigTextMarginTop; //大节点文字topMargin
    /**
     * Stored with a leading "#", ready for Color.parseColor and for the exported JSON.
     */
    public String bigTextColor;  //大节点文字颜色
    public String smallTextColor; //小节点文字颜色
    public String smallTextBackgroundColor; //小节点文字背景颜色

    public View.OnTouchListener touchListener;  //拖拽监听
    /**
     * After a build, both this list and lineViews hold n entries, so exportConfig pairs island i
     * with line i.
     */
    public List<View> islandViews;  //岛屿布局
    public List<View> lineViews;  //线条布局

    /**
     * Captured on ACTION_DOWN; every ACTION_MOVE measures the offset from these start values, not
     * from the previous move event.
     */
    public float touchStartX;
    public float touchStartY;       //触点开始x坐标，y坐标
    public int startLeftMargin;
    public int startTopMargin;       //拖拽开始时控件的边距

    public View bottomLineView; //底部半透明线条
    /**
     * When this view is dragged, the translucent copy held in bottomLineView is moved to the same
     * margins.
     */
    public View lineView;     //最后一条线条，拖动时bottomLineView跟随移动
    public View topNameView;  //顶部半透明小岛屿
    /**
     * When this view is dragged, the translucent island held in topNameView follows horizontally
     * only.
     */
    public View bigNodeView;  //左侧大岛屿，拖动时topNameView跟随左右移动

    @Override
    public void initListeners() {
        super.initListeners();
        // Needed so onEventMainThread receives the FilesSelectedEvent posted after a file is
        // picked.
        registerEventBus();

        skinDir = new File(FileUtils.getFileDir(), "GameSkin");

        header.setTitle("闯关皮肤小助手", new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });

        permissionHelper = new PermissionHelper(this);
        // All three buttons go to onClick, which dispatches by comparing the view reference.
        selectZipButton.setOnClickListener(this);
        goButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        //大节点距离顶部高度
        bigMarginTopEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Passes the whole field text on every edit, so each keystroke re-applies the
                // margin from scratch.
                applyBigMarginTop(editable.toString());
            }
        });
        //大节点文字颜色
        bigTextColorEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // While a color is only partly typed, for example "33", "#33" fails
                // Color.parseColor and is caught, so the previous valid color stays in effect.
                applyBigTextColor(editable.toString());
            }
        });
        //小节点文字颜色
        smallTextColorEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                applySmallTextColor(editable.toString());
            }
        });
        //小节点文字背景颜色
        smallBackgroundColorEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                applySmallBackgroundColor(editable.toString());
            }
        });

        //拖拽监听
        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener is attached only to inflated item roots in buildIslandMap, and the
                // cast relies on those roots being ViewGroups.
                return handleDragTouch((ViewGroup) v, event);
            }
        };

        //初始化一些参数
        applyBigMarginTop("50");       //初始化大节点文字topMargin
        // The seed colors are given as six hex digits without "#", because each apply method adds
        // it before parsing; these calls set the preview and fields but do not fill the edit
        // boxes.
        applyBigTextColor("333333");   //初始化大节点文字颜色
        applySmallTextColor("FFFFFF"); //初始化小节点文字颜色
        applySmallBackgroundColor("635931"); //初始化小节点文字背景颜色

        // A denial only shows a toast, and the screen keeps working afterward.
        permissionHelper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionCallback() {
            @Override
            public void onRequesting() {
            }

            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied() {
                showToast("No permission");
            }
        });
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.game_skin_helper);
    }


    /**
     * 导出配置
     */
    public final void exportConfig() {

        //背景
        NodeBackground background = new NodeBackground();
        // The background entry is fixed at 1080 by 1920 and named "background", whatever the real
        // image size is.
        background.setHeight(1920);
        background.setWidth(1080);
        background.setName("background");

        //大节点
        List<NodeBig> bigNodeList = new ArrayList<>();
        // Always exports two big nodes, LEFT then RIGHT, named big_node_01 and big_node_02 to
        // match the file names parseSkinPackage looks for.
        for (int i = 0; i < 2; i++) {
            NodeBig bigNode = new NodeBig();
            bigNode.setHeight(140);
            bigNode.setWidth(140);
            bigNode.setTextColor(bigTextColor);
            bigNode.setTextMarginTop(bigTextMarginTop);
            bigNode.setType(i == 0 ? "LEFT" : "RIGHT");
            bigNode.setName("big_node_" + new DecimalFormat("00").format(i + 1));
            bigNodeList.add(bigNode);
        }

        //小节点
        List<NodeSmall> smallNodeList = new ArrayList<>();
        // One entry per small image with fixed sizes; three images give small_node_01 to
        // small_node_03.
        for (int i = 0; i < smallNodePaths.size(); i++) {
            NodeSmall smallNode = new NodeSmall();
            smallNode.setHeight(140);
            smallNode.setWidth(140);
            smallNode.setInfoMarginTop(74);
            smallNode.setTextBackgroundColor(smallTextBackgroundColor);
            smallNode.setTextColor(smallTextColor);
            smallNode.setName("small_node_" + new DecimalFormat("00").format(i + 1));
            smallNodeList.add(smallNode);
        }

        //线
        List<NodeXyPath> lineList = new ArrayList<>();
        // One path entry per island, using line i as the line paired with island i.
        for (int i = 0; i < islandViews.size(); i++) {
            NodeXyPath linePath = new NodeXyPath();

            //节点中心点
            int nodeCenterX = islandViews.get(i).getWidth() / 2 + ((RelativeLayout.LayoutParams) islandViews.get(i).getLayoutParams()).leftMargin;
            // Each center is half the view size plus its margin inside mainContainer, in pixels; a
            // 200 px wide island with a 90 px left margin has center X 190.
            int nodeCenterY = islandViews.get(i).getHeight() / 2 + ((RelativeLayout.LayoutParams) islandViews.get(i).getLayoutParams()).topMargin;

            // The side is picked against half the container width: in a 1080 px container a center
            // X of 600 gives RIGHT, while 540 gives LEFT.
            linePath.setBigNodeType(nodeCenterX > mainContainer.getWidth() / 2 ? "RIGHT" : "LEFT");
            // Sizes and centers are exported in dp, converted from the pixel values measured on
            // screen.
            linePath.setLineHeight(ViewUtils.pxToDp(context, lineViews.get(i).getHeight()));
            linePath.setLineWidth(ViewUtils.pxToDp(context, lineViews.get(i).getWidth()));

            int lineCenterX = lineViews.get(i).getWidth() / 2 + ((RelativeLayout.LayoutParams) lineViews.get(i).getLayoutParams()).leftMargin;
            linePath.setLineX(ViewUtils.pxToDp(context, lineCenterX));
            int lineCenterY = lineViews.get(i).getHeight() / 2 + ((RelativeLayout.LayoutParams) lineViews.get(i).getLayoutParams()).topMargin;
            linePath.setLineY(ViewUtils.pxToDp(context, lineCenterY));

            linePath.setNodeX(ViewUtils.pxToDp(context, nodeCenterX));
            linePath.setNodeY(ViewUtils.pxToDp(context, nodeCenterY));

            // line_01, line_02 and so on, matching the numbered line image files.
            linePath.setName("line_" + new DecimalFormat("00").format(i + 1));
            lineList.add(linePath);
        }

        //body
        SkinBody skinBody = new SkinBody();
        skinBody.setBackground(background);
        skinBody.setBigNodeList(bigNodeList);
        skinBody.setSmallNodeList(smallNodeList);
        skinBody.setNodesXyPathList(lineList);

        //生成文件
        try {
            // Writes gameSkinConfig.json into skinDir and replaces any earlier export there.
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(new File(skinDir, "gameSkinConfig.json")));
            bufferedWriter.write(JsonUtils.toJson(skinBody));
            bufferedWriter.close();
        } catch (IOException e) {
            showToast("配置生成失败");
        }

        //弹框提示
        new ConfirmDialog(context, "完成", "请打开文件管理，全选压缩以下文件夹中的内容，上传到后台即可。\n\n" + skinDir.getPath(), new ConfirmDialog.ConfirmListener() {
            // Both callbacks are empty; the single-button dialog only tells the user which folder
            // to compress.
            @Override
            public void onSure(boolean isLongClick) {
            }

            @Override
            public void onCancel(boolean isLongClick) {
            }
        }).singleButton().show();
    }

    /**
     * Pads to at least two digits: 1 gives "01", 12 gives "12", 100 gives "100".
     */
    public final String formatIndex(int index) {
        return new DecimalFormat("00").format(index);
    }

    /**
     * 生成闯关地图
     */
    public final void buildIslandMap() {
        // Hides the keyboard left open by the style fields so the map area is visible.
        ViewUtils.hideKeyboard(getWindow().getCurrentFocus());

        // Null here means no package has passed parseSkinPackage since the last clear.
        if (bgImagePath == null) {
            showToast("请先选择素材压缩包");
            return;
        }

        // Emptying all three containers lets a rebuild replace the previous map instead of
        // stacking onto it.
        mainContainer.removeAllViews();
        topContainer.removeAllViews();
        bottomContainer.removeAllViews();
        // The background loads asynchronously; the views below are placed without waiting for it.
        ImageLoader.loadBitmap(this, bgImagePath, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Scales so the bitmap width matches the parent width; a 540 px image in a 1080 px
                // parent gives 2.0, and the height scales by the same factor.
                float scaleRate = parentLayout.getWidth() * 1.0f / resource.getWidth();
                int width = resource.getWidth(); // 获取资源位图的宽
                int height = resource.getHeight(); // 获取资源位图的高

                Matrix matrix = new Matrix();
                matrix.preScale(scaleRate, scaleRate); // 长和宽放大缩小的比例
                Bitmap resizeBmp = Bitmap.createBitmap(resource, 0, 0, width, height, matrix, false);
                BitmapDrawable resizedBitmapDrawable = new BitmapDrawable(getResources(), resizeBmp);
                // Repeats vertically so a map taller than the scaled image stays covered.
                resizedBitmapDrawable.setTileModeY(Shader.TileMode.REPEAT);
                resizedBitmapDrawable.setDither(true);
                parentLayout.setBackground(resizedBitmapDrawable);
            }
        });
        mapLayout.setVisibility(View.VISIBLE);

        LayoutInflater inflater = LayoutInflater.from(this);
        islandViews = new ArrayList<>();
        lineViews = new ArrayList<>();

        //线条
        for (int i = 0; i < linePaths.size(); i++) {
            // Alternates columns: i=0 gives 30 dp, i=1 gives 190 dp, i=2 gives 30 dp again,
            // producing a zigzag.
            int leftDp = 30 + ((i + 1) % 2 == 0 ? 160 : 0);
            int marginLeftPx = ViewUtils.dp2px(this, leftDp); //dp转像素
            int itemHeight = 100;
            int gap = 20;
            // Top margin in dp is 100·(n−i−1) + 20·(n−i); with n=4, i=0 gives 380 and i=3 gives
            // 20, so index 0 sits lowest and the last index sits highest.
            int marginTopPx = ViewUtils.dp2px(this, itemHeight * (linePaths.size() - i - 1) + gap * (linePaths.size() - i));

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(marginLeftPx, marginTopPx, 0, 0);

            // Inflated without a parent; the margins are supplied through params when the item is
            // added to the container.
            View lineItem = inflater.inflate(R.layout.game_skin_helper_island_line, null);
            ImageLoader.loadImage((ImageView) lineItem.findViewById(R.id.mIvLine), linePaths.get(i));
            ((TextView) lineItem.findViewById(R.id.mTvLineIndex)).setText(i + 1 + "");
            lineItem.setOnTouchListener(touchListener);
            mainContainer.addView(lineItem, params);
            lineViews.add(lineItem);

            //在最底部添加一个半透明节点
            if (i == linePaths.size() - 1) {
                // Only for the last, topmost line: a translucent copy goes into bottomContainer at
                // the same margins, and lineView records the original so dragging it moves the
                // copy too.
                View bottomItem = inflater.inflate(R.layout.game_skin_helper_island_line, null);
                ImageLoader.loadImage((ImageView) bottomItem.findViewById(R.id.mIvLine), linePaths.get(i));
                RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                bottomParams.setMargins(marginLeftPx, marginTopPx, 0, 0);
                bottomContainer.addView(bottomItem, bottomParams);
                bottomLineView = bottomItem;
                lineView = lineItem;
                bottomItem.setAlpha(0.3f);
            }

        }

        //第一个大岛屿
        int leftDp = 30 + ((0 + 1) % 2 == 0 ? 160 : 0);
        int marginLeftPx = ViewUtils.dp2px(this, leftDp); //dp转像素
        int itemHeight = 100;
        int gap = 20;
        int marginTopPx = ViewUtils.dp2px(this, itemHeight * (linePaths.size() - 0 - 1) + gap * (linePaths.size() - 0));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(marginLeftPx, marginTopPx, 0, 0);

        View leftBigIsland = inflater.inflate(R.layout.game_skin_helper_island_big, null);
        // The first big image is always shown as LEFT, matching the LEFT type written first on
        // export.
        ImageLoader.loadImageFile((ImageView) leftBigIsland.findViewById(R.id.mIvBigPic), bigNodePaths.get(0));
        TextView topTextView = (TextView) leftBigIsland.findViewById(R.id.mTvBigName);
        topTextView.setText("大节点 - LEFT");
        // Posted, so the margin is set after this method has added the island to the container.
        topTextView.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topTextView.getLayoutParams();
                layoutParams.topMargin = ViewUtils.dp2px(context, bigTextMarginTop);
                topTextView.setLayoutParams(layoutParams);
            }
        });
        // bigTextColor already carries "#", because applyBigTextColor stores it that way.
        topTextView.setTextColor(Color.parseColor(bigTextColor));
        leftBigIsland.setOnTouchListener(touchListener);
        mainContainer.addView(leftBigIsland, params);
        islandViews.add(leftBigIsland);

        //第二个大岛屿
        leftDp = 30 + ((1 + 1) % 2 == 0 ? 160 : 0);
        // Uses the formula for index 1: 190 dp left, and with n=4 a top of 100·2 + 20·3 = 260 dp.
        marginLeftPx = ViewUtils.dp2px(this, leftDp); //dp转像素
        marginTopPx = ViewUtils.dp2px(this, itemHeight * (linePaths.size() - 1 - 1) + gap * (linePaths.size() - 1));

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(marginLeftPx, marginTopPx, 0, 0);

        View rightBigIsland = inflater.inflate(R.layout.game_skin_helper_island_big, null);
        ImageLoader.loadImageFile((ImageView) rightBigIsland.findViewById(R.id.mIvBigPic), bigNodePaths.get(1));
        TextView rightTextView = (TextView) rightBigIsland.findViewById(R.id.mTvBigName);
        rightTextView.setText("大节点 - RIGHT");
        rightTextView.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightTextView.getLayoutParams();
                layoutParams.topMargin = ViewUtils.dp2px(context, bigTextMarginTop);
                rightTextView.setLayoutParams(layoutParams);
            }
        });
        rightTextView.setTextColor(Color.parseColor(bigTextColor));
        rightBigIsland.setOnTouchListener(touchListener);
        mainContainer.addView(rightBigIsland, params);
        // The right big island is islandViews index 1.
        islandViews.add(rightBigIsland);

        //其余小岛屿
        for (int i = 2; i < linePaths.size(); i++) {
            // Islands after the two big ones take small images in order and fall back to the first
            // image once the list runs out; with n=6 and two images, i=2 to 5 get images 0, 1, 0
            // and 0.
            String imagePath = (i - 2) < smallNodePaths.size() ? smallNodePaths.get(i - 2) : smallNodePaths.get(0);

            int left = 30 + ((i + 1) % 2 == 0 ? 160 : 0);
            marginLeftPx = ViewUtils.dp2px(this, left); //dp转像素
            marginTopPx = ViewUtils.dp2px(this, itemHeight * (linePaths.size() - i - 1) + gap * (linePaths.size() - i));

            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(marginLeftPx, marginTopPx, 0, 0);

            View smallIsland = inflater.inflate(R.layout.game_skin_helper_island_small, null);

            ImageLoader.loadImageFile((ImageView) smallIsland.findViewById(R.id.mIvSmallPic), imagePath);
            ColorTextView bottomTextView = (ColorTextView) smallIsland.findViewById(R.id.mTvSmallName);
            // Labels are numbered from one, so the first small island reads "第 3 个岛屿".
            bottomTextView.setText("第 " + (i + 1) + " 个岛屿");
            TextStyler.applyTextColor(bottomTextView, Color.parseColor(smallTextColor), true);
            TextStyler.applyTextBackground(bottomTextView, Color.parseColor(smallTextBackgroundColor), true);
            smallIsland.setOnTouchListener(touchListener);

            mainContainer.addView(smallIsland, params);
            islandViews.add(smallIsland);

            //在最上方添加一个半透明节点，左边距与第一个大岛屿相同
            if (i + 2 == linePaths.size()) {
                // Runs once, when i equals n−2; with n=4 that is i=2, the first small island, and
                // that island's image is reused for the translucent top guide at 30 dp left and
                // top 0.
                View topItem = inflater.inflate(R.layout.game_skin_helper_island_small, null);
                ImageLoader.loadImageFile((ImageView) topItem.findViewById(R.id.mIvSmallPic), imagePath);
                bottomTextView = (ColorTextView) topItem.findViewById(R.id.mTvSmallName);
                bottomTextView.setText("岛屿名称");
                TextStyler.applyTextColor(bottomTextView, Color.parseColor(smallTextColor), true);
                TextStyler.applyTextBackground(bottomTextView, Color.parseColor(smallTextBackgroundColor), true);
                RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                topParams.setMargins(ViewUtils.dp2px(this, 30), 0, 0, 0);
                topContainer.addView(topItem, topParams);

                // Links the guide to the left big island so dragging that island moves the guide
                // horizontally.
                topNameView = topItem;
                bigNodeView = leftBigIsland;
                topItem.setAlpha(0.3f);
            }
        }
    }

    /**
     * 拖拽
     */
    public final boolean handleDragTouch(final ViewGroup viewGroup, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //获取起始点坐标
            touchStartX = event.getRawX();
            touchStartY = event.getRawY();

            //控件起始坐标
            startLeftMargin = ((RelativeLayout.LayoutParams) viewGroup.getLayoutParams()).leftMargin;
            startTopMargin = ((RelativeLayout.LayoutParams) viewGroup.getLayoutParams()).topMargin;

            //避免事件被拦截
            viewGroup.requestDisallowInterceptTouchEvent(true);
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            //最终坐标
            int finalLeftMargin = (int) (startLeftMargin + event.getRawX() - touchStartX);
            // The new margin is the start margin plus the total finger travel; a start left of 100
            // with a down X of 300 and a move X of 340 gives 140.
            int finalTopMargin = (int) (startTopMargin + event.getRawY() - touchStartY);

            //校正坐标不能小于0
            finalLeftMargin = finalLeftMargin < 0 ? 0 : finalLeftMargin;
            // Clamps only at zero here; the left margin is also capped below, but the top margin
            // has no upper cap.
            finalTopMargin = finalTopMargin < 0 ? 0 : finalTopMargin;

            //校正坐标不能大于容器宽度
            finalLeftMargin = finalLeftMargin > mainContainer.getWidth() - viewGroup.getWidth() ? mainContainer.getWidth() - viewGroup.getWidth() : finalLeftMargin;

            // Copied into final locals so the posted Runnables can capture them; the same values
            // are reused for the companion views.
            final int finalLeft = finalLeftMargin;
            final int finalTop = finalTopMargin;
            // The layout change is posted to the view's queue rather than applied inside the touch
            // callback.
            viewGroup.post(new Runnable() {
                @Override
                public void run() {
                    //移动View
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                    layoutParams.topMargin = finalTop;
                    layoutParams.leftMargin = finalLeft;
                    viewGroup.setLayoutParams(layoutParams);
                }
            });
            //拖拽线，下方半透明线也同时移动
            if (viewGroup == lineView) {
                // The translucent copy takes both margins, so it stays exactly over the dragged
                // line.
                bottomLineView.post(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLineView.getLayoutParams();
                        params.topMargin = finalTop;
                        params.leftMargin = finalLeft;
                        bottomLineView.setLayoutParams(params);
                    }
                });
            }
            //拖拽左侧大岛屿，上方半透明岛屿跟随左右移动，高度不变
            if (viewGroup == bigNodeView) {
                // Only the left margin is copied, so the guide keeps its top margin of 0.
                topNameView.post(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topNameView.getLayoutParams();
                        params.leftMargin = finalLeft;
                        topNameView.setLayoutParams(params);
                    }
                });
            }
        }
        // Returns true for every event so the view keeps receiving the rest of the gesture; events
        // other than DOWN and MOVE change nothing.
        return true;
    }

    /**
     * 解析皮肤包
     */
    public final void parseSkinPackage() {
        // Starts from empty lists and a null background path, so a failed parse leaves nothing
        // from an earlier package.
        clearSkinData();
        // Ends the loading state started in onEventMainThread before any dialog or toast is shown.
        dismissLoading();
        // Collects every problem found so that one dialog lists them all.
        String errorMsg = "";

        //背景图
        File bgImage = new File(skinDir, "background.png");

        // A missing background adds to the message, but the path is still recorded; the error
        // branch below clears it again.
        if (!bgImage.exists()) {
            errorMsg += "缺少背景图或命名不规范";
        }
        bgImagePath = bgImage.getPath();

        //2个大节点
        bigNodePaths.clear();
        // Scans numbered files from 01 upward and stops at the first gap, so big_node_01 and
        // big_node_03 yield one entry; scanning stops after 100.
        for (int i = 0; i < 100; i++) {
            File bigNodeFile = new File(skinDir, "big_node_" + formatIndex(i + 1) + ".png");
            if (bigNodeFile.exists()) {
                bigNodePaths.add(bigNodeFile.getPath());
            } else {
                break;
            }
        }
        // Exactly two are accepted, so a third numbered big node also fails the check.
        if (bigNodePaths.size() != 2) {
            errorMsg += "\n固定需要2个大节点图标";
        }

        //至少两个小岛屿
        smallNodePaths.clear();
        for (int i = 0; i < 100; i++) {
            File smallNodeFile = new File(skinDir, "small_node_" + formatIndex(i + 1) + ".png");
            if (smallNodeFile.exists()) {
                smallNodePaths.add(smallNodeFile.getPath());
            } else {
                break;
            }
        }
        if (smallNodePaths.size() < 2) {
            errorMsg += "\n至少需要2个小节点图标";
        }

        //至少4条线
        linePaths.clear();
        for (int i = 0; i < 100; i++) {
            File lineFile = new File(skinDir, "line_" + formatIndex(i + 1) + ".png");
            if (lineFile.exists()) {
                linePaths.add(lineFile.getPath());
            } else {
                break;
            }
        }
        if (linePaths.size() < 4) {
            errorMsg += "\n至少需要4个线条啊";
        }

        //提示文字不为空，则发生了错误
        if (!TextUtils.isEmpty(errorMsg)) {
            // Clearing resets bgImagePath to null, so buildIslandMap refuses until a valid package
            // is loaded.
            clearSkinData();
            errorMsg += "\n\n请按要求调整素材压缩包后再试下。";
            new ConfirmDialog(context, "错误", errorMsg, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onSure(boolean isLongClick) {
                }

                @Override
                public void onCancel(boolean isLongClick) {
                }
            }).singleButton().show();
        } else {
            //通过校验
            ImageLoader.loadImageFile(bigPicView, bigNodePaths.get(0));
            ImageLoader.loadImageFile(smallPicView, smallNodePaths.get(0));

            // The preview images were just loaded from the first big and small paths, which both
            // exist after the checks.
            showToast("解析成功，可以开始调整文字样式");
        }

    }

    /**
     * 清除解析数据
     */
    public final void clearSkinData() {
        // Resetting to null is what makes buildIslandMap reject a map build.
        bgImagePath = null;
        bigNodePaths.clear();
        smallNodePaths.clear();
        linePaths.clear();
        // Resource id 0 clears the preview images.
        bigPicView.setImageResource(0);
        smallPicView.setImageResource(0);
    }

    /**
     * 选择地图压缩包
     */
    public final void selectZipFile() {
        // A new tag for each request means a result from an older selection does not match in
        // onEventMainThread.
        fileSelectTag = getClassName() + System.currentTimeMillis();

        FileSelectActivity.start(context, fileSelectTag);
    }

    /**
     * 大节点文字颜色
     */
    public final void applyBigTextColor(String colorString) {
        try {
            // The "#" is added here, so "333333" is parsed as "#333333"; the field is updated only
            // after parsing succeeds.
            int textColor = Color.parseColor("#" + colorString);

            bigTextColor = "#" + colorString;
            bigNameView.setTextColor(textColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 大节点文字topMargin
     */
    public final void applyBigMarginTop(String marginTopString) {
        // The parsed number is stored in dp and also read later by buildIslandMap and
        // exportConfig.
        bigTextMarginTop = ViewUtils.stringToInt(marginTopString, 0);

        // Posted so the margin change is applied in a later pass over the view's layout params.
        bigNameView.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bigNameView.getLayoutParams();
                layoutParams.topMargin = ViewUtils.dp2px(context, bigTextMarginTop);
                bigNameView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * 小节点文字背景颜色
     */
    public final void applySmallBackgroundColor(String colorString) {
        try {
            // Invalid or partial hex throws and is caught, leaving the previous background color
            // in place.
            int textColor = Color.parseColor("#" + colorString);

            smallTextBackgroundColor = "#" + colorString;
            TextStyler.applyTextBackground(smallNameView, textColor, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 小节点文字颜色
     */
    public final void applySmallTextColor(String colorString) {
        try {
            // Same pattern as the background color: the field updates only when the text parses as
            // a color.
            int textColor = Color.parseColor("#" + colorString);

            smallTextColor = "#" + colorString;
            TextStyler.applyTextColor(smallNameView, textColor, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back works in two stages: if the map is showing, confirming only hides it, and otherwise
        // confirming closes the screen.
        if (mapLayout.getVisibility() == View.VISIBLE) {
            new ConfirmDialog(activity, "提示", "确定返回前一步吗？", new ConfirmDialog.ConfirmListener() {
                @Override
                public void onSure(boolean isLongClick) {
                    // Only hides the map; its views stay until the next build empties the
                    // containers.
                    mapLayout.setVisibility(View.GONE);
                }

                @Override
                public void onCancel(boolean isLongClick) {

                }
            }).show();
        } else {
            new ConfirmDialog(activity, "提示", "确定退出小助手吗？", new ConfirmDialog.ConfirmListener() {
                @Override
                public void onSure(boolean isLongClick) {
                    finish();
                }

                @Override
                public void onCancel(boolean isLongClick) {
                }
            }).show();
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then the view reference decides among the three actions.
        super.onClick(v);
        if (v == selectZipButton) selectZipFile();
        else if (v == goButton) buildIslandMap();
        else if (v == doneButton) exportConfig();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FilesSelectedEvent event) {
        // Events with another tag, or any event when nothing was requested, are ignored.
        if (ViewUtils.isSameString(fileSelectTag, event.getTag())) {
            showLoading();

            // Emptying the folder first keeps files left from an earlier package out of the
            // numbered scans.
            FileUtils.deleteRecursively(skinDir);
            try {
                // Only the first selected file is unzipped.
                ZipUtils.unzip(new File(event.getFiles().get(0)), skinDir.getPath());
                parseSkinPackage();
            } catch (IOException e) {
                e.printStackTrace();
                // On unzip failure, the loading state is ended and any earlier parse data is
                // cleared, so the map cannot be built from stale paths.
                dismissLoading();
                clearSkinData();
                showToast("解压失败，请重试");

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results so the helper can invoke the callback passed in initListeners.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
