/*
 * Shows a web calculator page in a WebView and swaps it with a no-connection view depending on
 * connectivity. onActivityCreated sets up the WebView with JavaScript, DOM storage and its own
 * user agent. It installs a client that hands mailto links to an external app, then starts loading
 * the page. Callers use active to choose which of the two views is visible. Both views are found
 * through the activity, so they must be in the activity's current layout.
 */
package de.velmelix.anleitungen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

public class NewCalculatorFragment extends Fragment {
	private WebView webView;
	private RelativeLayout noConnLayout;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_new_calculator, container, false);
	}

	private boolean connected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo is null with no active network. A network that is still connecting
		// counts as connected here.
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	void active() {
		// Both fields stay null until onActivityCreated runs, so earlier calls change nothing.
		if (webView != null && noConnLayout != null) {
			// With no attached activity the connectivity service can't be read, so the offline
			// view is shown.
			if (getActivity() == null) {
				webView.setVisibility(View.GONE);
				noConnLayout.setVisibility(View.VISIBLE);

				return;
			}

			if (connected()) {
				webView.setVisibility(View.VISIBLE);
				noConnLayout.setVisibility(View.GONE);
			} else {
				webView.setVisibility(View.GONE);
				noConnLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Keeps this fragment instance across configuration changes instead of creating a new one.
		setRetainInstance(true);

		webView = getActivity().findViewById(R.id.calcWebView);

		noConnLayout = getActivity().findViewById(R.id.calcNoConnView);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUserAgentString("Chrome/60.0 Mobile (velmelix manuals)");
		webView.getSettings().setAllowContentAccess(true);
		webView.getSettings().setDomStorageEnabled(true);

		WebViewClient webViewClient = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The check matches "mailto:" anywhere in the URL. Returning true keeps the
				// WebView from loading such a link even when no app opened it. Returning false
				// lets the WebView load every other link itself.
				if (url.contains("mailto:")) {
					try {
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						getActivity().startActivity(i);
					} catch (Exception e) {
						// startActivity throws when no installed app handles the intent, and this
						// dialog explains that instead of crashing.
						final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

						builder.setTitle("No email client found");
						builder.setMessage("Your phone has no email application installed, so you can't send an inquiry from here.");
						builder.setNeutralButton("Okay", null);

						builder.create().show();
					}

					return true;
				}

				return false;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				String url = request.getUrl().toString();

				if (url.contains("mailto:")) {
					try {
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						getActivity().startActivity(i);
					} catch (Exception e) {
						final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

						builder.setTitle("No email client found");
						builder.setMessage("Your phone has no email application installed, so you can't send an inquiry from here.");
						builder.setNeutralButton("Okay", null);

						builder.create().show();
					}

					return true;
				}

				return false;
			}
		};

		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(new WebChromeClient());

		// Loading starts whatever the connectivity; only the visibility set by active depends on
		// it.
		webView.loadUrl("https://www.velmelix.de/calc/");
	}
}
