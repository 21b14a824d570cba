/*
 * Shows a slide-in panel hosting a WebView page and exposes a JavaScript bridge named "android"
 * through which the page reads user, role and extra info and reports events. onViewCreated wires
 * the views, starts the entrance animation, loads the page and registers an AccountState listener
 * that onDestroyView clears again. Bridge calls that close the panel post to the UI thread, run
 * animateOut and only then notify the FloatingCallback, so the host sees onClose, onLogout or
 * onNoticeShown after the panel has faded away. Read-strategy ids live in a ReadStrategyStore
 * loaded from preferences and rewritten whenever the page reports a new one.
 */
package com.quatetra.sdk.login3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.quatetra.common.QiyuRole;
import com.quatetra.common.util.AndroidBug5497Workaround;
import com.quatetra.common.util.ApplicationUtils;
import com.quatetra.common.util.ResourceUtils;
import com.quatetra.sdk.core.AccountState;
import com.quatetra.sdk.base.BaseFragment;
import com.quatetra.sdk.channel.ChannelCache;
import com.quatetra.sdk.init.SdkImpl;
import com.quatetra.sdk.internal.data.User;
import com.quatetra.sdk.self.data.QiyuPrefs;
import com.quatetra.sdk.support.FileChooser;
import com.quatetra.sdk.support.NoticeWebViewClient;
import com.quatetra.sdk.support.RequestParams;

public class FloatingViewFragment extends BaseFragment implements ContextProvider {
	/**
	 * Animated root of the panel; set in onViewCreated and moved by both the entrance animation
	 * and animateOut.
	 */
	public ViewGroup container;
	/**
	 * Picks the slide axis: vertical from below in portrait, horizontal from the left otherwise.
	 */
	public boolean portrait;
	/**
	 * Set at the end of page setup in onViewCreated; getReadingStrategy reads its set and host
	 * through this field.
	 */
	public ReadStrategyStore readStrategy;
	/**
	 * Resolved from the host via getCallback in onViewCreated; receives the close, logout and
	 * notice events.
	 */
	public FloatingCallback callback;
	public WebView webView;
	/**
	 * Handles file picking for the page; onActivityResult forwards results to it.
	 */
	public FileChooser resultHandler;

	/**
	 * Methods the page calls as android.*; WebView invokes them on a background thread, which is
	 * why the ones that touch views post to webView first.
	 */
	public class JsBridge {

		@JavascriptInterface
		public String getUserId() {
			return SdkImpl.getInstance().getUser().getUserMiniId().toString();
		}

		@JavascriptInterface
		public String getUserToken() {
			return SdkImpl.getInstance().getUser().getToken();
		}

		@JavascriptInterface
		public String getExtInfo() {
			return RequestParams.extInfo;
		}

		@JavascriptInterface
		public String getRoleInfo() {
			// With no role set, each role field falls back to an empty string, so the page always
			// gets all five keys.
			QiyuRole role = SdkImpl.getInstance().selfChannel.role;
			JsonObject json = new JsonObject();
			json.addProperty("gamename", ApplicationUtils.getAppName(webView.getContext()));
			json.addProperty("rolename", role != null ? role.getRoleName() : "");
			json.addProperty("servername", role != null ? role.getServerName() : "");
			json.addProperty("cp_server_id", role != null ? role.getServerId() : "");
			json.addProperty("cp_role_id", role != null ? role.getRoleId() : "");
			return json.toString();
		}

