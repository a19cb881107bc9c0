/*
 * Hosts a forum page in a WebView inside a floating panel. The panel has a title bar whose text
 * follows the page title, back and close handling, and a refresh/stop button backed by a progress
 * bar. getInstance hands out one shared instance. initView must run before any click or page
 * callback, because it binds the views, turns on JavaScript and DOM storage, installs the web,
 * download and chrome clients, and then loads homeUrl. EgameWebChromeClient turns page alert,
 * confirm and prompt calls into native dialogs, drives the progress bar and the button's
 * "refresh"/"stop" tag, and starts a file picker whose callback is kept in uploadMessage.
 */
package egame.terminal.usersdk.utils.floatviewpages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import egame.terminal.usersdk.a.ConfirmCancelButton;
import egame.terminal.usersdk.a.ConfirmCancelListener;
import egame.terminal.usersdk.a.ConfirmKeyListener;
import egame.terminal.usersdk.a.ConfirmOkButton;
import egame.terminal.usersdk.a.ForumDownloadListener;
import egame.terminal.usersdk.a.ForumWebViewClient;
import egame.terminal.usersdk.a.JsDialogKeyListener;
import egame.terminal.usersdk.a.PromptCancelButton;
import egame.terminal.usersdk.a.PromptCancelListener;
import egame.terminal.usersdk.a.PromptKeyListener;
import egame.terminal.usersdk.a.PromptOkButton;
import egame.terminal.usersdk.a.hx;
import egame.terminal.usersdk.a.je;
import egame.terminal.usersdk.a.jp;
import egame.terminal.usersdk.a.ox;

/**
 * 浮层界面类
 *
 */
public class GameBBsView extends ox implements android.view.View.OnClickListener {

    /**
     * 单例
     */
    private static GameBBsView instance = null;

    /**
     * 网页
     */
    public WebView webView;

    /**
     * 底部工具栏按钮：刷新、后退、前进
     */
    private ImageView refreshButton, goBackButton, goForwardButton;
    /**
     * 进度条
     */
    private ProgressBar progressBar;

    /**
     * Page opened by loadHomePage. It is public and read at call time, so a new value only changes
     * the first load if it is set before initView runs.
     */
    public String homeUrl = "https://bbs.play.cn";
    /**
     * Callback stored by openFileChooser and exposed through getUploadMessage; while it is
     * non-null, further chooser requests are dropped.
     */
    ValueCallback uploadMessage;

    /**
     * 构造
     */
    protected GameBBsView(Activity context) {
        super(context);
    }

    /**
     * Static accessors read the given instance's private views; they return null until initView
     * has bound those views.
     */
    public static ProgressBar getProgressBar(GameBBsView bbs) {
        return bbs.progressBar;
    }

    /**
     * Creates the shared instance on the first call only; the activity passed on later calls is
     * ignored, so every caller gets the view built with the first activity.
     */
    public static GameBBsView getInstance(Activity context) {
        if (instance == null) {
            instance = new GameBBsView(context);
        }
        return instance;
    }

    public static ImageView getRefreshButton(GameBBsView bbs) {
        return bbs.refreshButton;
    }

    public static ImageView getGoBackButton(GameBBsView bbs) {
        return bbs.goBackButton;
    }

    public static ImageView getGoForwardButton(GameBBsView bbs) {
        return bbs.goForwardButton;
    }

    /**
     * Returns the title TextView that initView stores in the inherited field c.
     */
    public static TextView getTitleView(GameBBsView bbs) {
        return bbs.c;
    }

    /**
     * All six activity getters return the same inherited value i; the close button and
     * openFileChooser go through getActivity.
     */
    public static Activity getActivity() {
        return i;
    }

    public static Activity getHostActivity() {
        return i;
    }

    public static Activity getOwnerActivity() {
        return i;
    }

    public static Activity getParentActivity() {
        return i;
    }

    public static Activity getContextActivity() {
        return i;
    }

    public static Activity getWebActivity() {
        return i;
    }

    public ValueCallback getUploadMessage() {
        return this.uploadMessage;
    }

