/*
 * Shows a full-screen, non-focusable loading dialog with a progress bar and an animated shine
 * image that follows the bar's filled end, and advances the bar from caller-supplied progress and
 * a timed preset. The public calls only store the context and post messages to a main-looper
 * Handler, which builds and shows the dialog, runs a 20 ms update tick, and on close dismisses the
 * dialog and resets state. Each tick draws sCurrentProgress, moves the shine, then lets
 * executePreset ease the value toward the next preset percent by that segment's deadline.
 * setTrueProgress can push the value higher at any time but never lower, and the tick stops once
 * progress reaches 10000 (100%) or on close.
 */
package com.mitanix.bestgameload;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.mitanix.tools.log.XlcwLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoadingClass  {
    private final String TAG = "LoadingClass";
    /**
     * The context from the latest openLoading or closeLoading; it builds the dialog and is cast to
     * Activity when measuring the screen, so it must be an Activity.
     */
    private Context context;
    // 显示进度条布局
    private Dialog mDialog = null;
    /**
     * True from SHOW until progress reaches PROGRESS_BAR_MAX or CLOSE resets it; setTrueProgress
     * ignores input while false, and the tick reschedules itself only while true.
     */
    private boolean isThreadRun = false;
    // 记录当前进度值
    private int sCurrentProgress = 0;
    // sCurrentProgress每次修改的间隔毫秒
    private static final long UPDATE_INTERVAL = 20;
    // 预设进度参数百分比数组，要求递增
    private float[] sPresetPercentArray = new float[0];
    // 预设进度参数时间数组（秒），开始执行时逐段累加为绝对时间
    private long[] sPresetTimeArray = new long[0];
    // 预设进度当前执行下标
    private int sPresetArrayCurrentIndex = 0;
    /**
     * Progress is kept in hundredths of a percent, so 37.5% is 3750 and 100% is 10000.
     */
    private static final int PROGRESS_BAR_MAX = 10000;
    /**
     * Whether executePreset has already turned sPresetTimeArray from durations into absolute
     * deadlines; cleared when new arrays are set and on close, so the conversion runs once per
     * preset.
     */
    boolean isStartPreset = false;
    private static final int HANDLER_WHAT_SHOW = 101;
    private static final int HANDLER_WHAT_UPDATE = 102;
    private static final int HANDLER_WHAT_CLOSE = 109;

    /**
     * Only posts SHOW; the dialog work happens later on the main thread, and progress and preset
     * values are not reset here.
     */
    public void openLoading(Context context) {
        XlcwLog.privateD(TAG, "openLoading >> ");
        this.context = context;
        sHandler.sendEmptyMessage(HANDLER_WHAT_SHOW);
    }

    /**
     * Posts CLOSE, which dismisses the kept dialog and clears progress and any preset, so a preset
     * must be set again before the next run.
     */
    public void closeLoading(Context context) {
        XlcwLog.privateD(TAG, "closeLoading >> ");
        this.context = context;
        sHandler.sendEmptyMessage(HANDLER_WHAT_CLOSE);
    }

    /**
     * 初始化百分比和时间参数
     */
    public void setPercentAndTime(String percent, String time) {
        XlcwLog.privateD(TAG, "setPercentAndTime >> percent:" + percent + " time:" + time);
        // Percents must be strictly increasing; times are per-segment durations in whole seconds
        // and are not checked for order, since only their running sum sets each deadline.
        float[] pArray = stringToFloats(percent, true);
        long[] tArray = stringToLongs(time, false);
        // Every item must be a number, percents strictly increasing, and the two lists must have
        // the same non-zero length; otherwise the previous preset is kept unchanged.
        if (pArray != null && tArray != null && pArray.length == tArray.length && pArray.length > 0) {
            sPresetPercentArray = pArray;
            sPresetTimeArray = tArray;
            // Restarting at the first segment and clearing isStartPreset lets executePreset
            // convert the fresh durations; a preset set mid-run starts over from its first
            // percent.
            sPresetArrayCurrentIndex = 0;
            isStartPreset = false;
            XlcwLog.privateD(TAG, "setPercentAndTime >> sPresetPercentArray:" + Arrays.toString(sPresetPercentArray) + " sPresetTimeArray:" + Arrays.toString(sPresetTimeArray));
        }
    }

    /**
     * 比预设参数更加精细的控制进度
     */
    public void setTrueProgress(String percent) {
        XlcwLog.privateD(TAG, "setTrueProgress >> percent:" + percent + " isThreadRun:" + isThreadRun);
        try {
            // Calls before SHOW or after full progress are dropped, and text that does not parse
            // is caught and ignored.
            if (isThreadRun) {
                float f = Float.parseFloat(percent);
                // Taking the max keeps progress from going backwards: with 4000 current, "30"
                // (3000) leaves 4000, while "120" is capped to 10000.
                sCurrentProgress = Math.max(sCurrentProgress, getProgressValue(f));
                XlcwLog.privateD(TAG, "setTrueProgress >> sCurrentProgress:" + sCurrentProgress);
                // Forces an immediate redraw; the UPDATE case removes any pending tick first, so
                // this does not start a second tick chain.
                sHandler.sendEmptyMessage(HANDLER_WHAT_UPDATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置下载最大耗费时间（当前不支持）
     */
    public void setMaxWaitingTime(String time) {
        // Only logs the value; it has no effect on progress or timing.
        XlcwLog.privateD(TAG, "setMaxWaitingTime >> time:" + time);
        XlcwLog.privateI(TAG, "setMaxWaitingTime >> Not Support");
    }

    /**
     * Bound to the main looper so dialog and view work runs on the UI thread whichever thread
     * calls the public methods.
     */
    private final Handler sHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_WHAT_SHOW:
                    // A dialog built for another context is tied to that window, so it is built anew.
                    if (mDialog != null && ((ContextWrapper) mDialog.getContext()).getBaseContext() != context) {
                        mDialog = null;
                    }
                    // Reuses the kept dialog when the context matches, so repeated opens keep the
                    // same views and shine frames.
                    createProgress().show();
                    setShineProgress(0);
                    isThreadRun = true;
                    XlcwLog.privateV(TAG, "HANDLER_WHAT_SHOW >> isThreadRun:" + isThreadRun);
                    // Starts the tick chain that the UPDATE case keeps alive.
                    sHandler.sendEmptyMessageDelayed(HANDLER_WHAT_UPDATE, UPDATE_INTERVAL);
                    break;
                case HANDLER_WHAT_UPDATE:
                    // Clearing pending ticks before scheduling the next keeps exactly one 20 ms
                    // chain even when setTrueProgress posts an extra UPDATE.
                    sHandler.removeMessages(HANDLER_WHAT_UPDATE);
                    mProgressBar.setProgress(sCurrentProgress);
                    setShineProgress(sCurrentProgress);
                    if (sCurrentProgress >= PROGRESS_BAR_MAX) {
                        isThreadRun = false;
                    }
                    XlcwLog.privateV(TAG, "HANDLER_WHAT_UPDATE >> sPresetArrayCurrentIndex:" + sPresetArrayCurrentIndex + " sCurrentProgress:" + sCurrentProgress + " sPresetArrayCurrentIndex:" + sPresetArrayCurrentIndex);
                    // executePreset runs after drawing, so the value it computes appears on the
                    // next tick.
                    executePreset();
                    if (isThreadRun) {
                        sHandler.sendEmptyMessageDelayed(HANDLER_WHAT_UPDATE, UPDATE_INTERVAL);
                    }
                    break;
                case HANDLER_WHAT_CLOSE:
                    XlcwLog.privateV(TAG, "HANDLER_WHAT_UPDATE >>");
                    sHandler.removeMessages(HANDLER_WHAT_UPDATE);
                    // If no dialog exists yet, createProgress builds one here just to dismiss it.
                    createProgress().dismiss();
                    revertUpdateProgress();
                    break;
            }
        }
    };

    /**
     * Built once and bound to the context of the call that built it; SHOW drops it for another
     * context, while CLOSE dismisses the one that is kept.
     */
    private Dialog createProgress() {
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.xlcw_best_loadingscroll_FullScreen);
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The inflated layout is wrapped in a full-size RelativeLayout so it can be pinned to
            // the bottom and centred horizontally.
            RelativeLayout rl = new RelativeLayout(context);
            rl.setLayoutParams(rlParams);
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.xlcw_best_loadingscroll_ui, null);
            RelativeLayout.LayoutParams rlParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rlParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rl.addView(view, rlParams2);
            mDialog.setContentView(rl);
            mDialog.setCanceledOnTouchOutside(true);

            Window win = mDialog.getWindow();
            if (null != win) {
                WindowManager.LayoutParams lp = win.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                win.setAttributes(lp);
                // Not focusable: the dialog does not take key input focus from the window behind
                // it.
                win.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }

            // The UPDATE case and setShineProgress use these views, so SHOW must run
            // createProgress before the first tick.
            mProgressBar = view.findViewById(R.id.xlcw_loading_best_progressbar);
            mProgressBar.setMax(PROGRESS_BAR_MAX);
            shineImageView = view.findViewById(R.id.xlcw_best_loadingscroll_shine);
            shineImageView.setVisibility(View.GONE);
            // Frames are loaded once with the first context and kept across dialog rebuilds; every
            // name with suffix 1 through 12 must exist as a drawable.
            if (shineImgList == null) {
                shineImgList = new ArrayList<>();
                for (int i = DRAWABLE_SCROLL_SHINE_INDEX_START; i <= DRAWABLE_SCROLL_SHINE_INDEX_END; i++) {
                    int drawableId = getResourceId(context, RES_NAME_DRAWABLE_SCROLL_SHINE + i, "drawable");
                    Drawable drawable = getDrawable(context, drawableId);
                    drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
                    shineImgList.add(drawable);
                }
            }
        }
        return mDialog;
    }

    private ProgressBar mProgressBar;

    /**
     * Returns all progress and preset state to its start values; the dialog, views and shine
     * frames are kept for reuse.
     */
    private void revertUpdateProgress() {
        sCurrentProgress = 0;
        sPresetArrayCurrentIndex = 0;
        sPresetPercentArray = new float[0];
        sPresetTimeArray = new long[0];
        isThreadRun = false;
        isStartPreset = false;
    }

    /**
     * Runs every tick. With percents 10,50,90 and times 1,4,5 it waits for progress 1000, then
     * sets deadlines at start+1 s, +5 s and +10 s; the first target is already met, so it holds at
     * 10% for a second, eases to 5000 by +5 s and to 9000 by +10 s, then the index passes the end
     * and the bar rests at 90% until setTrueProgress raises it.
     */
    private void executePreset() {
        if (sPresetArrayCurrentIndex >= sPresetPercentArray.length || sPresetPercentArray.length <= 0) {
            return;
        }
        if (!isStartPreset) {
            // The preset begins only once real progress has reached its first percent.
            if (sCurrentProgress < getProgressValue(sPresetPercentArray[0])) {
                return;
            }
            isStartPreset = true;
            long sTimeStart = System.currentTimeMillis();
            // Converted in place as a running sum: durations 2,3 become start+2000 and start+5000
            // ms.
            for (int i = 0; i < sPresetTimeArray.length; i++) {
                sTimeStart += sPresetTimeArray[i] * 1000;
                sPresetTimeArray[i] = sTimeStart;
            }
        }
        long currentTime = System.currentTimeMillis();
        // Once a deadline passes, the next segment is taken; no progress is added on this tick.
        if (currentTime > sPresetTimeArray[sPresetArrayCurrentIndex]) {
            sPresetArrayCurrentIndex++;
            return;
        }
        int targetProgressValue = getProgressValue(sPresetPercentArray[sPresetArrayCurrentIndex]);
        // When progress is already at or past this target, for example after setTrueProgress, it
        // waits for the deadline.
        if (sCurrentProgress >= targetProgressValue) {
            return;
        }
        int diffProgressValue = targetProgressValue - sCurrentProgress;
        long diffTime = sPresetTimeArray[sPresetArrayCurrentIndex] - currentTime;
        // Spreads the remaining gap over the ticks left: a gap of 2000 with 2000 ms left is 100
        // ticks, so 20 per tick; with under 20 ms left it jumps straight to the target.
        int count = (int) (diffTime / UPDATE_INTERVAL);
        if (count > 0) {
            sCurrentProgress += diffProgressValue / count;
        } else {
            sCurrentProgress += diffProgressValue;
        }
    }

    private static final String RES_NAME_DRAWABLE_SCROLL_SHINE = "xlcw_best_loadingscroll_shine";
    private static final int DRAWABLE_SCROLL_SHINE_INDEX_START = 1;
    private static final int DRAWABLE_SCROLL_SHINE_INDEX_END = 12;
    private ImageView shineImageView;
    private List<Drawable> shineImgList;
    private int shineIndex = 0;

    /**
     * Called on every tick, so stepping through the frames animates the shine at one frame per 20
     * ms.
     */
    private void setShineProgress(int progress) {
        shineImageView.setVisibility(View.VISIBLE);
        int shineImageWidth = getShineImageWidth();
        int shinePadding = (int) Math.ceil(shineImageWidth / 7f);// 7f 图像占比
        // Assumes the bar is centred horizontally on screen; fLeft is the gap on each side.
        float fLeft = (getScreenWidth(context) - mProgressBar.getWidth()) / 2f;
        // With screen 1080, bar 800 and shine 70 px: padding 10, fLeft 140, startX 80, endX 880;
        // at 50% lastLeft is 480, so the image's right edge sits padding pixels past the bar's
        // filled end, and endX equals startX plus the bar width.
        int startX = ((int) Math.ceil(fLeft - shineImageWidth) + shinePadding);
        int endX = (int) Math.ceil(getScreenWidth(context) - fLeft - shineImageWidth + shinePadding);
        if (shineIndex >= shineImgList.size()) {
            shineIndex = 0;
        }
        Drawable img = shineImgList.get(shineIndex);
        shineIndex++;
        if (img != null) {
            shineImageView.setBackground(img);
        }
        float barPer = (float) progress / PROGRESS_BAR_MAX;
        int lastLeft = startX + (int) Math.ceil(mProgressBar.getWidth() * barPer);
        lastLeft = lastLeft > endX ? endX : lastLeft;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shineImageView.getLayoutParams();
        layoutParams.leftMargin = lastLeft;
        shineImageView.setLayoutParams(layoutParams);
    }

    private int shineImgWidth = 0;

    /**
     * Measured once from the first frame's decoded bitmap and cached; 0 means not yet measured,
     * and that width stands for all frames.
     */
    private int getShineImageWidth() {
        if (shineImgWidth == 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            Resources resources = context.getResources();
            int shineImageResourceId = getResourceId(context, RES_NAME_DRAWABLE_SCROLL_SHINE + DRAWABLE_SCROLL_SHINE_INDEX_START, "drawable");
            Bitmap bitmap = BitmapFactory.decodeResource(resources, shineImageResourceId, options);
            shineImgWidth = bitmap.getWidth();
        }
        return shineImgWidth;
    }

    /**
     * Casts to Activity, so the context must be one; from API 17 the real metrics include the
     * areas under system bars.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ((Activity) context).getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        } else {
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics.widthPixels;
    }

    /**
     * 通过资源名获取资源id
     */
    public static int getResourceId(Context context, String filename, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists in the app's
        // package.
        return context.getResources().getIdentifier(filename, type, context.getPackageName());
    }

    /**
     * From Lollipop, Context.getDrawable applies the context's theme; older versions use the
     * deprecated Resources call.
     */
    public static Drawable getDrawable(Context context, int resourceId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getDrawable(resourceId);
        } else {
            return context.getResources().getDrawable(resourceId);
        }
    }

    /**
     * 字符串转换整型数组
     *
     * @param isIncrement 是否递增
     */
    private int[] stringToInts(String str, boolean isIncrement) {
        int[] array = null;
        try {
            String[] sArray = str.split(",");
            array = new int[sArray.length];
            for (int i = 0; i < sArray.length; i++) {
                array[i] = Integer.parseInt(sArray[i]);
                // 判断递增是否成立
                if (isIncrement && i > 0 && array[i] <= array[i - 1]) {
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            array = null;
        }
        return array;
    }

    /**
     * 字符串转换浮点型数组
     *
     * @param isIncrement 是否递增
     */
    private float[] stringToFloats(String str, boolean isIncrement) {
        float[] array = null;
        try {
            String[] sArray = str.split(",");
            array = new float[sArray.length];
            for (int i = 0; i < sArray.length; i++) {
                array[i] = Float.parseFloat(sArray[i]);
                // 判断递增是否成立
                if (isIncrement && i > 0 && array[i] <= array[i - 1]) {
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            array = null;
        }
        return array;
    }

    /**
     * 字符串转换长整型数组
     *
     * @param isIncrement 是否递增
     */
    private long[] stringToLongs(String str, boolean isIncrement) {
        long[] array = null;
        try {
            String[] sArray = str.split(",");
            array = new long[sArray.length];
            for (int i = 0; i < sArray.length; i++) {
                array[i] = Long.parseLong(sArray[i]);
                // 判断递增是否成立
                if (isIncrement && i > 0 && array[i] <= array[i - 1]) {
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            array = null;
        }
        return array;
    }

    /**
     * Inverse of getProgressValue: 3750 gives 37.5, and values above PROGRESS_BAR_MAX give 100.
     */
    private float getPercentValue(int progress) {
        if (progress > PROGRESS_BAR_MAX) {
            progress = PROGRESS_BAR_MAX;
        }
        return progress / 100f;
    }

    /**
     * 37.5 gives 3750 and values above 100 give 10000; the cast drops anything below a hundredth
     * of a percent.
     */
    private int getProgressValue(float per) {
        if (per > 100f) {
            per = 100f;
        }
        return (int) (per * 100);
    }
}
