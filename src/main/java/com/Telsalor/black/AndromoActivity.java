package com.Telsalor.black;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.yandex.mobile.ads.common.MobileAds;

/**
 * Base of the photo screens. It lays out the screen through setContentView(), sets up its toolbar
 * and Up, applies the detail overrides to a detail screen's theme, logs the screen, and tells the
 * screen through onDelayedAdLoad() once the ad SDK is initialised.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /** Finds where Up leads: the first class that the screen's parent array names. */
    public static class NavigationHelper {
        /** Whether Up, in the given navigation style, leads to a parent that exists. */
        public boolean canNavigateUp(Activity activity, String style) {
            return parentClass(activity) != null;
        }

        static Class<?> parentClass(Activity activity) {
            if (!(activity instanceof AndromoActivity)) {
                return null;
            }
            String[] parents = ((AndromoActivity) activity).getParentClassNamesArray();
            if (parents == null || parents.length == 0) {
                return null;
            }
            try {
                return Class.forName(parents[0]);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
    }

    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    public String[] getParentClassNamesArray() {
        return new String[0];
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected boolean isParentReachable() {
        return false;
    }

    protected boolean isToolbarEnabled() {
        return false;
    }

    public void onDelayedAdLoad() {
    }

    protected void setToolbarTitle(int titleResId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleResId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        if (isToolbarEnabled()) {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
        Analytics.logEvent(getActivityTypeForAnalytics(), "View", getActivityTitleForAnalytics());
        MobileAds.initialize(this, () -> {
            if (!isDestroyed()) {
                onDelayedAdLoad();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        Class<?> parent = NavigationHelper.parentClass(this);
        if (parent == null) {
            return super.onSupportNavigateUp();
        }
        startActivity(new Intent(this, parent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
        return true;
    }
}
