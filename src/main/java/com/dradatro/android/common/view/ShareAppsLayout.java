package com.dradatro.android.common.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.android.common.R;
import com.dradatro.android.common.sharing.ShareApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Row of the apps that take an ACTION_SEND of a MIME type, most used first (as the progress-pic
 * share dialog lists them). Each item's tag holds its ShareApp.
 */
public class ShareAppsLayout extends LinearLayout {

    public ShareAppsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadShareApps(String mimeType, OnClickListener listener) {
        removeAllViews();
        Context context = getContext();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.setType(mimeType);
        List<ShareApp> shareApps = new ArrayList<>();
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            String packageName = info.activityInfo.packageName;
            // how often the user already shared with this app (SharingUtil.createShareIntent counts it)
            int usageCount = PreferenceManager.getDefaultSharedPreferences(context).getInt("ShareAppUsage." + packageName, 0);
            shareApps.add(new ShareApp(usageCount, info.loadIcon(packageManager), packageName, info.loadLabel(packageManager).toString()));
        }
        Collections.sort(shareApps);
        for (ShareApp shareApp : shareApps) {
            ViewGroup itemView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.list_item_share_app, this, false);
            ((TextView) itemView.findViewById(R.id.list_item_share_app_label)).setText(shareApp.label);
            ((ImageView) itemView.findViewById(R.id.list_item_share_app_icon)).setImageDrawable(shareApp.icon);
            itemView.setTag(shareApp);
            itemView.setOnClickListener(listener);
            addView(itemView);
        }
    }
}
