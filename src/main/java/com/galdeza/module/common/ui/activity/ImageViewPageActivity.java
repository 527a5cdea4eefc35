/*
 * Full-screen image viewer. A caller builds the launch intent with newIntent, passing a list of
 * image paths or URLs and a start index. processingLogic reads both back and feeds the list to a
 * ViewPager, whose inline adapter inflates one zoomable PhotoView page per entry. Long-pressing a
 * page offers a single save action: it loads the image again as a bitmap through Glide and hands
 * it to saveImage, which compresses it to JPEG and writes it to external storage. The lifecycle
 * overrides surround the base calls with tracing-agent hooks.
 */
package com.galdeza.module.common.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galdeza.libs.base.util.AlertUtil;
import com.galdeza.libs.base.util.StringUtils;
import com.galdeza.module.base.ui.activity.BaseActivity;
import com.galdeza.module.base.utils.ToastManager;
import com.galdeza.module.common.R;
import com.galdeza.module.common.utils.ImageLeader;
import com.galdeza.module.common.utils.SystemBarUtils;
import com.github.chrisbanes.photoview.PhotoView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 图片预览
 */
public class ImageViewPageActivity extends BaseActivity {
    /**
     * Choices for the long-press dialog. The click handler acts only on index 0, which is the only
     * entry.
     */
    private final String[] items = new String[]{"保存图片"};
    //图片列表
    private ArrayList<String> mList;
    //图片滑动
    private ViewPager viewPager;
    /**
     * Intent extra keys shared by newIntent, which writes them, and processingLogic, which reads
     * them. Both sides must use the same constants.
     */
    public static final String CURRENT_INDEX = "currentIndex";
    public static final String LIST = "list";
    public NBSTraceUnit _nbs_trace;

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.common_activity_image_view_page);
        // The title bar is padded by the status bar height so it is not drawn under the
        // translucent status bar. This must run after setContentView because it looks up rl_title.
        SystemBarUtils.setStatusBarTranslucent(this);
        SystemBarUtils.setPaddingTopStatusBarHeight(this, findViewById(R.id.rl_title));
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void processingLogic() {

        // Both extras are put there by newIntent. currentIndex falls back to 0 when the extra is
        // absent.
        mList = getIntent().getStringArrayListExtra(LIST);
        int currentIndex = getIntent().getIntExtra(CURRENT_INDEX, 0);
        //预加载
        viewPager.setOffscreenPageLimit(mList.size());
        //分页适配器
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a freshly inflated layout. It is added to the container and also
                // returned as the page key, which isViewFromObject compares against.
                View view = View.inflate(getApplicationContext(), R.layout.common_view_image_viewpage, null);
                PhotoView imageView = (PhotoView) view.findViewById(R.id.imageView);
                container.addView(view);
                final String path = mList.get(position);

                // Any path containing "http" is loaded as a remote URL. Everything else is treated
                // as a local file path.
                if (path != null && path.contains("http")) {
                    ImageLeader.setImageHor(path, imageView);
                } else {
                    ImageLeader.setImageRaw(new File(path), imageView);
                }
                //长按事件 - 图片保存到本地
                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        NBSActionInstrumentation.onLongClickEventEnter(view, this);

                        // The dialog is built on the activity rather than the application context
                        // used for inflation, since an AlertDialog needs an activity window.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ImageViewPageActivity.this);
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    if (!StringUtils.isEmpty(path)) {
                                        // The image is fetched again as a Bitmap instead of being
                                        // read from the PhotoView, so both remote and local paths
                                        // are decoded by Glide. Saving runs in onResourceReady,
                                        // only once loading completes.
                                        Glide.with(ImageViewPageActivity.this)
                                                .asBitmap()
                                                .load(path)
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                        // The file name is aegins_ plus the current time in
                                                        // milliseconds, so successive saves get distinct
                                                        // names.
                                                        saveImage(resource, "aegins_" + System.currentTimeMillis() + ".jpg");
                                                    }
                                                });
                                    } else {
                                        AlertUtil.showDeftToast(ImageViewPageActivity.this, "图片地址信息错误");
                                    }
                                }
                            }
                        });
                        builder.show();

                        NBSActionInstrumentation.onLongClickEventExit();
                        // Returning true consumes the long press, so no click is delivered after
                        // it.
                        return true;
                    }
                });

                return view;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The key returned by instantiateItem is the page view itself, so identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page view once the pager drops it from its retained range.
                container.removeView((View) object);
            }
        });
        //定位当前滑动到第几页
        if (currentIndex < mList.size()) {
            // The pager jumps only when the index lies inside the list; otherwise it stays on page
            // 0.
            viewPager.setCurrentItem(currentIndex);
        }
    }

    /**
     * 保存方法
     */
    private File saveImage(Bitmap bm, String fileName) {

        // Encodes bm to JPEG in memory, then writes the bytes to aegis/file/fileName under a base
        // directory. The base is the app-specific external files directory on Android Q and later,
        // and the external storage root before that. The target File is returned whether or not
        // the write succeeded.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到bos中
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        int options = 100;
        // Steps quality down by 10 from 100 until the output is 500 KB or less, e.g. 100, 90, 80.
        // The loop stops at quality 0, so a bitmap still over 500 KB at that point is saved as is.
        while (bos.toByteArray().length / 1024 > 500 && options > 0) { // 循环判断如果压缩后图片是否大于500kb,大于继续压缩
            bos.reset();// 重置bos即让下一次的写入覆盖之前的内容
            options -= 10;// 图片质量每次减少10
            bm.compress(Bitmap.CompressFormat.JPEG, options, bos);// 将压缩后的图片保存到bos中
        }

        // The directory is created on demand; mkdirs also creates any missing parent directories.
        File sd = new File((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? getExternalFilesDir("") : Environment.getExternalStorageDirectory()) + "/aegis/file/");

        if (!sd.exists()) {
            sd.mkdirs();
        }
        // The same base path is recomputed here, so file lands inside sd.
        File file = new File((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? getExternalFilesDir("") : Environment.getExternalStorageDirectory()) + "/aegis/file/", fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            try {
                fos.write(bos.toByteArray());
                fos.flush();
                // The stream is closed before the success toast, so the bytes are written before
                // the user is told. On an IOException no toast appears; only the stack trace is
                // printed.
                fos.close();
                AlertUtil.showSuccessToast(ImageViewPageActivity.this, "保存成功");
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + file.getAbsolutePath())));

            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            // If the file cannot be opened, for example because the directory could not be
            // created, the exception message is shown to the user.
            e.printStackTrace();
            ToastManager.showShortToast(e.getMessage());
        }
        return file;
    }

    /**
     * Builds the launch intent. position is meant to index into list; processingLogic ignores it
     * when it is not below the list size.
     */
    public static Intent newIntent(Context context, ArrayList<String> list, int position) {
        Intent intent = new Intent(context, ImageViewPageActivity.class);
        intent.putStringArrayListExtra(LIST, list);
        intent.putExtra(CURRENT_INDEX, position);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties and drops the list read from the intent. The null check covers the case where
        // processingLogic never assigned it.
        if (mList != null) {
            mList.clear();
            mList = null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the base class's create work falls inside the
        // traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop is reported to the agent's state monitor before the base call, mirroring the
        // start report in onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
