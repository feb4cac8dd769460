/*
 * Lists public card templates from the server page by page, with an optional title search, and
 * saves a tapped template locally. Tapping an item builds a CardTemplateData record and starts two
 * OkHttp downloads, the thumb and content URLs, which share one Callback. Each finished download
 * writes its file under the app's files directory, stores its path on the shared record and
 * increments operate. Only when operate reaches 2 does saveTemplate add the record through
 * CardTemplateDao. Any failure dismisses the progress dialog and shows a failure dialog instead.
 */
package com.torvoza.btprinter.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.adapter.CloudTemplateAdapter;
import com.torvoza.btprinter.api.Http;
import com.torvoza.btprinter.api.TableBaseBean;
import com.torvoza.btprinter.api.WrapperCallback;
import com.torvoza.btprinter.base.BaseActivity;
import com.torvoza.btprinter.base.BaseConfig;
import com.torvoza.btprinter.database.CardTemplateDao;
import com.torvoza.btprinter.database.CardTemplateData;
import com.torvoza.btprinter.model.OnItemClickListener;
import com.torvoza.btprinter.model.UserHandle;
import com.torvoza.btprinter.model.bean.TemplateBean;
import com.torvoza.btprinter.model.constant.PrintType;
import com.torvoza.btprinter.utils.CardFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CloudTemplateActivity extends BaseActivity {

    @BindView(R.id.search_content)
    TextView searchTv;

    /**
     * Receives each page of results from initData. Item taps come back through its listener as a
     * TemplateBean.
     */
    CloudTemplateAdapter adapter;

    /**
     * Counts the files finished for the current template. downloadTemplate resets it to 0, and
     * saveTemplate saves when it reaches 2.
     */
    int operate = 0;
    /**
     * The record being filled for the template now downloading. Each successful download adds its
     * file path to it.
     */
    CardTemplateData ctd;

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        setTitle("模板商城");
        adapter = new CloudTemplateAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setListener(new OnItemClickListener() {
            @Override
            public <T> void onItemClick(int position, T data) {
                downloadTemplate((TemplateBean) data);
            }
        });
        initRefreshLayout();
        initData();
        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_template;
    }

    @OnClick(R.id.search_btn)
    public void search(){
        // A search restarts from page 1, with whatever text searchTv currently holds.
        page = 1;
        dialog.show();
        initData();
    }

    @Override
    protected void initData() {
        // The title filter is read from searchTv on every load, so refreshes and later pages keep
        // the last typed search.
        String title = searchTv.getText().toString();
        // page and size are not declared here and come from BaseActivity. Only PrintType.CARD
        // templates are requested.
        Http.getInstance().getUserAction().getPublicTemplateList(page, size, PrintType.CARD, title)
                .enqueue(new WrapperCallback<TableBaseBean<TemplateBean>>(){
                    @Override
                    public void onSuccess(TableBaseBean<TemplateBean> data, retrofit2.Response response) {
                        // Success ends the refresh with data.total, and the rows are handed to the
                        // adapter together with the page they belong to.
                        updateRefreshState(refreshLayout,true, data.total);
                        adapter.setDatas(data.rows,page);
                    }
    
                    @Override
                    public void onFailed(String msg) {
                        // Failure ends the refresh with a total of 0 and toasts the error text.
                        updateRefreshState(refreshLayout,false, 0);
                        showFailedToast(msg);
                    }
                });
    }

    /**
     * Both downloads start at once and may finish in either order. The file name decides which
     * field of ctd each one fills.
     */
    private void downloadTemplate(TemplateBean templateBean){
        dialog.show();
        // both files of this template are counted afresh
        operate = 0;
        // A fresh record is made per tap, tagged with the current UserHandle user's id.
        ctd = new CardTemplateData();
        ctd.setTitle(templateBean.getTitle());
        ctd.setCreateTime(new Date());
        ctd.setUserId(UserHandle.getInstance().userInfo.userId);
        ctd.setWidth(templateBean.getWidth());
        ctd.setHeight(templateBean.getHeight());

        // Both requests use the single callback field, which tells them apart only by the file
        // name in the request URL.
        downloadFile(templateBean.getThumb(),callback);
        downloadFile(templateBean.getContent(),callback);
    }

    private void downloadFile(String url, Callback callback){
        // A new client with 10-second connect and read timeouts is built for each download.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS)//设置连接超时时间
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * OkHttp calls these methods on a background thread, so every dialog and toast is posted with
     * runOnUiThread.
     */
    Callback callback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            runOnUiThread(() -> {
                dialog.dismiss();
                showFailedDiaLog("文件下载失败");
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // A non-2xx reply goes to the else branch, which closes the response and shows the
            // failure dialog.
            if (response.isSuccessful()){
                String fileName = CardFileUtils.getFileNameFromUrl(call.request().url().toString());
                // The name picks the folder. For example, a.json is saved as CardJson/a.json, and
                // any name without .json goes under CardSnapshot.
                String dirName = fileName.contains(".json") ? "CardJson" : "CardSnapshot";
                File filesDir = BaseConfig.context.getFilesDir();
                File dir = new File(filesDir, dirName);
                // mkdir creates only the last level. getFilesDir provides the parent, so the
                // folder is created on first use.
                if (!dir.exists()){
                    if (!dir.mkdir()){
                        response.close();
                        runOnUiThread(() -> {
                            dialog.dismiss();
                            showFailedDiaLog("文件保存失败");
                        });
                        return;
                    }
                }
                File file = new File(dir, fileName);
                // Rejects a name that resolves outside dir, for example one with ../ segments.
                // Comparing canonical paths with a trailing separator also rejects a sibling
                // folder such as CardJsonX.
                if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)){
                    response.close();
                    runOnUiThread(() -> {
                        dialog.dismiss();
                        showFailedDiaLog("文件保存失败");
                    });
                    return;
                }
                // The try closes the response, stream and file even if copying throws. In that
                // case operate is not counted, saveTemplate is not reached and the failure is shown.
                try (Response res = response;
                        InputStream inputStream = res.body().byteStream();
                        FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
                    byte[] bytes = new byte[4096];
                    int hasRead;
                    while ((hasRead = inputStream.read(bytes)) != -1) {
                        fileOutputStream.write(bytes,0,hasRead);
                    }
                    fileOutputStream.flush();
                } catch (IOException e) {
                    // The partly written file is removed so no truncated file is left behind.
                    file.delete();
                    runOnUiThread(() -> {
                        dialog.dismiss();
                        showFailedDiaLog("文件下载失败");
                    });
                    return;
                }
                // Uses the same .json test as the folder choice, so the path lands in content or
                // snapshot to match.
                if (fileName.contains(".json")) {
                    ctd.setContent(file.getAbsolutePath());
                } else {
                    ctd.setSnapshot(file.getAbsolutePath());
                }
                // The two downloads answer on separate threads, so each counts and checks in turn.
                synchronized (CloudTemplateActivity.this) {
                    // The first successful download leaves operate at 1, and saveTemplate does
                    // nothing. The second makes it 2 and triggers the save.
                    operate++;
                    Log.d(TAG, "onResponse: operate = "+ operate);
                    saveTemplate();
                }
            }else {
                response.close();
                runOnUiThread(() -> {
                    dialog.dismiss();
                    showFailedDiaLog("文件下载失败");
                });
            }
        }
    };

    /**
     * Called inside the synchronized block on an OkHttp thread, so the database add runs off the
     * UI thread and the toast is posted back to it.
     */
    private void saveTemplate() {
        Log.d(TAG, "saveTemplate: operate = "+ operate);
        // If either download fails, operate never reaches 2 for that tap, so nothing is saved.
        if (operate == 2){
            new CardTemplateDao().add(ctd);
            runOnUiThread(() -> {
                dialog.dismiss();
                showSuccessToast("已下载");
            });
        }
    }
}
