/*
 * Builds the landing screen. When the module's discovery flag reads true and its URL is not blank,
 * the caller's widget list is stacked above a WebView that loads that URL. Otherwise only the
 * widgets are shown, in an area of fixed height. The WebView is kept in a field so
 * goBackIfPossible can walk its history, which means one instance tracks only the most recently
 * created page. The screen identifies itself as the payment wall landing reference.
 */
package com.solsalor.plugin.charon.screens;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.client.environment.ClientEnvironment;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.ui.ScreenBuilder;
import com.solsalor.client.sunshine.view.ScreenReference;
import com.solsalor.client.sunshine.ui.ViewFactory;
import com.solsalor.client.sunshine.view.ViewSizes;
import com.solsalor.client.sunshine.view.web.SunshineWebChromeClient;
import com.solsalor.client.sunshine.view.web.SunshineWebView;
import com.solsalor.client.sunshine.view.web.SunshineWebViewClient;
import com.solsalor.plugin.charon.constants.DiscoveryKeys;
import com.solsalor.shared.sunshine.ui.Skin;
import com.solsalor.util.StringUtil;

import java.util.List;

public class LandingWebScreen implements ViewFactory {

	/**
	 * Set only on the discovery path; it stays null, or keeps the previous page, when createView
	 * takes the widget-only path.
	 */
	private WebView webView;

	private WebView createWebView(Activity activity, String url, int bgColor, int fgColor) {
		// Hardware acceleration is turned on for the whole window, and only on API level 21 and
		// above.
		if (Build.VERSION.SDK_INT >= 21) {
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		WebView wv = new SunshineWebView(activity, fgColor);
		wv.setBackgroundColor(bgColor);
		// Neither key nor touch-mode focus is taken by the WebView.
		wv.setFocusable(false);
		wv.setFocusableInTouchMode(false);
		// Settings and clients are applied before loadUrl so that the first load already uses
		// them.
		configureSettings(wv);
		wv.setVerticalScrollBarEnabled(false);
		wv.setHorizontalScrollBarEnabled(false);
		wv.setWebChromeClient(new SunshineWebChromeClient());
		wv.setWebViewClient(new SunshineWebViewClient(activity));
		// Loading starts here, before ScreenBuilder attaches the view to the screen.
		wv.loadUrl(url);
		return wv;
	}

	private void configureSettings(WebView wv) {
		WebSettings settings = wv.getSettings();
		settings.setJavaScriptCanOpenWindowsAutomatically(false);
		// JavaScript runs, but it cannot open windows or multiple windows, and file access and
		// saved form data are off.
		settings.setJavaScriptEnabled(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setSupportZoom(false);
		settings.setSupportMultipleWindows(false);
		settings.setSaveFormData(false);
		settings.setAllowFileAccess(false);
		settings.setDefaultTextEncodingName("UTF-8");
		// LOAD_CACHE_ELSE_NETWORK serves cached resources even when expired, going to the network
		// only when nothing is cached.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	}

	@Override
	public View createView(Activity activity, ModuleContext module, SunshineSession state, ClientEnvironment environment, Object... customData) {
		Skin skin = module.getSkin();
		// Boolean.valueOf is true only for "true" in any case, so a missing attribute or any other
		// text gives false; a non-String attribute makes the cast throw.
		boolean discoveryEnabled = Boolean.valueOf((String) module.getAttribute(DiscoveryKeys.discoveryEnabled));
		String discoveryUrl = (String) module.getAttribute(DiscoveryKeys.discoveryUrl);
		int webViewBackgroundColor = skin.getColor("colorBodyBackground");
		int webViewLoadingTextColor = skin.getColor("charonLoadingScreenFgColor");
		// customData must hold a List in its first slot on both paths; an empty array throws
		// ArrayIndexOutOfBoundsException.
		List widgetList = (List) customData[0];
		View view;
		// The flag and a non-blank URL are both needed; if either is missing, the widget-only
		// layout is used.
		if (discoveryEnabled && StringUtil.isNotBlank(discoveryUrl)) {
			webView = createWebView(activity, discoveryUrl, webViewBackgroundColor, webViewLoadingTextColor);
			// Widgets take fill-parent sizing and the WebView wraps its content, both in the same
			// content area.
			view = ScreenBuilder.create(activity, skin, environment)
				.withBackground()
				.withHeader()
				.withRemote(DefaultClientContext.getInstance().getSunshineRemote())
				.withFooter()
				.content()
				.addWidgets(widgetList, ViewSizes.fillParent())
				.addView(webView, ViewSizes.wrapContent())
				.build();
		} else {
			// Without discovery, the widget area is fixed at a height of 30, converted to pixels
			// by the environment.
			view = ScreenBuilder.create(activity, skin, environment)
				.withBackground()
				.withHeader()
				.withRemote(DefaultClientContext.getInstance().getSunshineRemote())
				.withFooter()
				.content()
				.addWidgets(widgetList, ViewSizes.fixed(environment.toPixels(30f)))
				.build();
		}
		return view;
	}

	@Override
	public ScreenReference getScreenReference() {
		return PaymentWallScreen.LANDING_SCREEN;
	}

	/**
	 * Steps the WebView back one page and returns true; returns false when no WebView exists or it
	 * has no history, leaving the back action to the caller.
	 */
	public boolean goBackIfPossible() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}

}
