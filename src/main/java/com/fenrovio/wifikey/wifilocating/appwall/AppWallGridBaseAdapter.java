/*
 * Shows an app grid whose first row can hold an auto-scrolling image banner, with subclasses
 * supplying each app cell through getGridItemView. When banner items exist, getCount adds one row
 * of mNumColumns slots: getView returns the banner for the first slot and hidden placeholders for
 * the rest, then shifts later positions back to app indexes. The banner pager gets wrap-around
 * copies of its end pages, a row of indicator dots, a page-change listener that jumps silently off
 * the copies, and a self-rescheduling runnable that advances pages. Touches pause that loop
 * through the shared mStopLoop and mBannerRestartLoopTime fields.
 */
package com.fenrovio.wifikey.wifilocating.appwall;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.fenrovio.wifikey.wifilocating.appwall.support.AppInfo;
import com.fenrovio.wifikey.wifilocating.appwall.support.ChildViewPager;
import com.elbebex.analytics.Analytics;
import com.elbebex.connect.R;
import com.elbebex.core.AppCore;

import java.io.File;
import java.util.ArrayList;

public abstract class AppWallGridBaseAdapter extends BaseAdapter {

	private static final String TAG = "AppWallGridBaseAdapter";

	protected Context mContext;
	protected GridView mGridView;

	protected String mReadableId = "";

	private ArrayList<AppInfo> mAppList;
	protected int mNumColumns;
	private FrameLayout mBanner;
	/**
	 * True only when the constructor got a non-empty banner array; it decides both the extra row
	 * in getCount and the position shift in getView.
	 */
	private boolean mHasBanner = false;
	/**
	 * Set while a finger is down on the banner, so the loop runnable waits instead of turning
	 * pages.
	 */
	boolean mStopLoop = false;
	private static final int APP_BANNER_LOOP_INTERVAL = 3000;

	protected LayoutInflater mInflater;
	protected ImageLoader mImageLoader;
	protected DisplayImageOptions options;

	private AppWallTabItemFragment.BannerItem[] mBannerList;

	/**
	 * Shared by all instances so the global image loader is configured once per process, by
	 * whichever adapter is built first.
	 */
	private static boolean sImageLoaderInited = false;

	/**
	 * Time the last touch ended, or 0 once the loop has used it to delay its next page turn.
	 */
	long mBannerRestartLoopTime;

	public AppWallGridBaseAdapter(Context context, GridView gridView,
			ArrayList<AppInfo> applist, int numColumns,
			AppWallTabItemFragment.BannerItem[] itemList,
			String readableId) {
		mContext = context;
		mGridView = gridView;
		mAppList = applist;
		mNumColumns = numColumns;
		mBannerList = itemList;
		if ((mBannerList != null) && (mBannerList.length > 0)) {
			this.mHasBanner = true;
		}

		mReadableId = readableId;
		if (mReadableId == null) {
			mReadableId = "none";
		}

		// The flag is set before the loader is set up.
		if (!sImageLoaderInited) {
			sImageLoaderInited = true;
			initImageLoader(AppCore.getAppContext());
		}

		this.mInflater = LayoutInflater.from(this.mContext);
		// ImageLoader
		this.mImageLoader = ImageLoader.getInstance();
		this.options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();
	}

	/**
	 * Sets a 4 MB LRU memory cache and a 20 MB disc cache in an app cache directory, with
	 * MD5-named files and first-in-first-out loading; these options become the default for
	 * displayImage calls that pass null options.
	 */
	private static void initImageLoader(Context context) {
		long s = System.currentTimeMillis();

		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, 
				"/WifiMasterKey/cache/images");
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.memoryCache(new LruMemoryCache(4 * 1024 * 1024))
				.discCache(new TotalSizeLimitedDiscCache(cacheDir, 20 * 1024 * 1024))
				.defaultDisplayImageOptions(options).build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// With 3 columns, positions 0, 1 and 2 become -3, -2 and -1: -3 is the banner, the other
		// two are hidden placeholders, and position 3 becomes app 0.
		if (mHasBanner) {
			position -= mNumColumns;
			if (position == -mNumColumns) {
				// The banner view is reused only when the grid hands back that same view with
				// its pages; otherwise a new banner is inflated and replaces mBanner.
				if (mBanner == null || mBanner != convertView || mBanner.getChildCount() == 0) {
					return initBannerView(parent);
				}
				return mBanner;
			}
		}

