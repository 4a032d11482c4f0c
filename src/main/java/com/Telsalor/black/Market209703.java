/*
 * Opens the store page for one link read from a string resource and logs each link it opens to
 * Analytics. MarketUtils decides which of three stores to use.
 */
package com.Telsalor.black;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class Market209703 {
	public void runIntent(Context context){
		Context appContext = context.getApplicationContext();
		Resources resources = appContext.getResources();

		String marketLink = resources.getString(R.string.Market209703_sublink);
		// When the link yields no Amazon ID, a toast is shown instead and nothing is logged.
		if (MarketUtils.isAmazon()) {
			String asin = MarketUtils.toAmazonId(marketLink);
			if (asin.length() > 0) {
				String link = "amzn://apps/" + asin;
				String fallback = "http://www.amazon.com/gp/mas/dl/" + asin;
				MarketUtils.openLink(context, link, fallback);
				Analytics.logEvent("Market", link, null);
			} else {
				Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
			}
		} else if (MarketUtils.isAlternateStore()) {
			String link = MarketUtils.getAlternateStoreLink(context, marketLink);
			// The alternate store gets no separate fallback, and a null or empty link does
			// nothing.
			if (link != null && !link.equals("")) {
				MarketUtils.openLink(context, link, link);
				Analytics.logEvent("Market", link, null);
			}
		} else {
			String link = "market://" + marketLink;
			String fallback;
			// The web fallback depends on the link's prefix: for example "details?id=x" gives
			// ".../store/apps/details?id=x", "dev?" uses https, and any other prefix goes under
			// /store/.
			if (marketLink.startsWith("details?") || marketLink.startsWith("developer?")) {
				fallback = "http://play.google.com/store/apps/" + marketLink;
			} else if (marketLink.startsWith("dev?")) {
				fallback = "https://play.google.com/store/apps/" + marketLink;
			} else {
				fallback = "http://play.google.com/store/" + marketLink;
			}

			MarketUtils.openLink(context, link, fallback);
			Analytics.logEvent("Market", link, null);
		}
	}
}