		/**
		 * Records a strategy id the page reports as read and, only when it is new, saves the whole
		 * set as one underscore-joined string under the user's mini id.
		 */
		@JavascriptInterface
		public void getReadingStrategy(int strategyId) {
			ReadStrategyStore store = readStrategy;
			String id = String.valueOf(strategyId);
			if (!store.readStrategies.contains(id)) {
				store.readStrategies.add(id);
				// Persist all read ids joined by "_" for the current user
				StringBuilder builder = new StringBuilder();
				for (String readId : store.readStrategies) {
					builder.append(readId);
					builder.append("_");
				}
				// Drops the trailing separator; the set cannot be empty here because an id was
				// just added, e.g. {"3","7"} gives "3_7" in HashSet order, which is not fixed.
				builder.deleteCharAt(builder.length() - 1);
				Context context = store.host.getContext();
				User user = SdkImpl.getInstance().getUser();
				// Without a context or user the id stays only in the in-memory set and is not
				// persisted.
				if (context != null && user != null) {
					QiyuPrefs.setReadStrategyIds(context, String.valueOf(user.getUserMiniId()), builder.toString());
				}
			}
		}

		/**
		 * Called by the page once its unread listener exists; while the account's unreadReady flag
		 * is false it asks the page to show the red dot right away, otherwise nothing is sent
		 * here.
		 */
		@JavascriptInterface
		public void unreadStrategyListenerReady() {
			AccountState state = SdkImpl.getInstance().selfChannel.accountState;
			if (state != null && !state.unreadReady) {
				notifyH5ShowRedDot();
			}
		}

