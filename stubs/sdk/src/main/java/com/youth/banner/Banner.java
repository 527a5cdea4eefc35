// Stand-in for Banner 1.4's Banner: a looping ViewPager of images shown through an image loader, with auto play and click callbacks.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * With n images the pager holds n + 2 pages: a copy of the last image, the n images, a copy of the
 * first; it starts on page 1 and jumps between the copies and the real pages so swiping loops.
 * Listeners are given the image's own position, 0 to n - 1.
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * The delay is fixed at 2000 ms, Banner 1.4's default, and nothing here can change it, unlike
     * the library, whose setDelayTime sets it.
     */
    private static final int DELAY_TIME = 2000;

    private final LoopViewPager mViewPager;
    private final List<Object> mImageUrls = new ArrayList<>();
    private final List<View> mImageViews = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mCount;
    private int mCurrentItem;
    private boolean mIsAutoPlay = true;
    private ImageLoaderInterface mImageLoader;
    private OnBannerListener mListener;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mCount > 1 && mIsAutoPlay) {
                mCurrentItem = mCurrentItem % (mCount + 1) + 1;
                // After the silent jump back to page 1, this task waits a full delay again, so the
                // first image stays up for about two delays on each loop; Banner 1.4 instead
                // reposts the task at once in this case and moves straight on.
                if (mCurrentItem == 1) {
                    mViewPager.setCurrentItem(mCurrentItem, false);
                } else {
                    mViewPager.setCurrentItem(mCurrentItem);
                }
                mHandler.postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The pager scrolls at ViewPager's own speed, while Banner 1.4 installs its own scroller
        // to set how long a page change takes.
        mViewPager = new LoopViewPager(context);
        // The pager keeps the id the library gives it, which callers look it up by.
        int id = getResources().getIdentifier("bannerViewPager", "id", context.getPackageName());
        mViewPager.setId(id != 0 ? id : View.generateViewId());
        mViewPager.addOnPageChangeListener(this);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        mIsAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        mImageUrls.clear();
        if (imageUrls != null) {
            mImageUrls.addAll(imageUrls);
        }
        mCount = mImageUrls.size();
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
        return this;
    }

    /** Shows a new list of images and starts again. */
    public Banner update(List<?> imageUrls) {
        setImages(imageUrls);
        return start();
    }

    /** Builds the pages from the images and shows the first. */
    public Banner start() {
        // Only the pages are built and no indicator or title is drawn, unlike Banner 1.4, whose
        // start also lays out its indicator, a row of circles by default.
        stopAutoPlay();
        createPages();
        mViewPager.setAdapter(new BannerPagerAdapter());
        mViewPager.setScrollable(mCount > 1);
        if (mCount > 0) {
            mCurrentItem = 1;
            mViewPager.setCurrentItem(1, false);
        }
        if (mIsAutoPlay) {
            startAutoPlay();
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    private void createPages() {
        mImageViews.clear();
        if (mCount == 0) {
            return;
        }
        for (int i = 0; i <= mCount + 1; i++) {
            View view = mImageLoader != null ? mImageLoader.createImageView(getContext()) : null;
            if (view == null) {
                view = new ImageView(getContext());
            }
            if (view instanceof ImageView) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            Object url = mImageUrls.get(toRealPosition(i));
            mImageViews.add(view);
            if (mImageLoader != null) {
                mImageLoader.displayImage(getContext(), url, view);
            }
        }
    }

    private int toRealPosition(int position) {
        if (mCount == 0) {
            return 0;
        }
        int real = (position - 1) % mCount;
        return real < 0 ? real + mCount : real;
    }

    public void startAutoPlay() {
        mHandler.removeCallbacks(mAutoPlayTask);
        mHandler.postDelayed(mAutoPlayTask, DELAY_TIME);
    }

    public void stopAutoPlay() {
        mHandler.removeCallbacks(mAutoPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mIsAutoPlay) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                    || action == MotionEvent.ACTION_OUTSIDE) {
                startAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentItem = position;
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(toRealPosition(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
        mCurrentItem = mViewPager.getCurrentItem();
        if (mCount > 1 && state != ViewPager.SCROLL_STATE_SETTLING) {
            if (mCurrentItem == 0) {
                mViewPager.setCurrentItem(mCount, false);
            } else if (mCurrentItem == mCount + 1) {
                mViewPager.setCurrentItem(1, false);
            }
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = mImageViews.get(position);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            view.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.OnBannerClick(toRealPosition(position));
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** A ViewPager that can refuse swipes, for a banner with a single image. */
    private static class LoopViewPager extends ViewPager {

        private boolean mScrollable = true;

        LoopViewPager(Context context) {
            super(context);
        }

        void setScrollable(boolean scrollable) {
            mScrollable = scrollable;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return mScrollable && super.onTouchEvent(ev);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return mScrollable && super.onInterceptTouchEvent(ev);
        }
    }
}