		View itemView;
		// A GONE view fills each leftover slot of the banner row, so apps start on the second row.
		if (position < 0) {
			itemView = generateView(mBannerList[0].imgUrl, parent);
			itemView.setVisibility(View.GONE);
		} else {
			itemView = getGridItemView(position, convertView, parent);
		}
		return itemView;
	}

	/**
	 * Inflates a banner as wide as the grid and 140dp high, and stores it in mBanner so image
	 * listeners can resize it.
	 */
	private View initBannerView(ViewGroup parent) {

		mBanner = (FrameLayout) mInflater
				.inflate(R.layout.act_apps_store_banner,
						parent, false);

		int width = parent.getMeasuredWidth();
		mBanner.getLayoutParams().width = width;
		int height = dip2px(mContext, 140);
		mBanner.getLayoutParams().height = height;

		final ChildViewPager pager = (ChildViewPager) mBanner
				.findViewById(R.id.guidePages);
		final ArrayList<View> pageViews = new ArrayList<View>();

		ImageView first = null;
		ImageView last = null;
		final int size = mBannerList.length;
		int i = 0;
		// Builds one page per banner item, plus a separate copy of the first and last pages for
		// wrap-around.
		for (; i < size; i++) {
			ImageView imageView = generateView(mBannerList[i].imgUrl, pager);
			imageView.setTag(mBannerList[i]);
			pageViews.add(imageView);
			if (i == 0) {// 第一张
				first = generateView(mBannerList[i].imgUrl, pager);
				first.setTag(mBannerList[i]);
			} else if (i == size - 1) {// 最后一张
				last = generateView(mBannerList[i].imgUrl, pager);
				last.setTag(mBannerList[i]);
			}
		}

		final ImageView[] pointViews;
		// With 3 items the pages become [last copy, 0, 1, 2, first copy], so size is 5 and the
		// real pages sit at 1 to 3; a single item gets no copies, dots or loop.
		if (mBannerList.length > 1) {
			LinearLayout pointLayout = (LinearLayout) mBanner
					.findViewById(R.id.viewPoints);
			pageViews.add(0, last);
			pageViews.add(first);
			// 点
			pointViews = new ImageView[pageViews.size() - 2];
			for (i = 0; i < pointViews.length; i++) {
				pointViews[i] = new ImageView(mContext);
				if (i == 0) {
					pointViews[i]
							.setBackgroundResource(R.drawable.page_indicator_focused);
				} else {
					pointViews[i]
							.setBackgroundResource(R.drawable.page_indicator);
				}
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(10, 0, 0, 0);
				pointViews[i].setLayoutParams(layoutParams);

				pointLayout.addView(pointViews[i]);
			}

		} else {
			pointViews = new ImageView[0];
		}

		pager.setAdapter(new BannerPagerAdapter(pageViews));

		// banner detial事件
		pager.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
			@Override
			public void onSingleTouch(int currentIndex) {
				// The tag set on each page identifies its banner item.
				AppWallTabItemFragment.BannerItem item = (AppWallTabItemFragment.BannerItem) pageViews.get(
						currentIndex).getTag();
				showBannerDetail(item);
			}
		});

		if (mBannerList.length > 1) {
			pager.setOnPageChangeListener(new BannerPageChangeListener(pager,
					pageViews.size(), pointViews));

			// Starts on index 1, the first real page rather than the leading copy.
			pager.postDelayed(new Runnable() {
				@Override
				public void run() {
					pager.setCurrentItem(1, true);
				}
			}, 100);

			pager.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						setStopLoop(true);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						setStopLoop(false);
						break;
					}
					// Returning false leaves the touch to the pager, so swiping still works.
					return false;
				}
			});

			// 循环播放
			final FrameLayout fBannerView = mBanner;
			// Each run re-posts itself, so the loop runs until the banner is no longer shown.
			pager.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mStopLoop) {
						pager.postDelayed(this, APP_BANNER_LOOP_INTERVAL);
					} else if (mBannerRestartLoopTime != 0) {
						long during = System.currentTimeMillis()
								- mBannerRestartLoopTime;
						long nextInterval = 0;
						if (during < APP_BANNER_LOOP_INTERVAL) {
							nextInterval = APP_BANNER_LOOP_INTERVAL - during;
						}
						pager.postDelayed(this, nextInterval);
						mBannerRestartLoopTime = 0;
					} else if (pager != null) {
						if (pager.isShown() && fBannerView.isShown()) {
							int index = pager.getCurrentItem() + 1;
							// Moving past the trailing copy of the first page jumps without
							// animation to real page 1.
							if (index == pageViews.size()) {
								pager.setCurrentItem(1, false);
							} else {
								pager.setCurrentItem(index, true);
							}
							pager.postDelayed(this, APP_BANNER_LOOP_INTERVAL);
						} else {
							// Once the banner or pager is off screen, the views are torn down and
							// the runnable is not posted again, which ends the loop.
							pager.removeAllViews();
							pager.destroyDrawingCache();
							fBannerView.removeAllViews();
							fBannerView.destroyDrawingCache();
						}
					}
				}
			}, APP_BANNER_LOOP_INTERVAL);
		}

		return mBanner;
	}

	/**
	 * Does nothing for an empty target URL or for types other than 1 and 2; type 1 logs the
	 * package name, type 2 logs the URL, and both open the target URL.
	 */
	final void showBannerDetail(AppWallTabItemFragment.BannerItem bannerItem) {
		if (!bannerItem.targetUrl.equals("")) {
			switch (bannerItem.type) {
			case 1:
				Analytics.getInstance().onEvent("banner_apk", bannerItem.packageName);
				AppDetailsActivity.openUrl(mContext, bannerItem.targetUrl);
				break;
			case 2:
				Analytics.getInstance().onEvent("banner_url", bannerItem.targetUrl);
				AppDetailsActivity.openUrl(mContext, bannerItem.targetUrl);
				break;
			}
		}
	}

	/**
	 * Serves the fixed page list, keeping pages attached because destroyItem removes nothing.
	 */
	private static class BannerPagerAdapter extends PagerAdapter {

		private ArrayList<View> mPageViews;

		public BannerPagerAdapter(ArrayList<View> pageViews) {
			mPageViews = pageViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
		}

		@Override
		public int getCount() {
			return mPageViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A page is added only while it has no parent, so a page that is still attached is
			// never added twice.
			View pageView = mPageViews.get(position);
			if (container != null && pageView != null
					&& pageView.getParent() == null) {
				container.addView(pageView);
			}
			return pageView;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/*
	 * 监听ViewPager位置变化
	 */
	private class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

		private ViewPager viewPager;
		private int pageSize;
		private ImageView[] pointViews;
		boolean isChange;
		int pIndex;

		public BannerPageChangeListener(ViewPager viewPager, int pageSize,
				ImageView[] pointViews) {
			this.viewPager = viewPager;
			this.pageSize = pageSize;
			this.pointViews = pointViews;
		}

		/**
		 * isChange is set only when the selected index was a copy, so other idle states return
		 * early.
		 */
		@Override
		public void onPageScrollStateChanged(int state) {
			// After a swipe settles on a wrap copy, the pager moves without animation to the
			// matching real page, so the loop looks seamless.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				if (isChange) {
					isChange = false;
				} else {
					return;
				}
				viewPager.setCurrentItem(pIndex, false);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int index) {
			// With 5 pages, index 0 maps to 3 (the real last page) and index 4 maps to 1 (the real
			// first page); the dot index is that value minus 1.
			pIndex = index;
			if (index == 0) {
				pIndex = pageSize - 2;
			} else if (index == pageSize - 1) {
				pIndex = 1;
			}
			if (pIndex != index) {
				isChange = true;
			}
			int pointIndex = pIndex - 1;
			for (int i = 0; i < pointViews.length; i++) {
				pointViews[pointIndex]
						.setBackgroundResource(R.drawable.page_indicator_focused);
				if (pointIndex != i) {
					pointViews[i]
							.setBackgroundResource(R.drawable.page_indicator);
				}
			}
		}
	}

	/**
	 * Clearing the stop flag records the release time, which the loop uses to delay its next turn.
	 */
	public void setStopLoop(boolean stop) {
		mStopLoop = stop;
		if (!mStopLoop) {
			mBannerRestartLoopTime = System.currentTimeMillis();
		}
	}

	private float mDensity;

	/**
	 * Caches the screen density on first use and rounds to the nearest pixel: 140dp at density 2.0
	 * gives 280.5, cast to 280.
	 */
	protected int dip2px(Context context, float dpValue) {
		if (mDensity == 0) {
			mDensity = context.getResources().getDisplayMetrics().density;
		}
		return (int) (dpValue * mDensity + 0.5f);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public AppInfo getItem(int position) {
		// Negative positions are the placeholder slots of the banner row and have no app.
		if (position < 0) {
			return null;
		}
		return mAppList.get(position);
	}

	@Override
	public int getCount() {
		int count = mAppList.size();
		if (mHasBanner) {
			count += mNumColumns;
		}
		return count;
	}

	public abstract View getGridItemView(int position, View convertView,
			ViewGroup parent);

	/**
	 * Sizes banner images to their aspect ratio after loading, posting the work to the main thread
	 * after 50 ms.
	 */
	private static class BannerImageLoadingListener implements ImageLoadingListener {

		float bannerHeight;
		View banner;
		boolean initBanner;
		private Handler handler;

		public BannerImageLoadingListener(View banner) {
			this.banner = banner;
			this.initBanner = true;
			handler = new Handler(Looper.getMainLooper());
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
		}

		@Override
		public void onLoadingComplete(String imageUri, final View view,
				final Bitmap loadedImage) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (view != null && loadedImage != null) {
						if (initBanner) {
							// keep the image's aspect ratio across the banner width
							bannerHeight = loadedImage.getHeight()
									/ (float) loadedImage.getWidth()
									* banner.getMeasuredWidth();
							banner.getLayoutParams().height = (int) bannerHeight;
							initBanner = false;
						}
						view.getLayoutParams().height = (int) bannerHeight;
						// Removes the placeholder background once the real bitmap is set.
						view.setBackgroundResource(0);
						((ImageView) view).setImageBitmap(loadedImage);
					}
				}
			}, 50);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}
	};

	/**
	 * Each banner page starts with a loading image and is then filled in by the image loader.
	 */
	private ImageView generateView(String imgUrl, ViewGroup parent) {
		ImageView imageView = (ImageView) mInflater.inflate(
				R.layout.act_apps_banner, parent, false);
		imageView.setImageResource(R.drawable.app_banner_loading);
		imageView.setBackgroundResource(R.drawable.app_banner_bg);

		mImageLoader.displayImage(imgUrl, imageView,
						options, new BannerImageLoadingListener(mBanner));

		return imageView;
	}

}
