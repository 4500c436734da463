/*
 * Builds app cells for the base grid adapter, each showing an icon, a title and an optional
 * download count, and reusing recycled views through a view holder stored under a keyed tag.
 */
package com.fenrovio.wifikey.wifilocating.appwall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovio.wifikey.wifilocating.appwall.support.AppInfo;
import com.elbebex.connect.R;

import java.util.ArrayList;

public class AppWallGridHorizontalAdapter extends AppWallGridBaseAdapter {

	public AppWallGridHorizontalAdapter(Context context, GridView gridView,
			ArrayList<AppInfo> applist, int numColumns,
			AppWallTabItemFragment.BannerItem[] itemList,
			String readableId) {
		super(context, gridView, applist, numColumns, itemList, readableId);
	}

	@Override
	public View getGridItemView(int position, View convertView, ViewGroup parent) {

		// A recycled view without a holder tag, such as a banner placeholder, is not reused; a new
		// cell is inflated instead.
		if (convertView == null || convertView.getTag(R.id.app_item_view_holder) == null) {
			ViewHolder holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.act_apps_appitem_h, parent, false);
			holder.appIcon = (ImageView) convertView.findViewById(R.id.appicon);
			holder.appName = (TextView) convertView.findViewById(R.id.appname);
			holder.appDlTimes = (TextView) convertView.findViewById(R.id.appDlTimes);
			holder.downBtn = (TextView) convertView.findViewById(R.id.downbtn);
			convertView.setTag(R.id.app_item_view_holder, holder);
		} else {
			// A reused cell is made visible again in case it had been hidden.
			convertView.setVisibility(View.VISIBLE);
		}

		AppInfo appInfo = getItem(position);
		if (appInfo != null) {
			// The plain tag carries the app's id, while the holder stays under the keyed tag, so
			// both can be stored on the same view.
			convertView.setTag(appInfo.getHid());
			ViewHolder holder = (ViewHolder) convertView
					.getTag(R.id.app_item_view_holder);
			fillNecessaryViews(holder, appInfo);
			fillOptionalViews(holder, appInfo);
		}

		return convertView;
	}

	private void fillNecessaryViews(ViewHolder viewHolder, AppInfo appInfo) {
		viewHolder.appName.setText(appInfo.getTitle());

		viewHolder.appIcon.setImageResource(R.drawable.app_item_icon_loading);
		// Null options make the loader use the defaults set when the base adapter configured it.
		mImageLoader.displayImage(
				appInfo.getIcon(), viewHolder.appIcon, null, null);
	}

	private void fillOptionalViews(ViewHolder viewHolder, AppInfo appInfo) {
		// An empty download-count string hides the field instead of showing a blank label.
		if (appInfo.getDlTimes().equals("")) {
			viewHolder.appDlTimes.setVisibility(View.GONE);
		} else {
			viewHolder.appDlTimes.setVisibility(View.VISIBLE);
			viewHolder.appDlTimes.setText(appInfo.getDlTimes());
		}
	}

	/**
	 * Caches a cell's child views so they are looked up once per inflation.
	 */
	private static class ViewHolder {
		ImageView appIcon;
		TextView appName;
		TextView appDlTimes;
		TextView downBtn;
	}

}
