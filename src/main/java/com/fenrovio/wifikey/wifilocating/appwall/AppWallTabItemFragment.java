/*
 * Loads a paged list of apps from a store service and shows them in a two-column grid, with an
 * optional banner row above them. loadAppList sends a request through AppWallHttpManager. Its
 * callback parses the JSON, adds the apps that are not installed to mAppList, moves mBeginIndex
 * forward, and posts the view changes to mHandler. The first page builds the adapter in
 * refreshViews. Later pages come from the scroll listener through requestNextPage and only notify
 * the adapter. mLoading and mHasLoader stop repeated requests, and the lifecycle callbacks turn
 * the adapter's loop on or off.
 */
package com.fenrovio.wifikey.wifilocating.appwall;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bluefay.app.ActionMenu;
import bluefay.app.Fragment;
import bluefay.app.TabSelectionListener;

import com.fenrovio.wifikey.wifilocating.appwall.support.AppInfo;
import com.fenrovio.wifikey.wifilocating.appwall.support.LoadingView;
import com.elbebex.analytics.Analytics;
import com.elbebex.connect.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppWallTabItemFragment extends Fragment implements TabSelectionListener {
	private final static String TAG = "AppWallTabItemFragment";
	
    public final static String PARAM_KEY_STORE_ID = "storeId";
	public final static String PARAM_KEY_READABLE_ID = "readableId";
	public final static String PARAM_KEY_IS_LAUNCHER = "is_launcher";

	private static final String JSON_KEY_RET_CD = "retCd";
	private static final String JSON_KEY_PAGE_MODEL = "pageModel";
	private static final String JSON_KEY_ORIEN = "orien";
	private static final String JSON_VAL_PORTRAIT = "portrait";
	private static final String JSON_KEY_APP_LIST = "appList";
	private static final String JSON_KEY_HID = "hid";
	private static final String JSON_KEY_VERSION = "version";
	private static final String JSON_KEY_READABLE_FILE_SIZE = "readableFileSize";
	private static final String JSON_KEY_DLTIMES = "dlTimes";
	private static final String JSON_KEY_TITLE = "title";
	private static final String JSON_KEY_SLOGAN = "slogan";
	private static final String JSON_KEY_AUTHOR = "author";
	private static final String JSON_KEY_DESCR = "descr";
	private static final String JSON_KEY_LOC_URL = "locUrl";
	private static final String JSON_KEY_ICON = "icon";
	private static final String JSON_KEY_PACKAGE_NAME = "packageName";
	private static final String JSON_KEY_MD5 = "md5";
	private static final String JSON_KEY_LANG = "lang";
	private static final String JSON_KEY_IMAGES = "images";
	private static final String JSON_KEY_SCORE = "score";
	private static final String JSON_KEY_SHOW_TYPE = "showType";
	private static final String JSON_KEY_BTN_TEXT = "btnText";
	private static final String JSON_KEY_BANNER_ITEM_INFO_LIST = "bannerItemInfoList";
	private static final String JSON_KEY_IMG_URL = "imgUrl";
	private static final String JSON_KEY_APP_HID = "appHid";
	private static final String JSON_KEY_TYPE = "type";
	private static final String JSON_KEY_TARGET_URL = "targetUrl";
	
	/**
	 * Only this retCd value counts as success; any other value sends the response to onError.
	 */
	private static final String JSON_VAL_NORMAL_RET = "0";
	
	
	/**
	 * Sent as the page size with each request; the next offset grows by the number of items
	 * actually returned, not by this constant.
	 */
	private static final int APP_PAGE_SIZE = 20;

	Context mContext;
	Handler mHandler;
	/**
	 * Set true when any load starts and reset only when a first-page load fails, so
	 * onActivityCreated and onResume retry only after such a failure.
	 */
	boolean mHasLoader;
	/**
	 * Set by parseDataForBannerItem when the first page has banners; the click listener then
	 * shifts every grid position back by one row.
	 */
	boolean mHasBanner = false;

	private View mNoNetworkView;
	private GridView mGridView;
	private LoadingView mLoadingView;
	private LinearLayout mBottomLoadingView;

	private BannerItem[] mBannerList;
	ArrayList<AppInfo> mAppList;
	AppWallGridBaseAdapter mGridViewAdapter;

	/**
	 * True unless pageModel.orien is exactly "portrait"; it is read only from the first page.
	 */
	boolean mIsLand;
	private boolean mVisible = false;
	int mNumColumns;
	private final static int APP_COLUMN = 2;

	private AppWallHttpManager mAppWallHttpManager;
	private String mStoreId;
	private String mReadableId;
	boolean mIsLauncher;
	/**
	 * Offset of the next page: reset to 0 for a first load and increased by the raw length of each
	 * returned appList.
	 */
	int mBeginIndex;
	/**
	 * True from the start of a request until its callback finishes; requestNextPage starts no
	 * request while it is set.
	 */
	boolean mLoading = false;

	/**
	 * Collects the hids of banners and apps parsed from one response; the posted view update
	 * clears it.
	 */
	ArrayList<String> mTempIds = new ArrayList<String>();

	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> adapterView,
				View itemView, int index, long id) {
			// The banner takes the first mNumColumns cells. With 2 columns, tapped position 3 maps
			// to mAppList index 1, and positions 0 and 1 become negative and are ignored here.
			if (mHasBanner) {
				index -= mNumColumns;
			}
			if (index >= 0) {
				AppInfo app = mAppList.get(index);
				Analytics.getInstance().onEvent("apk_view", app.getPackageName());
				// The package is registered with AppInstallReporter before its details page opens.
				AppInstallReporter
						.getInstance().monitorPackage(app.getPackageName());
				AppDetailsActivity.openUrl(mContext, app.getLocUrl());
			}
		}
	};

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.act_apps_store, container, false);

		mLoadingView = (LoadingView) rootView.findViewById(R.id.loadingView);
		mGridView = (GridView) rootView.findViewById(R.id.itemGridView);
		mBottomLoadingView = (LinearLayout) rootView.findViewById(R.id.bottomLoading);
		mBottomLoadingView.setVisibility(View.GONE);
		mNoNetworkView = rootView.findViewById(R.id.noNetworkLayout);
		// Tapping the no-network view retries the first page from offset 0.
		mNoNetworkView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadAppList(true);
			}
		});
		mNoNetworkView.setVisibility(View.GONE);

		return rootView;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mContext = getActivity();
		mHandler = new Handler();
		mAppWallHttpManager = new AppWallHttpManager(mContext.getApplicationContext());

		// The store and readable ids are fixed here before the first request uses them.
		mStoreId = "global";
		mReadableId = "apps";
		mIsLauncher = true;

		if (!mHasLoader) {
			loadAppList(true) ;
		}
	}

	public void onResume() {
		super.onResume();
		mVisible = true;
		// mGridViewAdapter is null until the first page succeeds, hence the null checks here and
		// in onPause.
		if (mGridViewAdapter != null) {
			mGridViewAdapter.setStopLoop(false);
		}
		if (!mHasLoader) {
			loadAppList(true) ;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		mVisible = false;
		if (mGridViewAdapter != null) {
			mGridViewAdapter.setStopLoop(true);
		}
	}
	
	@Override
	public void onSelected(Context context) {
		// Runs when this tab becomes the selected tab: sets the white title, adds the top action
		// bar and logs an entry event.
		setTitle(R.string.discover_title);
		setTitleColor(Color.WHITE);
		createPanel(WINDOWS_PANEL_ACTION_TOP_BAR, new ActionMenu(context));
		
		Analytics.getInstance().onEvent("disin", "");
	};
	
	@Override
	public void onUnSelected(Context context) {
		Analytics.getInstance().onEvent("disout", "");
	};

	private void showBottomLoading() {
		mBottomLoadingView.setVisibility(View.VISIBLE);
		mBottomLoadingView.findViewById(R.id.bottomLoadingProgressBar)
				.setVisibility(View.VISIBLE);
		((TextView) mBottomLoadingView.findViewById(R.id.bottomLoadingText))
				.setText(R.string.app_load_more);

	}

	final void hideBottomLoading() {
		mBottomLoadingView.setVisibility(View.GONE);
	}

	final void showNotAnyMoreHint() {
		mBottomLoadingView.setVisibility(View.VISIBLE);
		mBottomLoadingView.findViewById(R.id.bottomLoadingProgressBar)
				.setVisibility(View.GONE);
		((TextView) mBottomLoadingView.findViewById(R.id.bottomLoadingText))
				.setText(R.string.app_not_more);

		// The "no more" text hides itself after 2000 ms.
		mBottomLoadingView.postDelayed(new Runnable() {
			@Override
			public void run() {
				hideBottomLoading();
			}
		}, 2000);
	}

	/**
	 * Shared with showNoAppListHint; the two differ only in the text shown in the bottom bar.
	 */
	final void showNoNetworkView() {
		mLoadingView.setVisibility(View.GONE);
		mNoNetworkView.setVisibility(View.VISIBLE);
		mBottomLoadingView.setVisibility(View.VISIBLE);
		mBottomLoadingView.findViewById(R.id.bottomLoadingProgressBar)
				.setVisibility(View.GONE);
		((TextView) mBottomLoadingView.findViewById(R.id.bottomLoadingText))
				.setText(R.string.app_wall_no_internet);
	}

	final void showNoAppListHint() {
		mLoadingView.setVisibility(View.GONE);
		mNoNetworkView.setVisibility(View.VISIBLE);
		mBottomLoadingView.setVisibility(View.VISIBLE);
		mBottomLoadingView.findViewById(R.id.bottomLoadingProgressBar)
				.setVisibility(View.GONE);
		((TextView) mBottomLoadingView.findViewById(R.id.bottomLoadingText))
				.setText(R.string.app_wall_no_app_list);
	}

	final void showNoInternetHint() {
		// The toast appears only between onResume and onPause.
		if (mVisible) {
			Toast.makeText(mContext, R.string.app_toast_check_wifi, Toast.LENGTH_SHORT).show();
		}
	}

	final void loadingDone(boolean isFirstTime) {
		if (isFirstTime) {
			mLoadingView.setVisibility(View.GONE);
		} else {
			hideBottomLoading();
		}

	}

	/**
	 * A first load shows the full-screen loading view and restarts at offset 0; a later load shows
	 * the bottom spinner and keeps the current offset.
	 */
	final void loadAppList(final boolean isFirstTime){
		
		if (isFirstTime) {
			mLoadingView.setVisibility(View.VISIBLE);
			mBottomLoadingView.setVisibility(View.GONE);
			mBeginIndex = 0;
		} else {
			showBottomLoading();
		}
		mHasLoader = true;
		mLoading = true;
		mNoNetworkView.setVisibility(View.GONE);
		mAppWallHttpManager.requestAppList(mStoreId, mReadableId, mBeginIndex,
				APP_PAGE_SIZE, new AppWallHttpManager.HttpCallback() {
					@Override
					public void onSuccessed(String responseText) {
						// A malformed response goes to onError, which shows the same error UI as a
						// failed request.
						try {
							parseJson(responseText);
						} catch (JSONException ex) {
							onError();
						}
						// Cleared only after parsing, while the view updates are still queued on
						// mHandler.
						mLoading = false;
					}

					@Override
					public void onError() {
						// Clearing mHasLoader on a first-page failure lets onResume or a tap on
						// the no-network view try again.
						if (isFirstTime) {
							mHasLoader = false;
						}
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (isFirstTime) {
									showNoNetworkView();
								} else {
									showNoInternetHint();
								}
								loadingDone(isFirstTime);
							}
						});
						mLoading = false;
					}

					@Override
					public void onFromCache(String responseText) {
						// A null cached body is handled like an error. Cached text shows the
						// check-wifi toast and is then parsed as a normal success.
						if (responseText == null) {
							if (isFirstTime) {
								mHasLoader = false;
							}
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									loadingDone(isFirstTime);
									if (isFirstTime) {
										showNoNetworkView();
									} else {
										showNoInternetHint();
									}
								}
							});
							mLoading = false;
						} else {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									showNoInternetHint();
									loadingDone(isFirstTime);
								}
							});
							onSuccessed(responseText);
							mLoading = false;
						}
					}

					private void parseJson(String responseBody)
							throws JSONException {
						// A null body changes nothing; the caller still clears mLoading.
						if (responseBody != null) {
							JSONObject jsonObj = new JSONObject(responseBody);
							String retCd = jsonObj.getString(JSON_KEY_RET_CD);
							if (JSON_VAL_NORMAL_RET.equals(retCd)) {
								JSONObject rootObj = jsonObj
										.getJSONObject(JSON_KEY_PAGE_MODEL);
								// Orientation and banners are read only from the first page; later
								// pages carry only apps.
								if (isFirstTime) {
									mIsLand = !JSON_VAL_PORTRAIT.equals(rootObj
											.getString(JSON_KEY_ORIEN));
									parseDataForBannerItem(rootObj);
								}
								JSONArray jsonArray = rootObj
										.getJSONArray(JSON_KEY_APP_LIST);
								// An empty appList on the first page shows the no-app-list hint;
								// on a later page it shows the "no more" text.
								if (jsonArray.length() == 0) {
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											loadingDone(isFirstTime);
											if (isFirstTime) {
												showNoAppListHint();
											} else {
												showNotAnyMoreHint();
											}
										}
									});
								} else {
									// The offset grows before installed apps are filtered out. If
									// 20 items come back and 3 are installed, 17 are added but
									// mBeginIndex grows by 20, so the next page starts after all
									// 20.
									mBeginIndex += jsonArray.length();
									parseDataForAppList(jsonArray);
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											loadingDone(isFirstTime);
											if (isFirstTime) {
												// The first page creates the adapter; later pages
												// only tell the existing adapter that mAppList grew.
												refreshViews();
											} else {
												mGridViewAdapter
														.notifyDataSetChanged();
											}
											mTempIds.clear();
										}
									});
								}
							} else {
								onError();
							}
						}
					}
				});

	}

	/**
	 * A missing bannerItemInfoList throws JSONException, which fails the whole first page. Each
	 * banner's type defaults to 1, and its hid is queued in mTempIds.
	 */
	final void parseDataForBannerItem(JSONObject rootObj) throws JSONException {
		JSONArray jsonArray = rootObj
				.getJSONArray(JSON_KEY_BANNER_ITEM_INFO_LIST);
		int length = jsonArray.length();
		if (length > 0) {
			mHasBanner = true;

			mBannerList = new BannerItem[length];
			for (int i = 0; i < length; i++) {
				JSONObject jsonObj = (JSONObject) jsonArray.get(i);
				mBannerList[i] = new BannerItem();
				mBannerList[i].imgUrl = jsonObj.optString(JSON_KEY_IMG_URL);
				mBannerList[i].appHid = jsonObj.optString(JSON_KEY_APP_HID);
				mBannerList[i].type = jsonObj.optInt(JSON_KEY_TYPE, 1);
				mBannerList[i].targetUrl = jsonObj.optString(JSON_KEY_TARGET_URL);
				mBannerList[i].packageName = jsonObj.optString(JSON_KEY_PACKAGE_NAME);
				mTempIds.add(mBannerList[i].appHid);
			}
		}
	}

	final void parseDataForAppList(JSONArray jsonArray) throws JSONException {
		// Items are appended to the list shared with the adapter. A missing packageName throws and
		// ends the loop, but items already added stay.
		if (mAppList == null) {
			mAppList = new ArrayList<AppInfo>();
		}
		AppInfo app = null;
		JSONObject jsonObj = null;
		int length = jsonArray.length();
		for (int i = 0; i < length; i++) {
			jsonObj = jsonArray.getJSONObject(i);
			String pkgName = jsonObj.getString(JSON_KEY_PACKAGE_NAME);
			boolean hasInstalled = isPackageInstalled(pkgName);
			if (!hasInstalled) {
				app = new AppInfo();
				app.setHid(jsonObj.optString(JSON_KEY_HID));
				app.setTitle(jsonObj.optString(JSON_KEY_TITLE));
				app.setVersion(jsonObj.optString(JSON_KEY_VERSION));
				app.setSlogan(jsonObj.optString(JSON_KEY_SLOGAN));
				app.setIcon(jsonObj.optString(JSON_KEY_ICON));
				app.setAuthor(jsonObj.optString(JSON_KEY_AUTHOR));
				app.setLocUrl(jsonObj.optString(JSON_KEY_LOC_URL));
				app.setReadableFileSize(jsonObj
						.optString(JSON_KEY_READABLE_FILE_SIZE));
				app.setPackageName(pkgName);
				app.setMD5(jsonObj.optString(JSON_KEY_MD5));
				app.setLang(jsonObj.optString(JSON_KEY_LANG));
				app.setDescr(jsonObj.optString(JSON_KEY_DESCR));
				// The images string is split on ';'; a missing value gives a one-element array
				// holding an empty string.
				app.setImages(jsonObj.optString(JSON_KEY_IMAGES).split(";"));
				app.setDlTimes(jsonObj.optString(JSON_KEY_DLTIMES));
				// The score is -1 when missing or not numeric; showType defaults to "1".
				app.setScore(jsonObj.optDouble(JSON_KEY_SCORE, -1));

				app.setShowType(jsonObj.optString(JSON_KEY_SHOW_TYPE, "1"));
				app.setBtnText(jsonObj.optString(JSON_KEY_BTN_TEXT));
				mAppList.add(app);
				mTempIds.add(app.getHid());
			}

		}
	}

	public void onDestroyView() {
		super.onDestroyView();
		// Cancels pending HTTP tasks so no callback arrives for a destroyed view.
		mAppWallHttpManager.cleanTasks();
		if (mGridViewAdapter != null) {
			mGridViewAdapter.setStopLoop(false);
		}
	}

	final void refreshViews() {
		// The column count is always APP_COLUMN, so the banner offset in the click listener is two
		// cells.
		mNumColumns = APP_COLUMN;

		mGridView.setNumColumns(mNumColumns);
		mGridViewAdapter = new AppWallGridHorizontalAdapter(mContext, mGridView, mAppList,
				mNumColumns, mBannerList, mReadableId);
		mGridView.setAdapter(mGridViewAdapter);
		mGridView.setOnItemClickListener(mItemClickListener);
		// Requests the next page once scrolling stops within two rows of the end.
		mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			int lastVisiblePos = 0;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The position is recorded when a drag starts. On idle, a load starts only if the
				// list did not move back up and the last visible item is within two rows of the
				// end. With 2 columns and 40 items, position 35 or later triggers it.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (view.getLastVisiblePosition() >= lastVisiblePos) {
						if (view.getLastVisiblePosition() >= view.getCount()
								- 1 - (mNumColumns * 2)) {
							requestNextPage();
						}
					}
				} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					lastVisiblePos = view.getLastVisiblePosition();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
	}

	/**
	 * Synchronized, and together with mLoading it keeps two page requests from overlapping.
	 */
	final synchronized void requestNextPage() {
		if (!mLoading) {
			loadAppList(false);
		}
	}

	/**
	 * One entry of bannerItemInfoList; empty strings stand in for missing fields.
	 */
	public static class BannerItem {
		public String imgUrl;
		public String appHid;
		public int type;
		public String targetUrl;
		public String packageName;
	}

	/**
	 * 是否已经安装
	 */
	private boolean isPackageInstalled(String packageName) {
		// A NameNotFoundException from getPackageInfo is read as "not installed"; any result means
		// installed.
		PackageManager pm = mContext.getPackageManager();
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException ex) {
			return false;
		}

	}

}