    /**
     * Must be called once with the panel's root view before clicks or page events arrive. It
     * stores the root, binds the title, close, navigation and refresh views, configures the
     * WebView, and loads homeUrl last, so settings and clients are in place before the first
     * request.
     */
    @SuppressLint("JavascriptInterface")
    public void initView(View mage_browser) {

        /**
         * 保存浮层根视图
         */
        g = mage_browser;

        /**
         * 浮层的框架的样式、大小
         */
        LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Only the bottom margin, a(53.0F), is non-zero; the other three sides use a(0.0F).
        vlp.setMargins(a(0.0F), a(0.0F), a(0.0F),
                a(53.0F));
        g.setLayoutParams(vlp);

        /**
         * 加载网页控件
         */
        webView = (WebView) b("am_webview1");

        RelativeLayout.LayoutParams params;

        /**
         * 构造网页控件的布局参数
         */
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(a(0.0F), a(0.0F), a(0.0F),
                a(0.0F));
        params.addRule(RelativeLayout.BELOW, b("head").getId());

        /**
         * title栏
         */
        c = (TextView) b("egame_activity_titiletv");

        // bottombar栏
        b("bottom").setVisibility(View.GONE);

        // titlebar栏

        c.setVisibility(View.VISIBLE);
        // Close button; onClick matches it by id and finishes the activity.
        d = (Button) b("egame_activity_finish");

        /**
         * c与d设置监听事件，通过onClick来实现返回或者退出
         */
        c.setOnClickListener(this);
        d.setOnClickListener(this);

        // bottombar

        goBackButton = (ImageView) b("goback");

        goForwardButton = (ImageView) b("goforwrad");

        refreshButton = (ImageView) g
                .findViewById(jp.g("ivStopOrRefresh", i));
        refreshButton.setOnClickListener(this);
        // The tag holds the refresh/stop state that onClick reads and onProgressChanged rewrites;
        // starting at "refresh" makes the first click reload.
        refreshButton.setTag("refresh");


        progressBar = (ProgressBar) this.g.findViewById(jp.g(
                "WebViewProgress", i));
        // A maximum of 100 matches WebView.getProgress(), which onProgressChanged copies in as a
        // percentage.
        progressBar.setMax(100);

        /**
         * 设置web的基本动作，支持javascript等
         */
        this.setBlockNetworkImage2(false);
        // Network images are left unblocked and JavaScript is enabled before any client is
        // installed or any page is loaded.
        this.setJavaScriptEnabled2(true);

        this.webView.getSettings().setDomStorageEnabled(true);

        /**
         * 添加本地java对象，通过js对象来进行调用；4.2以下的系统不添加，以免网页通过反射执行代码
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Below API 17 no jsCall object is added, so on those systems page scripts that call
            // jsCall find nothing.
            hx callInterface = new hx(this.i, this.webView);
            this.webView.addJavascriptInterface(callInterface, "jsCall");
        }

        /**
         * webView客户端相关配置
         */
        webView.setWebViewClient(new ForumWebViewClient(this));

        webView.setDownloadListener(new ForumDownloadListener(this));

        // The chrome client receives this instance so its callbacks can update the title, progress
        // bar and refresh button.
        webView.setWebChromeClient(new EgameWebChromeClient(this));

        // f_ runs after all clients are set and before the first load; the override below passes
        // it to the superclass only when je.d is set.
        this.f_();

        //加载论坛首页
        this.loadHomePage();
    }

    public void setBlockNetworkImage2(boolean flag) {
        this.webView.getSettings().setBlockNetworkImage(flag);
    }

    /**
     * 设置javascript可用
     *
     * @param flag
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setJavaScriptEnabled2(boolean flag) {
        this.webView.getSettings().setJavaScriptEnabled(flag);
    }

    /**
     * 加载网页
     */
    public void loadHomePage() {
        this.webView.loadUrl(homeUrl);
    }

    /**
     * 浮层界面清空操作
     */
    @Override
    public void f() {
        // webView is assigned only in initView, so the null check lets f run before the panel is
        // built.
        if (this.webView != null) {
            webView.clearView();
        }
    }

    @Override
    public void f_() {
        // Skips the inherited behaviour unless the static flag je.d is true.
        if (je.d) {
            super.f_();
        }
    }

    /**
     * 点击事件的监听
     */
    @Override
    public void onClick(View v) {
        // The title and close views are matched by id and the bottom-bar buttons by reference;
        // both need the views that initView binds.
        int vid = v.getId();
        if (vid == c.getId()) {
            // Tapping the title steps back in page history; on the first page nothing happens.
            if (webView.canGoBack()) {
                webView.goBack();
            }
        } else if (vid == d.getId()) {
            GameBBsView.getActivity().finish();
        } else if (v == refreshButton) {//刷新
            // Tag "refresh" means idle: show the stop icon and progress, reload, and flip the tag
            // to "stop". Any other tag stops loading and flips it back. onProgressChanged rewrites
            // the tag too, so the button follows the page's load state.
            if ("refresh" == this.refreshButton.getTag()) {
                this.refreshButton.setBackgroundResource(jp.e(
                        "egame_browser_icon_stop", i));
                this.progressBar.setVisibility(View.VISIBLE);
                this.webView.reload();
                this.refreshButton.setTag("stop");
            } else {
                this.refreshButton.setBackgroundResource(jp.e(
                        "egame_browser_icon_break", i));
                this.progressBar.setVisibility(View.VISIBLE);
                this.webView.stopLoading();
                this.refreshButton.setTag("refresh");
            }
        } else if (v == goBackButton) { //返回
            // The progress bar is shown only when there is history to move to, because only a
            // finished load at 100 hides it again.
            if (this.webView.canGoBack()) {
                this.progressBar.setVisibility(View.VISIBLE);
                this.webView.goBack();
            }
        } else if (v == goForwardButton) {//前进
            if (this.webView.canGoForward()) {
                this.progressBar.setVisibility(View.VISIBLE);
                this.webView.goForward();
            }
        }
    }

