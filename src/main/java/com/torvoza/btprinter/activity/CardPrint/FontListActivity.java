/*
 * Lists the locally registered fonts and lets the user pick one. It also installs a font file
 * passed in as the intent's data URI. A pick returns the font name as a RESULT_OK result, posts a
 * ChangeFontEvent on the EventBus and finishes. The "more fonts" button opens
 * CloudFontListActivity, and a CustomFontAddEvent reloads the list from FontManager.
 */
package com.torvoza.btprinter.activity.CardPrint;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.adapter.FontListAdapter;
import com.torvoza.btprinter.base.BaseActivity;
import com.torvoza.btprinter.model.FontManager;
import com.torvoza.btprinter.model.OnItemClickListener;
import com.torvoza.btprinter.model.card.event.ChangeFontEvent;
import com.torvoza.btprinter.model.card.model.Constants;
import com.torvoza.btprinter.model.event.CustomFontAddEvent;
import com.torvoza.btprinter.utils.ToastUtils;
import com.torvoza.btprinter.view.CustomEditTextDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Map;

public class FontListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_font_list;
    }

    /**
     * Filled in by FontListActivity_ViewBinding.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    FontListAdapter adapter = new FontListAdapter();

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        setTitle(R.string.font_manager);
        setRightText("更多字体");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setFontList(FontManager.getInstance().getFontList());
        // 选择点击
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes FontManager's live list, so the adapter must show that list
                // in the same order.
                FontManager.Font font = FontManager.getInstance().getFontList().get(position);
                // 返回字体名回去 修改字体
                Intent intent = new Intent();
                intent.putExtra(Constants.CHOOSE_FONT_KEY,font.getName());
                setResult(RESULT_OK,intent);
                // 发送事件 ，其他地方监听这个事件，并更改
                EventBus.getDefault().post(new ChangeFontEvent(font));
                finish();
            }
        });
        // A data URI means the screen was opened to install a shared font file; the install dialog
        // opens on top of the list.
        Uri fontUri = getIntent().getData();
        if (fontUri != null) {
            Log.e(TAG, "onViewReady: " + fontUri);
            getExtraFont(fontUri);
        }
    }

    @Override
    protected void rightBtnClick() {
        // 进入更多字体页,进行字体搜索，下载
        startActivity(new Intent(this, CloudFontListActivity.class));
    }

    /**
     * Called for each CustomFontAddEvent delivered by the EventBus; it reloads the whole list
     * rather than adding one row.
     */
    @Subscribe
    public void addFontEvent(CustomFontAddEvent event) {
        adapter.setFontList(FontManager.getInstance().getFontList());
    }

    /**
     * 分享安装外部字体
     * @param intentData 字体文件地址
     */
    public void getExtraFont(Uri intentData) {
        // 判断字体是否可用
        Typeface typeface = FontManager.getFont(this, intentData,false);
        // FontManager.getFont is called with false only to check that the URI loads as a Typeface
        // before any name is asked for.
        if (typeface == null) {
            showFailedDiaLog("字体无法识别");
            return;
        }
        // 输入字体名字并安装到本地字库
        CustomEditTextDialog dialog = new CustomEditTextDialog(this)
                .setTile("发现新字体")
                .setHint("请输入字体名称");
        dialog.setOnSureListener(view -> {
            String content = dialog.getContent();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showFailedToast("请输入字体名称");
            } else {
                Map<String, Typeface> fontMap = FontManager.getInstance().getFontMap();
                // User fonts are stored under the entered name plus "-custom", so the duplicate
                // check uses the same key: entering "Song" looks up "Song-custom".
                Typeface tp = fontMap.get(content + "-custom");
                if (tp != null) {
                    ToastUtils.showFailedToast("当前字体名称已存在");
                } else {
                    String filePath = FontManager.saveFont(this, intentData);
                    // A null path from saveFont skips addFont and counts as failure. Imported
                    // fonts are added with type 1, while cloud downloads use 0.
                    boolean flag = filePath != null && FontManager.getInstance()
                            .addFont(content + "-custom", filePath, 1);
                    if (flag) {
                        ToastUtils.showSucessToast("字体添加成功");
                        // On success the screen leaves through back() 2000 ms later.
                        new Handler().postDelayed(()->back(),2000);
                    } else {
                        ToastUtils.showFailedToast("字体保存失败");
                    }
                    // Reached only after a save attempt, whether it succeeded or not; an empty or
                    // duplicate name leaves the dialog open for another entry.
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

}
