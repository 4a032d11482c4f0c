package com.Telsalor.black;

import android.content.Context;
import android.widget.Toast;

public class Googleplay_1587644569_1ed91335d3 {

    public void runIntent(Context context) {
        String marketLinkSuffix = context.getApplicationContext().getResources().getString(R.string.Googleplay_1587644569_1ed91335d3_sublink);
        if (MarketUtils.isAmazon()) {
            String asin = MarketUtils.toAmazonId(marketLinkSuffix);
            // Amazon links need an ASIN extracted from the suffix. If none is found, a toast is
            // shown and nothing opens.
            if (asin.length() > 0) {
                String uri = "amzn://apps/" + asin;
                MarketUtils.openLink(context, uri, "http://www.amazon.com/gp/mas/dl/" + asin);
                Analytics.logEvent("Market", uri, null);
            } else {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (MarketUtils.isAlternateStore()) {
                String href = MarketUtils.getAlternateStoreLink(context, marketLinkSuffix);

                // A null or empty alternate link opens nothing and tracks nothing.
                if (href != null && !href.equals("")) {
                    MarketUtils.openLink(context, href, href);
                    Analytics.logEvent("Market", href, null);
                }
            } else {
                String prefix = "market://";
                String href = prefix + marketLinkSuffix;
                boolean useAppsListing = marketLinkSuffix.startsWith("details?") || marketLinkSuffix.startsWith("developer?");
                String webRef = marketLinkSuffix.startsWith("dev?") ? "https://play.google.com/store/apps/" : useAppsListing ? "http://play.google.com/store/apps/" : "http://play.google.com/store/";
                MarketUtils.openLink(context, href, webRef + marketLinkSuffix);
                Analytics.logEvent("Market", href, null);
            }
        }
    }
}
