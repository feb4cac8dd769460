/*
 * Lets the user edit one or two lines of ribbon text and pick the print font, writing the choices
 * into the shared ViewConfig from ViewConfigManager. onViewReady reads the launching Intent to
 * pick a mode. Image-print mode's font dialog offers a system default, the fixed font_items list,
 * FontManager fonts and adding a font file. Bluetooth mode offers only font_items. onResume loads
 * ViewConfig once and fills the views from it. Text goes back only when the confirm button passes
 * validation, while font choices are written at once and announced with a RefreshViewEvent on
 * EventBus.
 */
package com.torvoza.btprinter.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.Unbinder;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.activity.CardPrint.CloudFontListActivity;
import com.torvoza.btprinter.base.BaseActivity;
import com.torvoza.btprinter.model.FontManager;
import com.torvoza.btprinter.model.ViewConfig;
import com.torvoza.btprinter.model.ViewConfigManager;
import com.torvoza.btprinter.model.event.RefreshViewEvent;
import com.torvoza.btprinter.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TextSettingActivity extends BaseActivity {

    // 常量集中管理
    private static final String PREF_KEY_OLD_FONT = "ziti_old";
    /**
     * Filled into the second line when the user switches to two lines while that field is blank or
     * whitespace only.
     */
    private static final String DEFAULT_DOUBLE_TEXT = "花友上下连打对折可挂花篮";
    private static final int DEFAULT_FONT_INDEX = 0;
    /**
     * Applied by initView as a LengthFilter on both text fields.
     */
    private static final int MAX_TEXT_LENGTH = 100;

    // 字体模式 - 区分蓝牙打印和图片打印两种模式
    private static final int FONT_MODE_BLUETOOTH = 1;
    /**
     * Chosen once in onViewReady. It decides which dialog the font button opens and how
     * setFontDisplay labels the current font.
     */
    private static final int FONT_MODE_IMAGE = 2;

    // Activity请求码常量
    private static final int REQUEST_CLOUD_FONT = 1001;
    /**
     * Both request codes are matched in onActivityResult, which ignores any result that is not
     * RESULT_OK or carries no Intent.
     */
    private static final int REQUEST_FILE_FONT = 1002;


    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    @BindView(R.id.rb_dan)
    RadioButton rbDan;
    @BindView(R.id.rb_shuang)
    RadioButton rbShuang;

    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.btn_kongge)
    TextView btnKongge;
    @BindView(R.id.btn_shuanglian)
    TextView btnShuanglian;
    @BindView(R.id.btn_sanlian)
    TextView btnSanlian;

    @BindView(R.id.edit_text_2)
    EditText editText2;
    @BindView(R.id.btn_kongge_2)
    TextView btnKongge2;
    @BindView(R.id.btn_shuanglian_2)
    TextView btnShuanglian2;
    @BindView(R.id.btn_sanlian_2)
    TextView btnSanlian2;

    @BindView(R.id.ziti)
    TextView ziti;
    @BindView(R.id.layout_shuang)
    RelativeLayout layoutShuang;

    @BindView(R.id.right)
    TextView right;


    @BindView(R.id.switch_old)
    SwitchCompat switchOld;

    @BindView(R.id.tv_tips)
    TextView tvTips;

    /**
     * Names from R.array.font_items. Position i stands for text_ttf value i + 1, so text_ttf 1 is
     * the first entry.
     */
    private String[] fontItems;

    /**
     * Null until the first onResume loads it. The dialogs, the switch listener and
     * saveConfiguration all write into this shared object directly.
     */
    private ViewConfig viewConfig;
    private Unbinder unbinder;
    /**
     * Kept so onDestroy knows a listener was installed on switchOld and detaches it.
     */
    private CompoundButton.OnCheckedChangeListener switchCheckedChangeListener;

    // 当前字体模式 - 判断是从图片打印还是蓝牙打印进入
    private int currentFontMode = FONT_MODE_BLUETOOTH;

    // 字体条目数据结构 - 用于下拉选择列表
    private static class FontItem {
        /**
         * type picks the branch taken in handleEnhancedFontSelected, which casts data according to
         * it.
         */
        static final int TYPE_SYSTEM_DEFAULT = 0;
        static final int TYPE_FIXED = 1;
        static final int TYPE_CUSTOM = 2;
        static final int TYPE_ACTION_ADD_FILE = 3;
        static final int TYPE_ACTION_CLOUD = 4;

        String displayName;
        int type;
        Object data; // 固定字体是从1开始的索引(Integer)，自定义字体是Font对象

        FontItem(String displayName, int type, Object data) {
            this.displayName = displayName;
            this.type = type;
            this.data = data;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text_setting;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        setTitle(R.string.text);
        setRightText(R.string.confirm);

        // 判断字体模式 - 检查Intent extra来区分是图片打印还是蓝牙打印
        Intent intent = getIntent();
        // Only the exact extra source equal to image_print selects image mode. A null Intent, a
        // missing extra or any other value falls back to Bluetooth mode.
        if (intent != null && "image_print".equals(intent.getStringExtra("source"))) {
            currentFontMode = FONT_MODE_IMAGE;
        } else {
            currentFontMode = FONT_MODE_BLUETOOTH;
        }

        // initView loads fontItems, which the font dialogs and the switch listener index into.
        initView();// 初始化界面控件状态
        registerListener();// 注册各种事件监听器
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because of this null check the config is read and shown only on the first resume. Later
        // resumes, such as returning from the file picker, keep the current views.
        if (viewConfig == null) {
            viewConfig = ViewConfigManager.getInstance().getViewConfig();
            if (viewConfig != null) {
                refreshViewConfig();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) unbinder.unbind();
        // Detaches the old-version switch listener installed by setupFontSwitchListener.
        if (switchCheckedChangeListener != null) {
            switchOld.setOnCheckedChangeListener(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without an Intent, leaves the config unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CLOUD_FONT:
                    // 从云端字体列表返回后刷新字体显示
                    handleCloudFontReturn(data);
                    break;
                case REQUEST_FILE_FONT:
                    // 从文件管理器返回后保存所选字体
                    handleFileFontSelected(data);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initView() {
        // 设置输入框最大长度为100字符
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_TEXT_LENGTH)});
        editText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_TEXT_LENGTH)});

        // 加载字体列表，防止数组为null
        fontItems = getResources().getStringArray(R.array.font_items);
        if (fontItems == null) {
            fontItems = new String[0];
        }
    }

    private void refreshViewConfig() {
        // 重新获取最新的配置
        viewConfig = ViewConfigManager.getInstance().getViewConfig();

        // 防止空指针异常
        if (viewConfig == null) return;

        // This runs on the first resume only, so text typed but not yet confirmed stays when the
        // file picker or the cloud list returns.
        editText.setText(viewConfig.mainText);
        // Whether mainText_2 is empty is the only signal for single-line versus two-line mode.
        if (TextUtils.isEmpty(viewConfig.mainText_2)) {
            // Checking rbDan fires the radio listener registered in onViewReady, which clears the
            // second field and hides its layout.
            rbDan.setChecked(true);
            layoutShuang.setVisibility(View.GONE);
        } else {
            rbShuang.setChecked(true);
            layoutShuang.setVisibility(View.VISIBLE);
            // Set after checking rbShuang. The already registered radio listener may have filled
            // DEFAULT_DOUBLE_TEXT into the blank field, and this line then replaces it with the
            // saved text.
            editText2.setText(viewConfig.mainText_2);
        }

        // Defaults to true when the key was never written, so a fresh install starts in
        // old-version mode.
        boolean oldVersion = getSharedPreferences().getBoolean(PREF_KEY_OLD_FONT, true);
        // The switch listener is already registered, so if this changes the switch state it runs.
        // It rewrites the preference and, when true, resets text_ttf to 1 and clears any custom
        // font before setFontDisplay shows the result.
        switchOld.setChecked(oldVersion);
        if (oldVersion) {
            tvTips.setText(R.string.oldversion_tip);
        } else {
            tvTips.setText(R.string.newversion_tip);
        }

        // 更新字体显示
        setFontDisplay();
    }

    /**
     * 设置字体显示 - 解析字体名称并显示在按钮上
     */
    private void setFontDisplay() {
        // 防止空指针异常
        if (viewConfig == null) return;

        // 根据模式设置字体显示，考虑自定义字体
        if (currentFontMode == FONT_MODE_IMAGE) {
            // 图片打印模式，检查是否使用自定义字体
            if (viewConfig.useCustomFont && !TextUtils.isEmpty(viewConfig.fontName)) {
                // 显示自定义字体名称
                ziti.setText(viewConfig.fontName);
            } else {
                // 显示内置字体名称
                if (fontItems != null && viewConfig.text_ttf >= 1 && viewConfig.text_ttf <= fontItems.length) {
                    // text_ttf is 1-based. With three names, text_ttf 2 shows fontItems[1], while
                    // 0 or 4 falls to the else branch.
                    ziti.setText(fontItems[viewConfig.text_ttf - 1]);
                } else {
                    ziti.setText("系统默认");
                }
            }
        } else {
            // 蓝牙打印模式，只使用内置字体，防止数组访问越界
            if (fontItems != null && viewConfig.text_ttf >= 1 && viewConfig.text_ttf <= fontItems.length) {
                ziti.setText(fontItems[viewConfig.text_ttf - 1]);
            } else {
                // An out-of-range value in Bluetooth mode shows the first name, or an empty label
                // when font_items is empty.
                ziti.setText(fontItems.length > 0 ? fontItems[0] : "");
            }
        }
    }

    protected void registerListener() {
        // 单双联切换，切到双联时下联为空则填入默认文字
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_dan) {
                // Switching to one line clears the second field, so its text is gone even if the
                // user switches back. saveConfiguration then stores an empty mainText_2.
                editText2.setText("");
                layoutShuang.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(editText2.getText().toString().trim())) {
                    editText2.setText(DEFAULT_DOUBLE_TEXT);
                }
                layoutShuang.setVisibility(View.VISIBLE);
            }
        });

        // 右侧确认按钮保存配置
        right.setOnClickListener(v -> saveConfiguration());

        setupSpecialCharacterButtons();

        // 字体选择按钮的点击事件
        ziti.setOnClickListener(v -> {
            // 根据字体模式调用不同的选择弹窗
            if (currentFontMode == FONT_MODE_IMAGE) {
                showEnhancedFontSelectionDialog();  // 图片打印模式：增强版，支持自定义字体和文件选择
            } else {
                showFixedFontSelectionDialog();     // 蓝牙打印模式：固定字体表方式
            }
        });

        setupFontSwitchListener();
    }


    /**
     * Validation stops at the first failing field and leaves the activity open. On success the
     * trimmed text is written into the shared ViewConfig and finish() closes the screen; no result
     * Intent is set and no event is posted here.
     */
    private void saveConfiguration() {
        // 只在用户点击确认按钮时才写入文本设置
        if (rbDan.isChecked()) {
            if (!validateText(editText, "符号 / 或 * 多或少了，请检查")) return;
            viewConfig.mainText = editText.getText().toString().trim();
            // Storing an empty second line is what refreshViewConfig later reads as single-line
            // mode.
            viewConfig.mainText_2 = "";
        } else {
            if (!validateText(editText, "上联符号 / 或 * 多或少了，请检查")) return;
            if (!validateText(editText2, "下联符号 / 或 * 多或少了，请检查")) return;
            viewConfig.mainText = editText.getText().toString().trim();
            viewConfig.mainText_2 = editText2.getText().toString().trim();
        }
        finish();
    }

    /**
     * Checks the trimmed text. Empty text gets a fixed toast; otherwise
     * StringUtils.checkRibbonText decides, and errorMsg is shown when it rejects the text.
     */
    private boolean validateText(EditText editText, String errorMsg) {
        String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showWarningToast("文本不能为空");
            return false;
        }
        if (!StringUtils.checkRibbonText(content)) {
            showWarningToast(errorMsg);
            return false;
        }
        return true;
    }

    private void setupSpecialCharacterButtons() {
        // 设置特殊符号按钮的点击事件处理逻辑
        btnKongge.setOnClickListener(v -> insertSpecialChar(editText, "&"));
        btnKongge2.setOnClickListener(v -> insertSpecialChar(editText2, "&"));

        btnSanlian.setOnClickListener(v -> insertSpecialChar(editText, getString(R.string.triple_row_placehoder)));
        btnSanlian2.setOnClickListener(v -> insertSpecialChar(editText2, getString(R.string.triple_row_placehoder)));

        btnShuanglian.setOnClickListener(v -> insertSpecialChar(editText, getString(R.string.double_row_placehoder)));
        btnShuanglian2.setOnClickListener(v -> insertSpecialChar(editText2, getString(R.string.double_row_placehoder)));
    }

    private void insertSpecialChar(EditText target, String charToInsert) {
        // Inserts at the selection start without replacing any selected text.
        int start = target.getSelectionStart();
        Editable editable = target.getText();
        editable.insert(start, charToInsert);
    }

    private void setRightText2(String content, Object data) {
    }

    /**
     * 旧版字体选择弹窗
     */
    private void showFontSelectionDialog() {
        // Offers font_items only while the old-version switch is off. Picking position which
        // stores text_ttf = which + 1 and leaves the custom-font fields as they were.
        if (!switchOld.isChecked()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.font_choice);
            builder.setItems(fontItems, (dialog, which) -> {
                if (which >= 0 && which < fontItems.length) {
                    viewConfig.text_ttf = which + 1;
                    EventBus.getDefault().post(new RefreshViewEvent());
                    ziti.setText(fontItems[which]);
                }
                dialog.dismiss();
            });
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
            builder.create().show();
        } else {
            showWarningToast(getString(R.string.toast_oldversion_font_tip));
        }
    }

    // 增强版字体选择弹窗 - 包含系统默认、固定字体、自定义字体、从文件添加字体四种选项
    private void showEnhancedFontSelectionDialog() {
        // In old-version mode the dialog is refused with a toast, keeping the font the switch
        // listener set.
        if (switchOld.isChecked()) {
            showWarningToast(getString(R.string.toast_oldversion_font_tip));
            return;
        }

        // 构建包含所有字体类型的列表
        List<FontItem> fontList = new ArrayList<>();

        // 添加系统默认字体选项
        fontList.add(new FontItem("系统默认字体", FontItem.TYPE_SYSTEM_DEFAULT, null));

        // 添加固定字体表中的字体
        if (fontItems != null) {
            for (int i = 0; i < fontItems.length; i++) {
                fontList.add(new FontItem(fontItems[i], FontItem.TYPE_FIXED, i + 1)); // 存储索引从1开始
            }
        }

        // 添加用户自定义字体
        List<FontManager.Font> customFonts = FontManager.getInstance().getFontList();
        // Custom fonts follow the fixed ones, so a dialog position maps straight to a fontList
        // index. For example, with 3 fixed and 2 custom fonts, position 0 is the default, 1 to 3
        // are fixed, 4 and 5 are custom and 6 is the add-file action.
        for (FontManager.Font font : customFonts) {
            fontList.add(new FontItem(font.getName(), FontItem.TYPE_CUSTOM, font));
        }

        // 添加特殊操作选项
        fontList.add(new FontItem("从文件添加字体...", FontItem.TYPE_ACTION_ADD_FILE, null));

        // 创建字体选择对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.font_choice);

        // 配置对话框选项
        String[] displayNames = new String[fontList.size()];
        for (int i = 0; i < fontList.size(); i++) {
            displayNames[i] = fontList.get(i).displayName;
        }

        // 为下拉选择列表设置点击事件，处理不同类型的字体选择逻辑
        builder.setItems(displayNames, (dialog, which) -> {
            // The lambda captures fontList, so which indexes the same list the names came from.
            FontItem selectedItem = fontList.get(which);
            handleEnhancedFontSelected(selectedItem);
            dialog.dismiss();
        });

        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    /**
     * 处理增强版字体选择 - 根据选择的字体类型执行相应操作
     */
    private void handleEnhancedFontSelected(FontItem selectedItem) {
        // Every branch except the add-file action changes ViewConfig and the label at once.
        switch (selectedItem.type) {
            case FontItem.TYPE_SYSTEM_DEFAULT:
                // 选中"系统默认字体"项：移除自定义字体引用，恢复使用默认字体
                viewConfig.useCustomFont = false;
                viewConfig.fontName = null;
                viewConfig.text_ttf = 1;           // 设置为第一个内置字体作为默认
                ziti.setText("系统默认字体");
                break;

            case FontItem.TYPE_FIXED:
                // 选中固定字体项：设置viewConfig的字体参数并更新UI显示
                int ttfValue = (Integer) selectedItem.data;
                viewConfig.useCustomFont = false;
                viewConfig.fontName = null;
                viewConfig.text_ttf = ttfValue;
                ziti.setText(selectedItem.displayName);
                break;

            case FontItem.TYPE_CUSTOM:
                // 选中自定义字体项：在viewConfig中设置字体名称并更新UI显示
                FontManager.Font customFont = (FontManager.Font) selectedItem.data;
                // text_ttf keeps its previous value here, so it applies again if useCustomFont is
                // later cleared.
                viewConfig.useCustomFont = true;
                viewConfig.fontName = customFont.getName();
                ziti.setText(selectedItem.displayName);
                break;

            case FontItem.TYPE_ACTION_ADD_FILE:
                // 选中从文件添加字体项：启动文件管理器
                openFilePickerForFont();
                break;
        }

        // 字体变更时通知打印预览更新
        EventBus.getDefault().post(new RefreshViewEvent());
    }

    /**
     * 显示固定字体选择弹窗（蓝牙打印模式）
     */
    private void showFixedFontSelectionDialog() {
        // This dialog does not check the old-version switch. Picking an entry sets text_ttf and
        // also clears any custom font selection.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.font_choice);

        // 仅显示font_items数据集
        builder.setItems(fontItems, (dialog, which) -> {
            if (which >= 0 && which < fontItems.length) {
                viewConfig.text_ttf = which + 1;
                viewConfig.useCustomFont = false;
                viewConfig.fontName = null;
                EventBus.getDefault().post(new RefreshViewEvent());
                ziti.setText(fontItems[which]);
            }
            dialog.dismiss();
        });

        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    /**
     * 从文件添加字体 - 启动文件管理器
     */
    private void openFilePickerForFont() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{
                "application/x-font-ttf",
                "application/x-font-otf",
                "font/ttf",
                "font/otf",
                "application/octet-stream"
        });

        try {
            // If no activity can handle the chooser, the ActivityNotFoundException becomes a toast
            // instead of a crash.
            startActivityForResult(Intent.createChooser(intent, "选择字体文件"), REQUEST_FILE_FONT);
        } catch (ActivityNotFoundException ex) {
            showWarningToast("未找到文件管理器");
        }
    }

    /**
     * 从CloudFontListActivity返回后处理
     */
    private void handleCloudFontReturn(Intent data) {
        // 从CloudFontListActivity返回后，刷新字体显示
        refreshFontDisplay();
        // The returned Intent is not read. The label is rebuilt from ViewConfig as it is now, and
        // the preview is asked to redraw.
        EventBus.getDefault().post(new RefreshViewEvent());
    }

    /**
     * 处理文件选择结果 - 保存字体文件并更新列表
     */
    private void handleFileFontSelected(Intent data) {
        // The steps run in order: copy the file with FontManager.saveFont, derive a name, then
        // register it with addFont. A null Uri does nothing, and a failure at either FontManager
        // step shows its own toast without touching ViewConfig.
        Uri uri = data.getData();
        if (uri != null) {
            // 保存字体文件
            String fontPath = FontManager.saveFont(this, uri);
            if (fontPath != null) {
                // 获取文件名作为字体名称
                String fileName = getFileNameFromUri(uri);
                // Strips the extension for the font name, e.g. Kai.ttf becomes Kai. replace
                // removes every occurrence, not only a trailing one.
                String fontName = fileName.replace(".ttf", "").replace(".otf", "");

                // 添加到字体列表
                if (FontManager.getInstance().addFont(fontName, fontPath, 1)) {
                    showSuccessToast("字体添加成功");

                    // 设置为当前字体
                    viewConfig.useCustomFont = true;
                    viewConfig.fontName = fontName;
                    refreshFontDisplay();
                    EventBus.getDefault().post(new RefreshViewEvent());
                } else {
                    showWarningToast("字体文件无法识别");
                }
            } else {
                showWarningToast("字体保存失败");
            }
        }
    }

    /**
     * 从Uri获取文件名
     */
    private String getFileNameFromUri(Uri uri) {
        // File URIs use the last path segment, and content URIs query the resolver for the
        // DISPLAY_NAME column. Any other scheme, an empty cursor or a missing column falls back to
        // the last path segment.
        String result = null;
        String scheme = uri.getScheme();
        if (scheme != null && scheme.equals("file")) {
            result = uri.getLastPathSegment();
        } else if (scheme != null && scheme.equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(android.provider.MediaStore.Images.Media.DISPLAY_NAME);
                if (index != -1) {
                    result = cursor.getString(index);
                }
            }
            // Closed outside the moveToFirst check, so an empty cursor is released too.
            if (cursor != null) cursor.close();
        }
        return result != null ? result : uri.getLastPathSegment();
    }

    /**
     * 刷新字体显示
     */
    private void refreshFontDisplay() {
        // runOnUiThread runs the update at once when called on the UI thread, as from
        // onActivityResult, and posts it otherwise.
        runOnUiThread(() -> setFontDisplay());
    }

    /**
     * 导航到云端字体列表
     */
    private void navigateToCloudFontList() {
        Intent intent = new Intent(TextSettingActivity.this, CloudFontListActivity.class);
        startActivityForResult(intent, REQUEST_CLOUD_FONT);
    }


    private void setupFontSwitchListener() {
        // 老版字体开关监听
        switchCheckedChangeListener = (buttonView, isChecked) -> {
            // Written on every state change, including changes made by setChecked in
            // refreshViewConfig. apply() saves asynchronously.
            getSharedPreferences().edit().putBoolean(PREF_KEY_OLD_FONT, isChecked).apply();

            if (isChecked) {
                // 切换到老版时，设置为第一个固定字体
                viewConfig.text_ttf = 1;
                viewConfig.useCustomFont = false;
                viewConfig.fontName = null;
                ziti.setText(fontItems.length > 0 ? fontItems[0] : "");
                tvTips.setText(R.string.oldversion_tip);
            } else {
                // Turning the switch off changes only the tip; the font stays at whatever
                // old-version mode set.
                tvTips.setText(R.string.newversion_tip);
            }

            // Posted in both directions so the preview redraws after the mode change.
            EventBus.getDefault().post(new RefreshViewEvent());
        };
        switchOld.setOnCheckedChangeListener(switchCheckedChangeListener);
    }

    /**
     * 获取SharedPreferences
     */
    private SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getApplication());
    }
}
