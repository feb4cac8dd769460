/*
 * Shows a paged list of fonts from the server and lets the user download one into the app's
 * private Font directory. initData fetches the current page and marks each row as downloaded when
 * FontManager's font map already holds its name. The adapter passes taps on rows that are not
 * downloaded back to downloadFont. downloadFont streams the file with OkHttp on a background
 * thread and returns to the UI thread for every dialog, toast and the FontManager registration.
 * The page, size, recyclerView, refreshLayout and dialog fields used here are inherited from
 * BaseActivity.
 */
package com.torvoza.btprinter.activity.CardPrint;

import android.graphics.Typeface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.adapter.CloudFontAdapter;
import com.torvoza.btprinter.api.Http;
import com.torvoza.btprinter.api.TableBaseBean;
import com.torvoza.btprinter.api.WrapperCallback;
import com.torvoza.btprinter.base.BaseActivity;
import com.torvoza.btprinter.base.BaseConfig;
import com.torvoza.btprinter.model.FontManager;
import com.torvoza.btprinter.model.OnItemClickListener;
import com.torvoza.btprinter.model.bean.CloudFont;
import com.torvoza.btprinter.utils.CardFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Response;

public class CloudFontListActivity extends BaseActivity {

    /**
     * Holds the rows of every page loaded so far; setList clears it only when page is 1.
     */
    CloudFontAdapter adapter = new CloudFontAdapter();

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        setTitle(R.string.cloud_font);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // 设置点击监听
        adapter.setListener(new OnItemClickListener() {
            @Override
            public <T> void onItemClick(int position, T item) {
                CloudFont cloudFont = (CloudFont) item;
                // 下载字体并应用
                downloadFont(cloudFont);
            }
        });
        initRefreshLayout();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_list;
    }

    @Override
    protected void initData() {
        // Fetches the page named by the inherited page and size; in the adapter, page 1 replaces
        // the list and any other page is appended.
        Http.getInstance().getUserAction()
                .getFontList(page, size, "")
                .enqueue(new WrapperCallback<TableBaseBean<CloudFont>>() {
                    @Override
                    public void onSuccess(TableBaseBean<CloudFont> info, Response response) {
                        // With no rows, only the refresh state is updated; the list stays as it
                        // is.
                        if (info.rows == null) {
                            updateRefreshState(refreshLayout, true, info.total);
                            return;
                        }
                        // 设置是否下载
                        Map<String, Typeface> fontMap = FontManager.getInstance().getFontMap();
                        // A row counts as downloaded only when the map holds a non-null Typeface
                        // under exactly its name, so a font stored as "X-custom" does not mark
                        // cloud font "X".
                        info.rows.forEach(font -> font.download = fontMap.get(font.name) != null);
                        adapter.setList(info.rows, page);
                        updateRefreshState(refreshLayout, true, info.total);
                    }

                    @Override
                    public void onFailed(String message) {
                        // On failure only the refresh state changes, with a total of 0; the rows
                        // already in the adapter stay.
                        updateRefreshState(refreshLayout,
                                false,
                                0);
                    }
                });
    }

    /**
     * Shows the progress dialog and builds a new client on each call, with 10 s connect and read
     * timeouts. Every exit path dismisses the dialog on the UI thread, because OkHttp runs these
     * callbacks off the main thread.
     */
    private void downloadFont(CloudFont cloudFont) {
        dialog.show();
        // 下载字体
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .build();
        Request request = new Request.Builder()
                .url(cloudFont.url).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                runOnUiThread(() -> {
                    dialog.dismiss();
                    showFailedDiaLog("字体保存失败");
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull okhttp3.Response response) throws IOException {
                // Network errors before the answer go to onFailure, and those while the body is
                // copied end in the catch below. A response that is not 2xx ends here with the
                // "download failed" dialog.
                if (response.isSuccessful()) {
                    // Fonts are kept under filesDir/Font. mkdir creates only one level, which is
                    // enough because getFilesDir returns an existing directory.
                    File filesDir = BaseConfig.context.getFilesDir();
                    File fontDir = new File(filesDir, "Font");
                    if (!fontDir.exists()) {
                        boolean mkdir = fontDir.mkdir();
                        if (!mkdir) {
                            // The response is closed before the early return so that its
                            // connection is released.
                            response.close();
                            runOnUiThread(() -> {
                                dialog.dismiss();
                                showFailedDiaLog("字体保存失败");
                            });
                            return;
                        }
                    }
                    // The file name comes from the URL, so a font whose URL ends in the same name
                    // overwrites the earlier file.
                    File font = new File(fontDir, CardFileUtils.getFileNameFromUrl(cloudFont.url));
                    // 保存字体文件
                    try (InputStream inputStream = response.body().byteStream();
                         FileOutputStream fs = new FileOutputStream(font)) {
                        // Copies in 4096-byte chunks until read returns -1; a 10,000-byte font is
                        // written as 4096, 4096 and then 1808 bytes.
                        byte[] buffer = new byte[4096];
                        int byteRead;
                        //一边读,一边写
                        while ((byteRead = inputStream.read(buffer)) != -1) {
                            fs.write(buffer, 0, byteRead);
                        }
                        fs.flush();
                    } catch (IOException e) {
                        // A dropped connection or a failed write leaves no partial font behind.
                        font.delete();
                        runOnUiThread(() -> {
                            dialog.dismiss();
                            showFailedDiaLog("字体下载失败");
                        });
                        return;
                    } finally {
                        // This also runs when the catch block returns, so the response is closed
                        // on both paths.
                        response.close();
                    }
                    // Registers the font on the UI thread under its cloud name with type 0. Only
                    // when addFont returns true is the screen closed; otherwise a "cannot
                    // recognise" toast is shown and the user stays on the list.
                    runOnUiThread(() -> {
                        boolean newFont = FontManager.getInstance()
                                .addFont(cloudFont.name, font.getAbsolutePath(),0);
                        dialog.dismiss();
                        if (newFont) {
                            showSuccessToast("字体下载成功");
                            finish();
                        } else {
                            showFailedToast("该字体无法识别");
                        }
                    });
                } else {
                    response.close();
                    runOnUiThread(() -> {
                        dialog.dismiss();
                        showFailedDiaLog("字体下载失败");
                    });
                }
            }
        });
    }

}
