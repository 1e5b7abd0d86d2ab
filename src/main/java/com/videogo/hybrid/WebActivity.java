/*
 * Hosts one or more web page layouts in a single content frame and routes page loading, back
 * navigation, the title bar and a pop-up title menu through whichever layout is current. Each
 * layout wraps either a HikWebView or an EZWebView, so every web operation goes through a helper
 * that checks the view type and does nothing, or returns false or null, for any other view.
 * initWebContent, which needs the frame looked up in onCreate, builds the layouts; showWebContent
 * then swaps the visible layout, attaches page and chrome clients once per layout, and restores
 * that page's saved menu. The inner clients reset and read shared flags such as loadErrorFlag and
 * orderPageFlag to choose the title and back behaviour, and they send requests for the store home
 * page to a separate mall screen.
 */
package com.videogo.hybrid;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.videogo.common.HikAsyncTask;
import com.videogo.constant.UrlManager;
import com.videogo.eventbus.hybridevent.GoToMallHomePageEvent;
import com.videogo.eventbus.mixedevent.LoginEvent;
import com.videogo.main.RootActivity;
import com.videogo.stat.HikStat;
import com.videogo.util.ByteUtil;
import com.videogo.util.CommonUtils;
import com.videogo.util.GlobalVariable;
import com.videogo.util.ImageUtil;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.WebUtil;
import com.videogo.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class WebActivity extends RootActivity implements IWebControl, View.OnLongClickListener,View.OnTouchListener
{
	public static final String TAG = WebActivity.class.getSimpleName();
	/**
	 * One slot per page, filled by initWebContent; a slot stays null if creating its layout threw,
	 * and showWebContent skips null slots.
	 */
	public WebLayout[] webLayouts;
	public boolean useX5WebView;
	public FrameLayout mWebContent;
	
	public MenuAdapter menuAdapter;
	public TitleBar titleBar;
	public Button menuButton;
	public PopupWindow menuPopup;
	/**
	 * Shared, mutable list backing menuAdapter; it is cleared and refilled in place so the adapter
	 * keeps seeing the same list object.
	 */
	public List<TitleMenuItem> menuItems = new ArrayList<TitleMenuItem>();

	public WebLayout currentLayout;
	public ViewPager.OnPageChangeListener pageChangeListener;
	/**
	 * Starts at -1 so that the first showWebContent call, for index 0, is never mistaken for a
	 * repeat of the page already shown.
	 */
	public int currentPageIndex = -1;

	/**
	 * When set, back presses first ask the page's JS bridge callback under this id whether it
	 * handled the back itself.
	 */
	public String callbackId;
	/**
	 * False makes the title back button skip web history and use the plain activity back
	 * behaviour.
	 */
	public boolean historyBackEnabled = true;
	public boolean postCacheMode = false;
	/**
	 * Set by loadOrderPage and cleared in onPageFinished; while it is true, onBackPressed does
	 * nothing.
	 */
	public boolean orderPageFlag = false;
	/**
	 * Reset on each page start and set by onReceivedError, so the title shows the load-error text
	 * for the failed page only.
	 */
	public boolean loadErrorFlag = false;
	/**
	 * Name of a page JS function to run on back instead of going back; updateTitleForUrl clears it
	 * on every page start.
	 */
	public String backFunction;
	public boolean customTitleEnabled = false;
	public String customTitleText = "";
	public boolean mMallisShow = false;
	
	public PopupWindow longClickPopup;
	/**
	 * Last touch position inside the web view, relative to that view, recorded by onTouch and used
	 * to place the long-press popup.
	 */
	public int touchX;
	public int touchY;
	
	/**
	 * Pixel sizes for 40dp and 240dp, recomputed in initData; they are static, so every instance
	 * shares the latest values.
	 */
	public static int itemHeight;
	public static int maxMenuHeight;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Runs before super.onCreate so the static menu sizes and useX5WebView are ready before
		// any view is created.
		initData();
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		try
		{
			// Hardware acceleration is requested only on Honeycomb or later; any exception while
			// reading the SDK level is swallowed and the flag is left unset.
			if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB)
			{
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			}
		}
		catch (Exception e)
		{

		}

		setContentView(R.layout.web_page);
		initTitleViews();
		initViews();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		WebLayout layout = getCurrentLayout();
		if (layout != null)
		{
			layout.onResume();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		WebLayout layout = getCurrentLayout();
		if (layout != null)
		{
			layout.onPause();
		}
		// menuPopup is created in initViews during onCreate, so it exists by the time the activity
		// can pause.
		menuPopup.dismiss();
	}
	
	private void initData()
	{
		itemHeight = CommonUtils.dip2px(this, 40);
		maxMenuHeight = CommonUtils.dip2px(this, 240);
		Intent intent = getIntent();
		// Without the extra, the global switch alone decides; with it, both the extra and the
		// global switch must be true.
		if (!intent.hasExtra("com.oblatix.talvitro.EXTRA_WEBVIEW_X5"))
		{
			this.useX5WebView = GlobalVariable.X5WEBVIEW_ENABLE.get().booleanValue();
		}
		else
		{
			this.useX5WebView = (intent.getBooleanExtra("com.oblatix.talvitro.EXTRA_WEBVIEW_X5", false) && GlobalVariable.X5WEBVIEW_ENABLE.get().booleanValue());
		}
		LogUtil.d(TAG, "useX5WebView:" + this.useX5WebView);
	}
	
	private void initViews()
	{
		initMenuPopup();
		titleBar.setTag(R.id.tag_key_flag, 0);
		// Any touch on the web frame closes the title menu; returning false lets the touch still
		// reach the page.
		mWebContent.setOnTouchListener(new View.OnTouchListener()
		{
			
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				menuPopup.dismiss();
				return false;
			}
		});
	}
	
	public final void initMenuPopup()
	{
		ListView listView = new ListView(this);
		listView.setBackgroundResource(R.drawable.web_title_menu_bg);
		listView.setDivider(new ColorDrawable(0xFF414141));
		listView.setDividerHeight(CommonUtils.dip2px(this, 0.5f));
		listView.setSelector(new ColorDrawable(0));
		listView.setPadding(0, CommonUtils.dip2px(this, 7.5f), 0, 0);
		// The popup is 160dp wide; its height is set by MenuAdapter.getCount, capped at
		// maxMenuHeight once there are six or more items.
		menuPopup = new PopupWindow(listView, CommonUtils.dip2px(this, 160), ViewGroup.LayoutParams.WRAP_CONTENT);
		menuPopup.setTouchable(true);
		menuPopup.setOutsideTouchable(true);
		menuPopup.setFocusable(true);
		menuPopup.setBackgroundDrawable(new ColorDrawable(0));
		// Touches outside the popup are consumed and close it; touches inside pass through to the
		// list.
		menuPopup.setTouchInterceptor(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
				{
					menuPopup.dismiss();
					return true;
				}
				return false;
			}
		});
		menuAdapter = new MenuAdapter(this, menuItems);
		listView.setAdapter(menuAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> result, View proximityView, int position, long index)
			{
				// Items without a callbackId are handled natively by type, then by their func
				// name; items with a callbackId are handed back to the page through the JS bridge.
				// The popup is closed after every click.
				TitleMenuItem item = (TitleMenuItem) result.getItemAtPosition(position);
				HikStat.onEvent(item.key);
				if (TextUtils.isEmpty(item.callbackId))
				{
					if ("refresh".equals(item.getType()))
					{
						reload();
					}
					else if ("copyLink".equals(item.getType()))
					{
						// Copies the current page URL, whichever web view type is showing.
						CommonUtils.copyText(getUrlFromView(getWebView()));
						CommonUtils.showToast(WebActivity.this, R.string.copy_success);
					}
					else if ("openInBrowser".equals(item.getType()))
					{
						if (!TextUtils.isEmpty(getUrlFromView(getWebView())))
						{
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(getUrlFromView(getWebView())));
							startActivity(intent);
						}
					}
					else if (!TextUtils.isEmpty(item.func))
					{
						if ("refresh".equals(item.func))
						{
							reloadWebView(getWebView());
						}
						else
						{
							// Any other func name is run as a call to that page JS function, for
							// example a func of "share" loads "javascript:share()".
							loadUrlInto(getWebView(), "javascript:" + item.func + "()");
						}
					}
				}
				else
				{
					getJsBridgeOf(getWebView()).callResponseCallback(item.callbackId);
				}
				menuPopup.dismiss();
			}
		});
	}
	
	public final void initTitleViews()
	{
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		mWebContent = (FrameLayout) findViewById(R.id.web_content);
	}
	
	/**
	 * Rebuilds menuItems from scratch, holding only the optional built-in refresh entry, then
	 * stores a copy on the current layout so showWebContent can restore this page's menu later
	 * without later edits to the shared list reaching it.
	 */
	public final void refreshTitleMenu(boolean reserveRefresh)
	{
		if (menuItems == null)
		{
			menuItems = new ArrayList<IWebControl.TitleMenuItem>();
		}
		menuItems.clear();
		if (reserveRefresh)
		{
			menuItems.add(new TitleMenuItem("refresh", null, getString(R.string.fresh), false));
		}
		if (currentLayout != null)
		{
			currentLayout.setTag(R.id.tag_key_menu, new ArrayList<IWebControl.TitleMenuItem>(menuItems));
		}
		if (menuButton != null)
		{
			// The menu button is shown only while at least one item exists.
			menuButton.setVisibility(menuItems.size() > 0 ? View.VISIBLE : View.GONE);
		}
	}
	
	public final void updateTitleForUrl(View webView, String url)
	{
		// A page counts as a store page when its host matches the store URL's host, ignoring case,
		// and its path is not under /auto-book/ or /service/dealer.html.
		Uri uri = TextUtils.isEmpty(url)? null : Uri.parse(url);
		Uri storeUri = TextUtils.isEmpty(UrlManager.getInstance().getUrl(UrlManager.URL_STORE))? null : Uri.parse(UrlManager.getInstance().getUrl(UrlManager.URL_STORE));
		// Cleared on every page start, so a back function set by one page does not carry over to
		// the next.
		backFunction = "";
		if (uri == null || storeUri == null || !storeUri.getHost().equalsIgnoreCase(uri.getHost()) || (!TextUtils.isEmpty(uri.getPath()) && (uri.getPath().startsWith("/auto-book/") || uri.getPath().startsWith("/service/dealer.html"))))
		{
			mWebContent.setPadding(0, 0, 0, 0);
			// Tag value 1 marks a title bar that was replaced for store pages; for a non-store
			// page it is rebuilt with the standard back and menu buttons, and the tag is reset to
			// 0 below.
			if (((Integer)titleBar.getTag(R.id.tag_key_flag)) == 1)
			{
				titleBar.removeAllLeftView();
				titleBar.removeAllRightView();
				addTitleBack();
				addTitleMenuButton();
			}
			refreshTitleMenu(true);
			// Relies on a current layout existing, which holds while its own client is reporting a
			// page start.
			getCurrentLayout().setEnablePullToRefresh(false);
			titleBar.setTag(R.id.tag_key_flag, 0);
		}
		else
		{
			// Store pages keep their pull-to-refresh setting, except the goods list page, which
			// has it turned off.
			if ("/goods/list2".equals(uri.getPath()))
			{
				getCurrentLayout().setEnablePullToRefresh(false);
			}
		}
	}
	
	@Override
	public void onDestroy()
	{
		// Every created layout is destroyed, not just the visible one, so pages switched away from
		// are released too.
		if (webLayouts != null)
		{
			for (WebLayout layout : webLayouts)
			{
				if (layout != null)
				{
					layout.onDestroy();
				}
			}
		}
		CommonJsHandler.mBackBrige = null;
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	public Button addTitleBack()
	{
		// The back button uses the web-aware onBackPressed only while historyBackEnabled is true;
		// exceptions during back handling are printed rather than allowed to crash the click.
		return titleBar.addBackButton(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					if (historyBackEnabled)
					{
						onBackPressed();
					}
					else
					{
						WebActivity.super.onBackPressed();
					}
					checkLoginRedirect();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void createTitleMenu(boolean reserveRefresh, List<TitleMenuItem> titles)
	{
		if (menuButton == null)
		{
			// Does nothing at all while no menu button is attached to the title bar.
			return;
		}
		refreshTitleMenu(reserveRefresh);
		TitleMenuItem needAddItem;
		for (int i = titles.size() - 1; i >= 0; i--)
		{
			needAddItem = titles.get(i);
			boolean exists = false;
			for (int j = 0; j < menuItems.size(); j++)
			{
				TitleMenuItem item = menuItems.get(j);
				if (item.getType().equals(needAddItem.getType()))
				{
					exists = true;
					if (needAddItem.hide)
					{
						menuItems.remove(j);
					}
					else
					{
						menuItems.set(j, needAddItem);
					}
					break;
				}
			}
			if (!exists && !needAddItem.hide)
			{
				menuItems.add(0, needAddItem);
			}
		}
		menuAdapter.notifyDataSetChanged();
		// Stores a copy of the merged menu on the current layout so switching pages and coming
		// back restores it.
		if (currentLayout != null)
		{
			currentLayout.setTag(R.id.tag_key_menu, new ArrayList<IWebControl.TitleMenuItem>(menuItems));
		}
		menuButton.setVisibility(menuItems.size() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void hideTitleMenu()
	{
		if (menuButton == null)
		{
			return;
		}
		refreshTitleMenu(false);
	}
	
	public Button addTitleRightButton(int resId, View.OnClickListener onClickListener)
	{
		return addTitleRightButton(resId, 0, onClickListener);
	}

	public Button addTitleRightButton(int resId, int leftMarginRes, View.OnClickListener onClickListener)
	{
		return titleBar.addRightButton(resId, leftMarginRes, onClickListener);
	}
	
	public void addTitleMenuButton()
	{
		refreshTitleMenu(false);
	}
	
	@Override
	public void setHistoryBack(boolean historyBack)
	{
		historyBackEnabled = historyBack;
	}
	
	public void setTitle(View view)
	{
		titleBar.setTitle(view);
	}
	
	@Override
	public void setTitle(CharSequence title)
	{
		super.setTitle(title);
		titleBar.setTitle(title);
	}
	
	public void setPostCacheMode(boolean cacheMode)
	{
		postCacheMode = cacheMode;
	}
	
	@Override
	public void loadOrderPage(String url)
	{
		if (!TextUtils.isEmpty(url))
		{
			loadUrlInto(getWebView(), url);
			// Set after the load call, so back presses are ignored until this page's
			// onPageFinished clears the flag.
			orderPageFlag = true;
		}
	}
	
	public void loadUrlWithHeader(String url, Map<String, String> headers)
	{
		// With null headers nothing is loaded.
		if (headers != null)
		{
			loadUrlWithHeadersInto(getWebView(), url, headers);
		}
	}
	
	public void loadUrl(String url, String postParam)
	{
		// An empty postParam means a plain load; otherwise the text is sent as the UTF-8 body of a
		// POST, using the current postCacheMode.
		if (TextUtils.isEmpty(postParam))
		{
			loadUrlInto(getWebView(), url);
		}
		else
		{
			postUrlInto(getWebView(), url, ByteUtil.getBytes(postParam, "UTF-8"));
		}
	}
	
	@Override
	public void setCallbackId(String callbackId)
	{
		this.callbackId = callbackId;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		WebLayout layout = getCurrentLayout();
		if (layout != null)
		{
			layout.onActivityResult(requestCode, resultCode, data);
		}
	}

	public View getWebView()
	{
		WebLayout layout = getCurrentLayout();
		if (layout != null)
		{
			return layout.getWebView();
		}
		return null;
	}
	
	public void reload()
	{
		reloadWebView(getWebView());
	}
	
	@Override
	public void onBackPressed()
	{
		if (!orderPageFlag && getWebView() != null)
		{
			if (!TextUtils.isEmpty(callbackId))
			{
				// For a callbackId of "7" this runs YsAppBridge.responseCallback['7'](); a result
				// of "1" means the page handled the back itself, and any other result falls back
				// to the steps below.
				String jsMethod = "YsAppBridge.responseCallback['" + callbackId + "']()";
				getJsBridgeOf(getWebView()).executeJs(jsMethod, new IWebViewJSBridge.JsResultListener()
				{
					@Override
					public void onResult(String result)
					{
						if (!"1".equals(result))
						{
							if (!TextUtils.isEmpty(backFunction))
							{
							    loadUrlInto(getWebView(), "javascript:" + backFunction + "()");
							}
							else if (canViewGoBack(getWebView()))
							{
								try
								{
									goBackInView(getWebView());
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
							}
							else
							{
								WebActivity.super.onBackPressed();
							}
						}
					}
				});
			}
			else if (!TextUtils.isEmpty(this.backFunction))
			{
				loadUrlInto(getWebView(), "javascript:" + this.backFunction + "()");
			}
			else if (canViewGoBack(getWebView()))
			{
				try
				{
					goBackInView(getWebView());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				super.onBackPressed();
			}
			checkLoginRedirect();
		}
	}
	
	public void setCustomTitle(boolean enabled)
	{
		customTitleEnabled = enabled;
	}

	public void setCustomTitleText(String customTitle)
	{
		customTitleText = customTitle;
	}

	public void initWebContent(int count)
	{
		initWebContent(count, null);
	}

	public void initWebContent()
	{
		initWebContent(1);
	}

	public void initWebContent(int count, ViewPager.OnPageChangeListener onPageChangeListener)
	{
		currentPageIndex = -1;
		if (count <= 0)
		{
			return;
		}
		if (webLayouts != null)
		{
			// The visible layout is removed from the frame before the old layouts are destroyed.
			if (currentLayout != null)
			{
				mWebContent.removeView(currentLayout);
				currentLayout = null;
			}
			for (WebLayout oldLayout : webLayouts)
			{
				if (oldLayout != null)
				{
					oldLayout.onDestroy();
				}
			}
		}
		webLayouts = new WebLayout[count];
		for (int i = 0; i < count; i++)
		{
			try
			{
				webLayouts[i] = new WebLayout(this, useX5WebView);
				// False marks a layout whose web view has not yet had its clients attached;
				// showWebContent does that once and then sets the tag to true.
				webLayouts[i].setTag(R.id.tag_key_flag, false);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// If one layout fails to build, the remaining slots are left null.
				break;
			}
		}

		pageChangeListener = onPageChangeListener;
		showWebContent(0);
	}

	public void showWebContent(int pageIndex)
	{
		if ((currentPageIndex != pageIndex) && (webLayouts[pageIndex] != null))
		{
			if (currentLayout != null)
			{
				mWebContent.removeView(currentLayout);
			}
			// currentLayout is set before onWebViewInited because the client constructors bind to
			// whatever getCurrentLayout returns at that moment.
			currentLayout = webLayouts[pageIndex];
			Boolean isContentViewInited = (Boolean) currentLayout.getTag(R.id.tag_key_flag);
			if ((isContentViewInited == null) || (!isContentViewInited.booleanValue()))
			{
				onWebViewInited(pageIndex, currentLayout.getWebView());
				currentLayout.setTag(R.id.tag_key_flag, true);
			}
			mWebContent.addView(currentLayout);
			// A page with no saved menu gets an empty one; a page with a saved menu has it copied
			// back into the shared list that menuAdapter displays.
			List<TitleMenuItem> pageMenuItems = (List<TitleMenuItem>) currentLayout.getTag(R.id.tag_key_menu);
			if (pageMenuItems == null)
			{
				refreshTitleMenu(false);
			}
			else
			{
				menuItems.clear();
				menuItems.addAll(pageMenuItems);
				menuAdapter.notifyDataSetChanged();
			}
			if (pageChangeListener != null)
			{
				pageChangeListener.onPageSelected(pageIndex);
			}
			// Updated last, so the page-change listener still sees the previous value here while
			// it runs.
			currentPageIndex = pageIndex;
		}
	}

	public void onWebViewInited(int pageIndex, View webView)
	{
		if (webView instanceof HikWebView)
		{
			HikWebView hikWebView = (HikWebView) webView;
			hikWebView.setWebViewClient(new CustomWebViewClient());
			hikWebView.setWebChromeClient(new CustomWebChromeClient());
		}
		else if (webView instanceof EZWebView)
		{
			EZWebView ezWebView = (EZWebView) webView;
			ezWebView.setWebViewClient(new EZWebViewClient());
			ezWebView.setWebChromeClient(new EZWebChromeClient());
		}
	}

	public final void closeActivity()
	{
		finish();
	}
	
	/**
	 * This helper and the ones below cast to the matching web view type; for any other view,
	 * including null, they do nothing or return false or null.
	 */
	public final void loadUrlInto(View webView, String url)
	{
		if (webView instanceof HikWebView)
		{
			((HikWebView) webView).loadUrl(url);
		}
		else if (webView instanceof EZWebView)
		{
			((EZWebView) webView).loadUrl(url);
		}
	}

	public final void loadUrlWithHeadersInto(View webView, String url, Map<String, String> headers)
	{
		if (webView instanceof HikWebView)
		{
			((HikWebView) webView).loadUrl(url, headers);
		}
		else if (webView instanceof EZWebView)
		{
			((EZWebView) webView).loadUrl(url, headers);
		}
	}
	
	public final void postUrlInto(View webView, String url, byte[] postData)
	{
		if (webView instanceof HikWebView)
		{
			((HikWebView) webView).postUrl(url, postData, postCacheMode);
		}
		else if (webView instanceof EZWebView)
		{
			((EZWebView) webView).postUrl(url, postData, postCacheMode);
		}
	}

	public final boolean canViewGoBack(View webView)
	{
		if (webView instanceof HikWebView)
		{
			return ((HikWebView) webView).canGoBack();
		}
		if (webView instanceof EZWebView)
		{
			return ((EZWebView)webView).canGoBack();
		}
		return false;
	}

	public final void goBackInView(View webView)
	{
		if (webView instanceof HikWebView)
		{
			((HikWebView) webView).goBack();
		}
		else if (webView instanceof EZWebView)
		{
			((EZWebView) webView).goBack();
		}
	}

	public final void reloadWebView(View webView)
	{
		if (webView instanceof HikWebView)
		{
			((HikWebView) webView).reload();
		}
		else if (webView instanceof EZWebView)
		{
			((EZWebView) webView).reload();
		}
	}

	public final IWebViewJSBridge getJsBridgeOf(View webView)
	{
		if (webView instanceof HikWebView)
		{
			return ((HikWebView)webView).getJsBridge();
		}
		if (webView instanceof EZWebView)
		{
			return ((EZWebView)webView).getJsBridge();
		}
		return null;
	}
	
	public final String getUrlFromView(View webView)
	{
		if (webView instanceof HikWebView)
		{
			return ((HikWebView)webView).getUrl();
		}
		if (webView instanceof EZWebView)
		{
			return ((EZWebView)webView).getUrl();
		}
		return null;
	}

	public final void handleRoutePath(String path)
	{
		// "/cart/index" asks, in a dialog that cannot be cancelled, whether to stay or go back;
		// every other path, including unlisted ones, closes the activity after logging its own
		// stat event, and unlisted paths log none.
		switch (path)
		{
			case "/cart/index":
				HikStat.onEvent(81108004);
				AlertDialog dialog = new AlertDialog.Builder(WebActivity.this).setMessage(R.string.close_mall_cart_page_dialog_message).setPositiveButton(R.string.visit_again, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						HikStat.onEvent(81108007);
						dialog.dismiss();
					}
				}).setNegativeButton(R.string.back, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						HikStat.onEvent(81108006);
						WebActivity.this.closeActivity();
					}
				}).setCancelable(false).create();
				// The dialog window can be null, so gravity is set only when it exists.
				Window window = dialog.getWindow();
				if (window != null)
				{
					window.setGravity(Gravity.CENTER);
				}
				dialog.show();
				break;
			case "":
			case "/":
			case "/default/index":
			case "/default/index.html":
				HikStat.onEvent(81108001);
				closeActivity();
				break;
			case "/goods/list2":
				HikStat.onEvent(81108002);
				closeActivity();
				break;
			case "/center/index":
				HikStat.onEvent(81108005);
				closeActivity();
				break;
			case "/comment/public-praise.html":
				HikStat.onEvent(81108003);
				closeActivity();
				break;
			default:
				closeActivity();
				break;
		}
	}

	public final WebLayout getCurrentLayout()
	{
		return currentLayout;
	}

	@Override
	public boolean onLongClick(View v)
	{
		if (!(v instanceof WebView))
		{
			return false;
		}
		WebView.HitTestResult hitTestResult = ((WebView) v).getHitTestResult();
		if (hitTestResult == null)
		{
			return false;
		}
		switch (hitTestResult.getType())
		{
			case WebView.HitTestResult.UNKNOWN_TYPE:
				return false;
			case WebView.HitTestResult.IMAGE_TYPE:
				String imgUrl = hitTestResult.getExtra();
				showItemLongClickedPopWindow(v,touchX,touchY,imgUrl);
				return false;
			default:
				return false;
		}
	}

	/**
	 * Nulling the popup after dismissing it means the next long press builds a new popup.
	 */
	public void closePopupWindow()
	{
		if (longClickPopup != null && longClickPopup.isShowing())
		{
			longClickPopup.dismiss();
			longClickPopup = null;
		}
	}

	/**
	 * Shows a "save image" popup at the last touch point: for a view whose screen position is (0,
	 * 100) and a touch at (50, 200), the popup's top-left is at (50, 310), being 10 pixels below
	 * the touch. Nothing is shown for an empty url.
	 */
	public void showItemLongClickedPopWindow(View parent, int x, int y, final String url)
	{

		// 加载popupWindow的布局文件
		View savePopupView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popupwindow_copy, null);
		TextView saveTextView = (TextView) savePopupView.findViewById(R.id.copy);
		saveTextView.setText(R.string.save_image);
		saveTextView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				closePopupWindow();
				if (!TextUtils.isEmpty(url))
				{
					// The image is saved off the main thread, with the URL and its hash code as
					// text as the two arguments; on the main thread, 0 shows success, -1 or -2
					// show failure, -4 shows the image_saved text, and any other result shows
					// nothing.
					new HikAsyncTask<String, Void, Integer>()
					{
						@Override
						public void onPostExecute(Integer result)
						{
							super.onPostExecute(result);
							switch (result)
							{
								case 0:
									CommonUtils.showToast(LocalInfo.getInstance().getContext(), R.string.save_success);
									break;
								case -1:
								case -2:
									CommonUtils.showToast(LocalInfo.getInstance().getContext(), R.string.save_fail);
									break;
								case -4:
									CommonUtils.showToast(LocalInfo.getInstance().getContext(), getString(R.string.image_saved));
									break;
								default:

									break;
							}
						}

						@Override
						public Integer doInBackground(String... params)
						{
							return ImageUtil.saveImageToAlbum(params[0], params[1]);
						}
					}.execute(url, String.valueOf(url.hashCode()));
				}
			}
		});

		if (longClickPopup == null)
		{
			longClickPopup = new PopupWindow(savePopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			longClickPopup.setBackgroundDrawable(new BitmapDrawable());
			longClickPopup.setFocusable(true);
			longClickPopup.setOutsideTouchable(true);
		}
		longClickPopup.setContentView(savePopupView);
		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		// Measuring with zero specs gives the content its natural size before it is positioned.
		savePopupView.measure(0, 0);
		if (!TextUtils.isEmpty(url))
		{
			longClickPopup.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, location[0] + x, location[1] + y + 10);
		}
	}

	public final void checkLoginRedirect()
	{
		View webView = getWebView();
		String url = getUrlFromView(webView);
		Uri uri = TextUtils.isEmpty(url)? null : Uri.parse(url);
		Uri storeUri = TextUtils.isEmpty(UrlManager.getInstance().getUrl(UrlManager.URL_STORE))? null : Uri.parse(UrlManager.getInstance().getUrl(UrlManager.URL_STORE));
		boolean isLogin = LocalInfo.getInstance().getIsLogin();
		if(isLogin && uri!=null && storeUri!=null && storeUri.getHost().equalsIgnoreCase(uri.getHost()) &&
				!TextUtils.isEmpty(uri.getPath()) && !uri.getPath().startsWith("/auto-book/"))
		{
			uri.getPath().startsWith("/service/dealer.html");
		}
	}

	/**
	 * Page client for EZWebView pages. Its constructor binds the inner WebLayout client to the
	 * current layout, so it must be created while the layout it serves is current.
	 */
	public class EZWebViewClient extends WebLayout.EZWebViewClient
	{
		public EZWebViewClient()
		{
			getCurrentLayout().super();
		}

		@Override
		public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon)
		{
			loadErrorFlag = false;
			updateTitleForUrl(view, url);
			// Page-start bookkeeping runs before the layout's own handler, so the error flag and
			// title state are fresh for this page.
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url)
		{
			super.onPageFinished(view, url);
			orderPageFlag = false;
			if (!loadErrorFlag)
			{
				if (!customTitleEnabled)
				{
					LogUtil.errorLog(TAG, "EZWebViewClient onPageFinished title = "+view.getTitle());
					String title =  view.getTitle();
					if(!TextUtils.isEmpty(title) && !title.startsWith("http") && !title.contains(".com"))
					{
						setTitle(title);
					}
					else
					{
						setTitle("");
					}
				}
				else
				{
					setTitle(customTitleText);
				}
			}
			else
			{
				setTitle(getString(R.string.web_load_error_title));
			}
			// The listeners are attached after every page load so long presses and touch positions
			// are tracked on this web view.
			view.setOnLongClickListener(WebActivity.this);
		    view.setOnTouchListener(WebActivity.this);
		}

		@Override
		public com.tencent.smtt.export.external.interfaces.WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView webView, String url)
		{
			// A store home-page request opens the mall screen and returns null without calling the
			// layout's own handler.
			if (handleMallUrl(url))
			{
				return null;
			}
			return super.shouldInterceptRequest(webView, url);
		}

		@SuppressLint("NewApi")
		@Override
		public com.tencent.smtt.export.external.interfaces.WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView view, com.tencent.smtt.export.external.interfaces.WebResourceRequest request)
		{
			if (request != null && handleMallUri(request.getUrl()))
			{
				return null;
			}
			return super.shouldInterceptRequest(view, request);
		}

		@Override
		public void onReceivedError(com.tencent.smtt.sdk.WebView view, int errorCode, String description, String failingUrl)
		{
			super.onReceivedError(view, errorCode, description, failingUrl);
			loadErrorFlag = true;
		}
	}

	/**
	 * Only an address on the store host with an empty, "/", /default/index or /default/index.html
	 * path counts as the mall home page; it then flags the home page to show, opens the mall tab
	 * without an animation, records mMallisShow and posts a GoToMallHomePageEvent. Any other
	 * address returns false with no side effects.
	 */
	public final boolean handleMallUrl(String url)
	{
		Uri uri = Uri.parse(url);
		String path = uri.getPath();
		Uri storeUri = Uri.parse(UrlManager.getInstance().getUrl(UrlManager.URL_STORE));
		if (storeUri.getHost().equalsIgnoreCase(uri.getHost()))
		{
			if ("".equals(path) || "/".equals(path)
					|| "/default/index".equals(path)
					|| "/default/index.html".equals(path))
			{
				LocalInfo.getInstance().setShowMallHomePage(true);
				WebUtil.openMallTabActivity(WebActivity.this, true);
				overridePendingTransition(0, 0);
				mMallisShow = true;
				HermesEventBus.getDefault().post(new GoToMallHomePageEvent());
				return true;
			}
		}
		return false;
	}

	/**
	 * Same check and actions as handleMallUrl for a parsed Uri; a null uri returns false.
	 */
	public final boolean handleMallUri(Uri uri)
	{
		if(uri != null)
		{
			String path = uri.getPath();
			Uri storeUri = Uri.parse(UrlManager.getInstance().getUrl(UrlManager.URL_STORE));
			if (storeUri.getHost().equalsIgnoreCase(uri.getHost()))
			{
				if ("".equals(path) || "/".equals(path)
						|| "/default/index".equals(path)
						|| "/default/index.html".equals(path))
				{
					LocalInfo.getInstance().setShowMallHomePage(true);
					WebUtil.openMallTabActivity(WebActivity.this, true);
					overridePendingTransition(0, 0);
					mMallisShow = true;
					HermesEventBus.getDefault().post(new GoToMallHomePageEvent());
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Page client for HikWebView pages, bound to the current layout in the same way as
	 * EZWebViewClient.
	 */
	public class CustomWebViewClient extends WebLayout.WebViewClient
	{

		public CustomWebViewClient()
		{
			getCurrentLayout().super();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			loadErrorFlag = false;
			updateTitleForUrl(view, url);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			orderPageFlag = false;
			if (!loadErrorFlag)
			{
				if (!customTitleEnabled)
				{
					// Unlike the EZWebView client, the page title is used as it is, with no
					// address filtering.
					setTitle(view.getTitle());
				}
				else
				{
					setTitle(customTitleText);
				}
			}
			else
			{
				setTitle(getString(R.string.web_load_error_title));
			}
			view.setOnLongClickListener(WebActivity.this);
			view.setOnTouchListener(WebActivity.this);
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url)
		{
			if (handleMallUrl(url))
			{
				return null;
			}
			return super.shouldInterceptRequest(view, url);
		}
		@SuppressLint("NewApi")
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request)
		{
			if (request != null && handleMallUri(request.getUrl()))
			{
				return null;
			}
			return super.shouldInterceptRequest(view, request);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			super.onReceivedError(view, errorCode, description, failingUrl);
			loadErrorFlag = true;
		}
	}

	/**
	 * Updates the title as soon as the page reports one, unless a custom title is in use; after a
	 * load error the error title is shown instead.
	 */
	public class EZWebChromeClient extends WebLayout.EZWebChromeClient
	{
		public EZWebChromeClient()
		{
			getCurrentLayout().super();
		}

		@Override
		public void onReceivedTitle(com.tencent.smtt.sdk.WebView view, String title)
		{
			super.onReceivedTitle(view, title);
			if (!customTitleEnabled)
			{
				if (!loadErrorFlag)
				{
					LogUtil.errorLog(TAG, "EZWebChromeClient onReceivedTitle title = "+title);
					setTitle(title);
				}
				else
				{
					setTitle(getString(R.string.web_load_error_title));
				}
			}
		}
	}

	public class CustomWebChromeClient extends WebLayout.WebChromeClient
	{

		public CustomWebChromeClient()
		{
			getCurrentLayout().super();
		}

		@Override
		public void onReceivedTitle(WebView view, String title)
		{
			super.onReceivedTitle(view, title);
			if (!customTitleEnabled)
			{
				if (!loadErrorFlag)
				{
					setTitle(title);
				}
				else
				{
					setTitle(getString(R.string.web_load_error_title));
				}
			}
		}

	}

	/**
	 * Builds a text row with a left icon for each menu item; rows are reused through convertView.
	 */
	public class MenuAdapter extends ArrayAdapter<IWebControl.TitleMenuItem>
	{

		public MenuAdapter(Context context, List<TitleMenuItem> items)
		{
			super(context, 0, items);
		}


		@Override
		public int getCount()
		{
			// Height is set on every count query: at 6 or more items, where 6 rows of 40dp reach
			// 240dp, the popup is capped at maxMenuHeight and the list scrolls; fewer items let it
			// wrap its content.
			int count = super.getCount();
			if (count >= 6)
			{
				menuPopup.setHeight(maxMenuHeight);
			}
			else
			{
				menuPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			return count;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			TextView textView;
			View view;
			if (null == convertView)
			{
				textView = new TextView(getContext());
				textView.setGravity(Gravity.CENTER_VERTICAL);
				textView.setPadding(CommonUtils.dip2px(getContext(), 10), 0, CommonUtils.dip2px(getContext(), 10), 0);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
				textView.setCompoundDrawablePadding(CommonUtils.dip2px(getContext(), 15));
				textView.setTextColor(getResources().getColor(R.color.c8));
				textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
				view = textView;
			}
			else
			{
				textView = (TextView) convertView;
				view = convertView;
			}
			TitleMenuItem item = getItem(position);
			textView.setText(item.text);
			textView.setCompoundDrawablesWithIntrinsicBounds(item.iconResId, 0, 0, 0);
			return view;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Only records the position; returning false leaves the touch for the web view to handle.
		touchX = (int)event.getX();
		touchY = (int)event.getY();
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Touches that reach the activity itself close the title menu.
		menuPopup.dismiss();
		return  super.onTouchEvent(event);
	}
	
	/**
	 * Registered in onCreate and unregistered in onDestroy; a login event with code 0 reloads the
	 * current page.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(LoginEvent loginEvent){
		LogUtil.debugLog(TAG, "EventBus LoginEvent");
		if (loginEvent.code == 0){
			reload();
		}
	}

}
