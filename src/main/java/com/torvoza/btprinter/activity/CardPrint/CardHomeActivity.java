/*
 * Lists the card templates stored in the local database and starts the actions on them: edit,
 * delete, print and upload. The list is read again in full through CardTemplateDao on every resume
 * and after each delete. Swipe commands choose the action by number. A tap on "upload" starts a
 * two-stage upload. First the snapshot file and the content file are sent at the same time through
 * one shared callback. Then the template metadata is posted, but only once both file URLs have
 * come back.
 */
package com.torvoza.btprinter.activity.CardPrint;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.adapter.MyCardAdapter;
import com.torvoza.btprinter.api.BaseBean;
import com.torvoza.btprinter.api.Http;
import com.torvoza.btprinter.api.WrapperCallback;
import com.torvoza.btprinter.api.bean.AppRequestBody;
import com.torvoza.btprinter.base.BaseActivity;
import com.torvoza.btprinter.base.BaseConfig;
import com.torvoza.btprinter.database.CardTemplateDao;
import com.torvoza.btprinter.database.CardTemplateData;
import com.torvoza.btprinter.model.OnItemClickListener;
import com.torvoza.btprinter.model.bean.UploadBean;
import com.torvoza.btprinter.model.card.model.Constants;
import com.torvoza.btprinter.model.constant.PrintType;
import com.torvoza.btprinter.model.listener.RecyclerViewSwipeListener;
import com.torvoza.btprinter.utils.CardFileUtils;
import com.torvoza.btprinter.utils.StringUtils;

import java.util.List;

import retrofit2.Response;

