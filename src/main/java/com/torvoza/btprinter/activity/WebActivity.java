/*
 * Shows a web page whose title and URL come from the intent extras "title" and "url", in a WebView
 * with JavaScript and DOM storage on and caching off. Links load in the same WebView. APK links
 * and any download the page starts go to an external viewer through an ACTION_VIEW intent; if none
 * can be started, a dialog offers to copy the link. Back steps through the page history before
 * closing. A right-hand button appears only for one fixed URL and closes the screen with a tip.
 */
package com.torvoza.btprinter.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.base.BaseActivity;

public class WebActivity extends BaseActivity {
    private static final String TAG = "WebActivity";

    @BindView(R.id.webview)
    WebView webView;
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        setTitle(getIntent().getStringExtra("title"));
        url = getIntent().getStringExtra("url");

        // 允许绘制整个文档
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the WebView draw the whole page, not only the visible part, when it is drawn
            // into a bitmap. This is a static switch for the whole process.
            WebView.enableSlowWholeDocumentDraw();
        }

        // 基本设置
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);

        webView.setDrawingCacheEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        // Every load goes to the network and skips the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 关键：允许文件访问和下载
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Pages from file URLs may still load, but their scripts cannot read other files or
            // origins.
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        // 允许混合内容（HTTP和HTTPS）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Pages may mix HTTP resources into HTTPS ones without being blocked.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // 设置WebViewClient
        webView.setWebViewClient(new MyWebViewClient());

        // 设置DownloadListener - 关键！处理下载
        webView.setDownloadListener(new MyDownloadListener());

        // With no URL extra, nothing is loaded and the page stays blank.
        if (url != null) {
            Log.d(TAG, "加载URL: " + url);
            webView.loadUrl(url);
            // The right button appears only on an exact string match, so the same address with a
            // trailing slash would not show it.
            if (url.equals("http://192.168.188.188/wifi")) {
                setRightText(R.string.card_network_right_btn);
            }
        }
    }

    /**
     * 自定义WebViewClient
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d(TAG, "页面开始加载: " + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d(TAG, "页面加载完成: " + url);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any certificate error cancels the load rather than proceeding.
            sslErrorHandler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "拦截URL: " + url);

            // 检查是否是APK文件下载
            if (url.endsWith(".apk") || url.contains(".apk?")) {
                Log.d(TAG, "检测到APK下载链接，调用系统下载");
                openInBrowser(url);
                return true;
            }

            // 其他链接在WebView中打开
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * 自定义DownloadListener - 处理下载
     */
    private class MyDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                String mimetype, long contentLength) {
            Log.d(TAG, "开始下载: " + url);
            Log.d(TAG, "MIME类型: " + mimetype);
            Log.d(TAG, "文件名: " + contentDisposition);

            // 交给浏览器下载
            openInBrowser(url);
        }
    }

    /**
     * 在浏览器中打开URL（处理下载）
     */
    private void openInBrowser(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // NEW_TASK starts the viewer in its own task. The toast is shown only once
            // startActivity has returned without throwing.
            startActivity(intent);

            Toast.makeText(this, "正在下载，请稍候...", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e(TAG, "打开浏览器失败", e);
            Toast.makeText(this, "下载失败，请手动复制链接到浏览器", Toast.LENGTH_LONG).show();

            // 显示下载链接
            showCopyLinkDialog(url);
        }
    }

    /**
     * 显示复制链接对话框
     */
    private void showCopyLinkDialog(String url) {
        new AlertDialog.Builder(this)
                .setTitle("下载失败")
                .setMessage("请复制下面的链接到浏览器中下载：\n\n" + url)
                .setPositiveButton("复制链接", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        copyToClipboard(url);
                        Toast.makeText(WebActivity.this, "链接已复制", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 复制到剪贴板
     */
    private void copyToClipboard(String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(
                    Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("下载链接", text);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            // A failed copy is only logged and is not reported to the caller.
            Log.e(TAG, "复制到剪贴板失败", e);
        }
    }

    @Override
    protected void rightBtnClick() {
        showLongToast(getString(R.string.card_network_complete_tip));
        finish();
    }

    @Override
    protected void back() {
        // Back steps through the WebView history first and closes the screen only when there is
        // none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key triggers back(), and returning false reports it as not consumed.
        // Other keys, such as volume, keep their usual handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        back();
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // destroy is skipped when the field has already been cleared.
            webView.destroy();
        }
    }
}