		/**
		 * Slides the panel out first and calls onLogout only when the animation ends; the post
		 * moves the view work onto the UI thread.
		 */
		@JavascriptInterface
		public void logout() {
			webView.post(new Runnable() {
				@Override
				public void run() {
					animateOut(FloatingViewFragment.this).setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							callback.onLogout();
						}
					}).start();
				}
			});
		}

		/**
		 * Same as logout, but also marks the privacy policy as canceled in preferences just before
		 * onLogout, using the context read before the animation starts.
		 */
		@JavascriptInterface
		public void logoutToAgreement() {
			webView.post(new Runnable() {
				@Override
				public void run() {
					final Context context = FloatingViewFragment.this.container.getContext();
					animateOut(FloatingViewFragment.this).setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							QiyuPrefs.setPrivacyPolicyCanceled(context, true);
							callback.onLogout();
						}
					}).start();
				}
			});
		}

		/**
		 * Closes the panel with the same exit animation, then reports onNoticeShown.
		 */
		@JavascriptInterface
		public void showNotice() {
			webView.post(new Runnable() {
				@Override
				public void run() {
					animateOut(FloatingViewFragment.this).setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							callback.onNoticeShown();
						}
					}).start();
				}
			});
		}

		/**
		 * Flags the account as phone-bound and notifies its listener; with no account state the
		 * call does nothing.
		 */
		@JavascriptInterface
		public void onPhoneBound() {
			AccountState state = SdkImpl.getInstance().selfChannel.accountState;
			if (state != null) {
				state.phoneBound = true;
				state.notifyListener();
			}
		}

		/**
		 * Flags the account as having a password and notifies its listener; with no account state
		 * the call does nothing.
		 */
		@JavascriptInterface
		public void onPasswordSet() {
			AccountState state = SdkImpl.getInstance().selfChannel.accountState;
			if (state != null) {
				state.passwordSet = true;
				state.notifyListener();
			}
		}
	}

	@Override
	public String getLayoutName() {
		return "qy2_fragment_floating_view_content";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		WebView webView = view.findViewById(ResourceUtils.getId(view.getContext(), "webview"));
		AndroidBug5497Workaround.assistView(webView);
		return view;
	}

	/**
	 * Detaches the AccountState listener so later account events no longer call into this
	 * fragment's web view after its views are gone.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		AccountState state = SdkImpl.getInstance().selfChannel.accountState;
		if (state != null) {
			state.listener = null;
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		callback = getCallback(FloatingCallback.class);
		portrait = view.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		container = getView().findViewById(ResourceUtils.getId(getView().getContext(), "layout_content"));
		webView = getView().findViewById(ResourceUtils.getId(getView().getContext(), "webview"));
		ImageView closeBg = getView().findViewById(ResourceUtils.getId(getView().getContext(), "iv_close_bg"));

		// Starts fully transparent so the panel is not seen in its final place before the posted
		// step moves it off-screen.
		container.setAlpha(0f);
		// Posting waits for layout, so getHeight and getWidth return measured sizes rather than
		// zero.
		container.post(new Runnable() {
			@Override
			public void run() {
				FloatingViewFragment fragment = FloatingViewFragment.this;
				ViewPropertyAnimator animator = fragment.container.animate();
				if (fragment.portrait) {
					// Shifts the panel down by its own height, e.g. Y 100 and height 600 move it
					// to Y 700, and animating translationY to 0 brings it back to its laid-out
					// place.
					fragment.container.setY(fragment.container.getY() + fragment.container.getHeight());
					animator.translationY(0f);
				} else {
					// In landscape the panel's left edge starts at minus its width, and animating
					// translationX to 0 returns it to its laid-out place.
					fragment.container.setX(-fragment.container.getWidth());
					animator.translationX(0f);
				}
				// Slide and fade run together over 500 ms.
				animator.alpha(1f).setDuration(500L);
				animator.start();
			}
		});

		// Tapping the close background plays the exit animation and reports onClose only after it
		// ends.
		closeBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				animateOut(FloatingViewFragment.this).setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						callback.onClose();
					}
				}).start();
			}
		});

		ChannelCache.initWebView(webView);
		webView.setWebViewClient(new NoticeWebViewClient());

		// Registered before loadUrl so the bridge is available to the page from its first load.
		webView.addJavascriptInterface(new JsBridge(), "android");
		// File chooser requests from the page start activities through this fragment, so their
		// results come back to onActivityResult below.
		resultHandler = new FileChooser(webView, new FileChooser.ActivityLauncher() {
			@Override
			public void startActivityForResult(Intent intent, int requestCode) {
				FloatingViewFragment.this.startActivityForResult(intent, requestCode);
			}
		});
		webView.loadUrl("https://floating-view.example");
		readStrategy = new ReadStrategyStore(this);

		// The listener lets account code tell the page about unread content once it becomes ready;
		// the phone and password callbacks are left empty.
		AccountState state = SdkImpl.getInstance().selfChannel.accountState;
		if (state != null) {
			state.listener = new AccountState.Listener() {
				@Override public void onPhoneBound() {}
				@Override public void onPasswordSet() {}

				@Override
				public void onUnreadReady() {
					notifyH5ShowRedDot();
				}
			};
		}
	}

	/**
	 * Builds but does not start the exit animation, so callers can attach an end listener first;
	 * e.g. in portrait with Y 100 and height 600 it animates translationY to 700 while fading to
	 * alpha 0 over 500 ms.
	 */
	public static ViewPropertyAnimator animateOut(FloatingViewFragment fragment) {
		ViewPropertyAnimator animator = fragment.container.animate();
		if (fragment.portrait) {
			animator.translationY(fragment.container.getY() + fragment.container.getHeight());
		} else {
			animator.translationX(-fragment.container.getWidth());
		}
		animator.alpha(0f).setDuration(500L);
		return animator;
	}

	/**
	 * Calls the page's unreadStrategylistener with 0 on the UI thread, since bridge callers run
	 * off it; before onViewCreated sets webView it does nothing.
	 */
	@JavascriptInterface
	public void notifyH5ShowRedDot() {
		if (webView != null) {
			webView.post(new Runnable() {
				@Override
				public void run() {
					webView.evaluateJavascript("javascript:unreadStrategylistener(0)", null);
				}
			});
		}
	}

	/**
	 * Every result, whatever its request code, is handed to the file chooser once it exists.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultHandler != null) {
			resultHandler.onActivityResult(requestCode, resultCode, intent);
		}
	}

	/**
	 * Host hooks; each is called only after the exit animation has finished.
	 */
	public interface FloatingCallback {
		void onClose();
		void onLogout();
		void onNoticeShown();
	}
}