    /**
     * 内部类，主要是用于弹框的显示
     *
     */
    public class EgameWebChromeClient extends WebChromeClient {

        /**
         * GameBBsView实例
         */
        final GameBBsView gameBBsView;

        /**
         * Keeps the outer view explicitly and reaches its views through the static accessors.
         */
        public EgameWebChromeClient(GameBBsView bbsView) {
            super();
            this.gameBBsView = bbsView;
        }

        /**
         * Shows the message with a single OK button and cannot be cancelled. result.confirm() is
         * called right after show(), so the page's alert() returns at once instead of waiting for
         * the dialog to close.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            AlertDialog.Builder alert = new AlertDialog.Builder(view.getContext());
            alert.setTitle("测试").setMessage(message)
                    .setPositiveButton("确定", null);
            alert.setOnKeyListener(new JsDialogKeyListener(this));
            alert.setCancelable(false);
            alert.create().show();
            result.confirm();
            return true;
        }

        /**
         * The page's confirm() waits until a handler that holds result answers it. OK, Cancel and
         * dismissal each receive result, and returning true tells the WebView the dialog is
         * handled here.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final JsResult result) {
            AlertDialog.Builder alert = new AlertDialog.Builder(view.getContext());
            alert.setTitle("").setMessage(message)
                    .setPositiveButton("确定", new ConfirmOkButton(this, result))
                    .setNeutralButton("取消", new ConfirmCancelButton(this, result));
            // 点击取消
            alert.setOnCancelListener(new ConfirmCancelListener(this, result));
            alert.setOnKeyListener(new ConfirmKeyListener(this));
            alert.create().show();
            return true;
        }

        /**
         * The single-line input starts with the page's defaultValue; PromptOkButton receives the
         * EditText so it can read the typed text when clicked.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, final JsPromptResult result) {
            AlertDialog.Builder alert = new AlertDialog.Builder(view.getContext());
            alert.setTitle("").setMessage(message);
            final EditText input = new EditText(view.getContext());
            input.setSingleLine();
            input.setText(defaultValue);
            alert.setView(input);
            alert.setPositiveButton("确定", new PromptOkButton(this, result, input))
                    .setNeutralButton("取消", new PromptCancelButton(this, result));
            // 点击取消
            alert.setOnCancelListener(new PromptCancelListener(this, result));
            alert.setOnKeyListener(new PromptKeyListener(this));
            alert.create().show();
            return true;
        }

        /**
         * The empty body means the custom view is never attached and its callback is never
         * invoked.
         */
        @Override
        public void onShowCustomView(View paramView,
                                     CustomViewCallback paramCustomViewCallback) {
            // 不处理全屏视图
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Window progress on the activity runs from 0 to 10000, so the page percentage is
            // scaled by 100: 45% becomes 4500.
            i.setProgress(newProgress * 100);
            // At 100 loading is done, so the bar is hidden and the button switches to refresh.
            // Below 100 the button shows cancel with tag "stop", so a click calls stopLoading.
            if (newProgress >= 100) {
                getProgressBar(this.gameBBsView).setVisibility(View.GONE);
                getRefreshButton(this.gameBBsView)
                        .setBackgroundResource(
                                jp.e("ico_bottombar_refresh_normal",
                                        i));
                getRefreshButton(this.gameBBsView).setTag("refresh");
            } else {
                getRefreshButton(this.gameBBsView)
                        .setBackgroundResource(
                                jp.e("ico_bottombar_cancel_normal",
                                        i));
                getRefreshButton(this.gameBBsView).setTag("stop");
            }
            // The bar is filled from webView.getProgress() rather than newProgress; both use the
            // 0–100 scale set by setMax(100).
            getProgressBar(this.gameBBsView).setProgress(
                    gameBBsView.webView.getProgress());
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The title bar text is replaced each time the WebView reports a page title.
            gameBBsView.c.setText(title);
        }

        // Hidden WebChromeClient callback for file inputs, not part of the public API
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // Forwards with an empty accept type, which the two-argument variant does not read
            // anyway.
            openFileChooser(uploadMsg, "");
        }

        // Hidden WebChromeClient callback for file inputs, not part of the public API
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType) {
            // Only one chooser may be pending at a time. The picker accepts any openable content
            // and returns under request code 1234.
            if (gameBBsView.uploadMessage == null) {
                gameBBsView.uploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");

                GameBBsView.getActivity().startActivityForResult(
                        Intent.createChooser(i, "File Chooser"), 1234);
            }
        }

        // Hidden WebChromeClient callback for file inputs, not part of the public API
        public void openFileChooser(ValueCallback<Uri> uploadSmg,
                                    String acceptType, String capture) {
            // The capture hint is ignored; all three variants end in the two-argument one.
            openFileChooser(uploadSmg, acceptType);
        }
    }
}