public class CardHomeActivity extends BaseActivity {
    @BindView(R.id.nodata)
    ConstraintLayout nodata;
    MyCardAdapter adapter;
    /**
     * Built fresh for each upload. The file callback fills it in, then uploadTemplateStep2 adds to
     * it.
     */
    AppRequestBody.UploadTemplate uploadTemplateBody;
    /**
     * The template being uploaded. uploadTemplateStep2 reads its width, height and title.
     */
    CardTemplateData uploadCardTemplateData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_home;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        adapter = new MyCardAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
        nodata.setVisibility(View.GONE);
        adapter.setSwipeListener(swipeListener);
        adapter.setClickListener(clickListener);
        // Asked once, when the view is ready. Until the response arrives, the adapter keeps
        // whatever upload flag it started with.
        getUploadPermission();
    }

    /**
     * The position indexes the adapter's current list. Command 1 edits, 2 deletes, 3 prints, and
     * any other number does nothing.
     */
    private RecyclerViewSwipeListener swipeListener = new RecyclerViewSwipeListener() {
        @Override
        public void click(int cmd, int position) {
            System.out.println(cmd+"==="+position);
            if (cmd ==1){
                toDetail(adapter.getList().get(position));
            }else if (cmd ==2){
                delete(adapter.getList().get(position));
            }else if (cmd ==3){
                toPrint(adapter.getList().get(position));
            }
        }
    };
    /**
     * Only the "upload" action with a CardTemplateData payload does anything. Other actions and
     * payload types are ignored.
     */
    private OnItemClickListener clickListener = new OnItemClickListener() {
        @Override
        public <T> void moreClickAction(String action, T data) {
            if (action.equals("upload")){
                if(data instanceof CardTemplateData){
                    uploadTemplateStep1((CardTemplateData) data);
                }
            }
        }
    };

    @OnClick(R.id.btn_add)
    public void addCard() {
        startActivity(new Intent(this, AddCardActivity.class));
    }

    @OnClick(R.id.btn_print)
    public void printCard() {
        startActivity(new Intent(this, CardPrintActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here makes templates added or changed in the activities started from this
        // screen appear on return.
        refreshData();
    }

    /**
     * Unlike addCard, this passes the template's database id under CARD_CONFIG_ID.
     */
    private void toDetail(CardTemplateData data) {
        Intent intent = new Intent(this, AddCardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong(Constants.CARD_CONFIG_ID, data.getId());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Uses the same id key as toDetail, but opens the text editor instead.
     */
    private void toPrint(CardTemplateData data) {
        Intent intent = new Intent(this, CardTextEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong(Constants.CARD_CONFIG_ID, data.getId());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The row is removed at once, with no confirmation. The whole list is then queried again, not
     * just the one item dropped.
     */
    private void delete(CardTemplateData data){
        CardTemplateDao cardTemplateDao = new CardTemplateDao();
        cardTemplateDao.delete(data);
        refreshData();
    }
    /**
     * Replaces the adapter's list with the full result of queryAll.
     */
    private void refreshData() {
        CardTemplateDao cardTemplateDao = new CardTemplateDao();
        List<CardTemplateData> list = cardTemplateDao.queryAll();
        adapter.setList(list);
    }
    /**
     * The server returns the accounts that may upload. On failure the error is only logged and the
     * adapter flag stays as it was.
     */
    private void getUploadPermission(){
        Http.getInstance().getUserAction().getCanUploadTemplateUser().enqueue(new WrapperCallback<BaseBean<List<String>>>(){

            @Override
            public void onSuccess(BaseBean<List<String>> data, Response raw) {
                String account = BaseConfig.getSpString(BaseConfig.USER_ACCOUNT);
                List<String> list = data.data;
                // Exact match. For example, with a list ["a","b"], account "b" gives true and "c"
                // gives false.
                boolean  permission = list.contains(account);
                adapter.setCanUpload(permission);
            }

            @Override
            public void onFailed(String err) {
                Log.e(TAG, "getUploadPermission onFailed: "+err );
            }
        });
    }
    /**
     * The fresh body makes sure URLs from an earlier upload cannot satisfy the check in step 2.
     * The dialog shown here is dismissed on any failure or on the final result.
     */
    private void uploadTemplateStep1(CardTemplateData data){
        uploadTemplateBody = new AppRequestBody.UploadTemplate();
        this.uploadCardTemplateData = data;
        dialog.show();
        String snapshotPath = data.getSnapshot();
        String contentPath = data.getContent();
        CardFileUtils.uploadFile(snapshotPath,uploadFileCallback);
        CardFileUtils.uploadFile(contentPath,uploadFileCallback);
    }
    /**
     * Shared by both file uploads, so results are told apart by URL. For example, ".../t.json"
     * becomes content and ".../t.png" becomes thumb.
     */
    WrapperCallback<BaseBean<UploadBean>> uploadFileCallback = new WrapperCallback<BaseBean<UploadBean>>(){

        @Override
        public void onSuccess(BaseBean<UploadBean> data, Response raw) {
            String filePath = data.data.url;
            if (filePath.contains(".json")){
                uploadTemplateBody.content = data.data.url;
            }else{
                uploadTemplateBody.thumb = data.data.url;
            }
            // Runs after each file upload. The first one to finish returns early, because the
            // other URL is still empty.
            uploadTemplateStep2();
        }

        @Override
        public void onFailed(String err) {
            dialog.dismiss();
            showFailedDiaLog("模板文件上传失败");
        }
    };
    /**
     * Proceeds only when both content and thumb are set. It then copies size and title from the
     * stored template and posts the whole body.
     */
    private void uploadTemplateStep2(){
        if (StringUtils.isEmpty(uploadTemplateBody.content) || StringUtils.isEmpty(uploadTemplateBody.thumb)){//上传内容和缩略图，都有了才继续
            return;
        }
        // The template is always tagged with the card printer type.
        uploadTemplateBody.printerType = PrintType.CARD;
        uploadTemplateBody.width = uploadCardTemplateData.getWidth();
        uploadTemplateBody.height = uploadCardTemplateData.getHeight();
        uploadTemplateBody.title = uploadCardTemplateData.getTitle();
        uploadTemplateBody.remark = "安卓上传";
        Http.getInstance().getUserAction().uploadTemplate(uploadTemplateBody).enqueue(new WrapperCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data, Response raw) {
                dialog.dismiss();
                showSucessDiaLog("模板上传成功");
            }

            @Override
            public void onFailed(String err) {
                dialog.dismiss();
                showFailedDiaLog("模板上传失败");
            }
        });
    }
}
