/*
 * Lets the user pick an image and print settings for a card printer, then sends both to the server
 * as one multipart print job. An optional bitmap and size in mm come in through the intent extras,
 * and each resume asks CardPrinterManager to refresh its printer list. When a CardPrinterEvent
 * arrives, getPrinter shows the selected printer and, for a new model, fetches its parameters;
 * updateViews then fills the setting fields from the device defaults and the known size. Picker
 * dialogs built from the capability maps overwrite those same fields, and startPrint reads
 * whatever they hold at that moment to build the upload.
 */
package com.torvoza.btprinter.activity.CardPrint;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvoza.btprinter.GlideApp;
import com.torvoza.btprinter.R;
import com.torvoza.btprinter.api.BaseBean;
import com.torvoza.btprinter.api.Http;
import com.torvoza.btprinter.api.WrapperCallback;
import com.torvoza.btprinter.api.bean.PrintTaskBean;
import com.torvoza.btprinter.base.BaseActivity;
import com.torvoza.btprinter.model.BitmapBinder;
import com.torvoza.btprinter.model.CardPrinterManager;
import com.torvoza.btprinter.model.bean.PrinterInfoBean;
import com.torvoza.btprinter.model.bean.PrinterParams;
import com.torvoza.btprinter.model.event.CardPrinterEvent;
import com.torvoza.btprinter.utils.BSConstant;
import com.torvoza.btprinter.utils.CardFileUtils;
import com.torvoza.btprinter.utils.StringUtils;
import com.torvoza.btprinter.utils.ToastUtils;
import com.torvoza.btprinter.view.CardPrintSettingDialog;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.RequestOptions;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The setting fields below start with fixed defaults. updateViews overwrites them once printer
 * parameters load, and the pickers and the custom size dialog overwrite them again, so the last
 * writer before startPrint decides what is sent.
 */
public class CardPrintActivity extends BaseActivity {
  /**
   * 图片卡(证件照)
   */
  public static final String PRINT_CARD_IMAGE = "print_card_image";
  /**
   * 宽
   */
  public static final String PRINT_CARD_WIDTH = "print_card_width";
  /**
   * 高
   */
  public static final String PRINT_CARD_HEIGHT = "print_card_height";
  /**
   * Request code passed to Matisse and matched in onActivityResult to read the chosen image path.
   */
  private static final int REQUEST_CODE_CHOOSE = 10001;
  /**
   * Request code for the storage or media permission request, matched in
   * onRequestPermissionsResult before the picker opens.
   */
  private static final int REQUEST_STORAGE_PERMISSION = 20001;
  //当前打印机信息
  @BindView(R.id.p_name)
  TextView pName;
  @BindView(R.id.p_state)
  TextView pState;
  @BindView(R.id.p_id)
  TextView pId;
  //缩略图
  @BindView(R.id.img_paper)
  AppCompatImageView imgPaper;

  //参数设置 - 纸张尺寸 纸张数量 纸张颜色 打印方向 纸张类型 打印质量 对齐方式 缩放选项
  @BindView(R.id.tv_paper_size)
  TextView paperSize;
  @BindView(R.id.tv_paper_num)
  TextView paperNum;
  @BindView(R.id.tv_paper_color)
  TextView paperColor;
  @BindView(R.id.tv_paper_direction)
  TextView paperDirection;
  @BindView(R.id.tv_paper_type)
  TextView paperType;
  @BindView(R.id.tv_paper_quality)
  TextView paperQuality;
  @BindView(R.id.tv_paper_align)
  TextView paperAlign;
  @BindView(R.id.tv_paper_scale)
  TextView paperScale;


  //图片
  private Bitmap bitmap;
  /**
   * Set by getPrinter from the manager's list. startPrint refuses to send while it is null, and
   * its box id, box password and port become the device fields of the upload.
   */
  private PrinterInfoBean printerInfoBean;
  /**
   * Holds the capability maps (label to value) and the device defaults. It is null until
   * getPrinterParams succeeds, and while it is null, add and every picker return early.
   */
  private PrinterParams printerParams;
  /**
   * Carries the incoming Bitmap through the extras as a Binder, read back under PRINT_CARD_IMAGE.
   */
  private BitmapBinder bitmapBinder;
  /**
   * Paper width and height in mm, from the extras or the custom size dialog; 0 means unknown.
   * updateViews uses them to choose A4, A5 or custom and the orientation, and startPrint sends
   * them for custom paper.
   */
  private int width;
  private int height;

  //1.打印纸张 a4\a5 ...
  private String dmPaperSize = "9";
  //2.打印分数(副本)
  private int dmCopies = 1;
  //3.打印色彩
  private String dmColor = "2";
  //4.dmOrientation (1=纵向, 2=横向)
  private String dmOrientation = "1";
  //5.纸张类型
  private String dmPaperType = "1";
  //6.打印质量
  private String dmPrintQuality = "1";
  //7.jpAutoAlign (z1=左上)
  private String jpAutoAlign = "z1";
  //8.jpScale (fit=自适应)
  private String jpScale = "fit";

  /**
   * Each dialog is created on its first click and reused afterwards, so its option list is the one
   * from the printerParams present at creation time.
   */
  private CardPrintSettingDialog sizeDialog;
  private CardPrintSettingDialog colorDialog;
  private CardPrintSettingDialog directionDialog;
  private CardPrintSettingDialog typeDialog;
  private CardPrintSettingDialog qualityDialog;
  private CardPrintSettingDialog alignDialog;
  private CardPrintSettingDialog scaleDialog;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_card_print;
  }

  @Override
  protected void onViewReady(Bundle savedInstanceState) {
    setTitle(R.string.smart_print_title);
    // Missing int extras read as 0, which updateViews treats as "no size given" and so falls back
    // to the device default paper.
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      // getBinder returns an IBinder; the cast relies on the sender having stored a BitmapBinder
      // under this key.
      bitmapBinder = (BitmapBinder) extras.getBinder(PRINT_CARD_IMAGE);
      width = extras.getInt(PRINT_CARD_WIDTH);
      height = extras.getInt(PRINT_CARD_HEIGHT);
    }
    // Without a binder there is no preview and no bitmap until the user picks an image, and
    // startPrint warns about that.
    if (bitmapBinder != null) {
      setBitmap(bitmapBinder.getBitmap());
    }
  }


  /**
   * The bitmap stored here is the one startPrint encodes and uploads; the preview shows the same
   * image.
   */
  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
    imgPaper.setImageBitmap(bitmap);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, including the return from the printer list screens opened below. The
    // list is read back in getPrinter when a CardPrinterEvent arrives.
    CardPrinterManager.getInstance().getAllCardPrinterCode();
  }

  @OnClick(R.id.img_paper)
  public void setImgPaper() {
    // From Android 13 on, READ_MEDIA_IMAGES is added without a check, so every tap goes through a
    // permission request, and the picker then opens from onRequestPermissionsResult.
    List<String> permissions = new ArrayList<>();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
    } else {
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
      }
      // The write permission is asked for only below Android 10 and only when it is not yet
      // granted.
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      }
    }
    // An empty list means every needed permission is already held, so the picker opens right away.
    if (!permissions.isEmpty()) {
      ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), REQUEST_STORAGE_PERMISSION);
    } else {
      showImageCardDialog();
    }
  }

  @OnClick(R.id.btn_sub)
  public void sub() {
    // One copy is the lower bound; at 1 the tap does nothing.
    if (dmCopies == 1) {
      return;
    }
    dmCopies--;
    paperNum.setText(dmCopies + "");
  }

  @OnClick(R.id.btn_add)
  public void add() {
    // The upper bound is the printer's copies capability, so the count cannot rise until
    // parameters have loaded. With a capability of 5 and a count of 5, the tap changes nothing.
    if (printerParams == null || printerParams.getCapabilities() == null) {
      return;
    }
    if (dmCopies >= printerParams.getCapabilities().getCopies()) {
      return;
    }
    dmCopies++;
    paperNum.setText(dmCopies + "");
  }


  //纸张尺寸
  @OnClick(R.id.layout_paper_size)
  public void setPaperSize() {
    if (printerParams == null || printerParams.getCapabilities() == null) {
      ToastUtils.showWarningToast("未发现可选项");
      return;
    }
    // The paper options come from the capabilities' papers map, where each entry is a label and
    // its value.
    if (sizeDialog == null) {
      (sizeDialog = new CardPrintSettingDialog<>(CardPrintActivity.this, printerParams.getCapabilities().getPapers(), (label, value) -> {
        // Any label containing "用户定义" opens the custom size dialog instead of storing its value,
        // so dmPaperSize keeps its old value until that dialog is confirmed.
        if (label.contains("用户定义")) {
          // The dialog is posted to run 200 ms later rather than opened inside the picker
          // callback.
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              setCustomSize();
            }
          }, 200);
        } else {
          dmPaperSize = value;
          paperSize.setText(label);
        }
      })).setTile("纸张尺寸");
    }
    if (!sizeDialog.isShowing()) {
      sizeDialog.show();
    }
  }

  //自定义纸型
  private void setCustomSize() {
    CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_set_papersize) {
      @Override
      public void onBind(final CustomDialog dialog, View view) {
        Button confirmBtn = view.findViewById(R.id.confirm_btn);
        EditText paperWidth = view.findViewById(R.id.paper_width);
        EditText paperHeight = view.findViewById(R.id.paper_height);
        confirmBtn.setOnClickListener(v -> {
          int mWidth = 0;
          int mHeight = 0;
          String tempWidth = paperWidth.getText().toString();
          String tempHeight = paperHeight.getText().toString();
          // Both fields must be non-empty before parsing. Otherwise width and height stay 0 and
          // the warning toast below is shown.
          if (!StringUtils.isEmpty(tempWidth) && !StringUtils.isEmpty(tempHeight)) {
            mWidth = Integer.parseInt(paperWidth.getText().toString());
            mHeight = Integer.parseInt(paperHeight.getText().toString());
          }
          // Entering 54 and 86 stores width 54 and height 86, shows "自定义...54x86mm" and sets
          // dmPaperSize to "0", the value that makes startPrint add the custom dimensions.
          if (mWidth > 0 && mHeight > 0) {
            dmPaperSize = "0"; //自定义纸型
            paperSize.setText(String.format("自定义...%dx%dmm", mWidth, mHeight));
            width = mWidth;
            height = mHeight;
            dialog.dismiss();
          } else {
            ToastUtils.showWarningToast("请输入纸张尺寸");
          }
        });

      }
    }).setMaskColor(Color.parseColor("#4D000000"));
  }

  //色彩
  @OnClick(R.id.layout_paper_color)
  public void setPaperColor() {
    if (printerParams == null || printerParams.getCapabilities() == null) {
      ToastUtils.showWarningToast("未发现可选项");
      return;
    }

    if (colorDialog == null) {
      (colorDialog = new CardPrintSettingDialog<>(CardPrintActivity.this, printerParams.getCapabilities().getColor(), (label, value) -> {
        dmColor = value;
        paperColor.setText(label);
      })).setTile("打印色彩");
    }

    if (!colorDialog.isShowing()) {
      colorDialog.show();
    }
  }

  //方向
  @OnClick(R.id.layout_paper_direction)
  public void setPaperDirection() {
    if (printerParams == null || printerParams.getCapabilities() == null) {
      ToastUtils.showWarningToast("未发现可选项");
      return;
    }
    if (directionDialog == null) {
      (directionDialog = new CardPrintSettingDialog<>(CardPrintActivity.this, printerParams.getCapabilities().getOrientation(), (label, value) -> {
        dmOrientation = value;
        paperDirection.setText(label);
        // Orientation value "1" keeps the preview upright; any other picked value turns it 90
        // degrees.
        if (TextUtils.equals(dmOrientation, "1")) {
          imgPaper.setRotation(0);
        } else {
          imgPaper.setRotation(90);
        }
      })).setTile("打印方向");
    }
    if (!directionDialog.isShowing()) {
      directionDialog.show();
    }
  }

  //纸张类型
  @OnClick(R.id.layout_paper_type)
  public void setPaperType() {
    if (printerParams == null || printerParams.getCapabilities() == null) {
      ToastUtils.showWarningToast("未发现可选项");
      return;
    }
    if (typeDialog == null) {
      (typeDialog = new CardPrintSettingDialog<>(CardPrintActivity.this, printerParams.getCapabilities().getMediaTypes(), (label, value) -> {
        dmPaperType = value;
        paperType.setText(label);
      })).setTile("纸张类型");
    }
    if (!typeDialog.isShowing()) {
      typeDialog.show();
    }
  }

  //质量
  @OnClick(R.id.layout_paper_quality)
  public void setPaperQuality() {
    if (printerParams == null || printerParams.getCapabilities() == null) {
      ToastUtils.showWarningToast("未发现可选项");
      return;
    }
    if (qualityDialog == null) {
      (qualityDialog = new CardPrintSettingDialog<>(CardPrintActivity.this, printerParams.getCapabilities().getQualities(), (label, value) -> {
        dmPrintQuality = value;
        paperQuality.setText(label);
      })).setTile("打印质量");
    }
    if (!qualityDialog.isShowing()) {
      qualityDialog.show();
    }
  }

  //对齐选项
  @OnClick(R.id.layout_paper_align)
  public void setPaperAlign() {
    if (printerParams == null || printerParams.getCapabilities() == null) {
      ToastUtils.showWarningToast("未发现可选项");
      return;
    }
    if (alignDialog == null) {
      (alignDialog = new CardPrintSettingDialog<>(CardPrintActivity.this, printerParams.getCapabilities().getAlign(), (label, value) -> {
        jpAutoAlign = value;
        paperAlign.setText(label);
      })).setTile("对齐方式");
    }
    if (!alignDialog.isShowing()) {
      alignDialog.show();
    }
  }

  //缩放选项
  @OnClick(R.id.layout_paper_scale)
  public void setPaperScale() {
    if (printerParams == null || printerParams.getCapabilities() == null) {
      ToastUtils.showWarningToast("未发现可选项");
      return;
    }
    if (scaleDialog == null) {
      (scaleDialog = new CardPrintSettingDialog<>(CardPrintActivity.this, printerParams.getCapabilities().getScales(), (label, value) -> {
        jpScale = value;
        paperScale.setText(label);
      })).setTile("对齐方式");
    }
    if (!scaleDialog.isShowing()) {
      scaleDialog.show();
    }
  }


  @OnClick(R.id.btn_print)
  public void startPrint() {
    // Both a printer and an image are required; otherwise a warning is shown and nothing is sent.
    if (printerInfoBean == null) {
      ToastUtils.showWarningToast("打印机离线");
      return;
    }
    if (bitmap == null) {
      ToastUtils.showWarningToast("请选择打印图片");
      return;
    }

    // The bitmap is turned into bytes by CardFileUtils and sent as the jobFile part, named with
    // the current Date string.
    RequestBody requestFile = RequestBody.create(CardFileUtils.bitmapToBytes(bitmap), MediaType.parse("multipart/form-data"));
    // Every setting field is sent as a string form field, with the same names the printer
    // parameters use.
    MultipartBody.Builder builder = new MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            //设备ID
            .addFormDataPart("deviceId", printerInfoBean.getBoxId())
            //设备Key
            .addFormDataPart("deviceKey", printerInfoBean.getBoxPassword())
            //设备端口
            .addFormDataPart("devicePort", String.valueOf(printerInfoBean.getPort()))
            //文件
            .addFormDataPart("jobFile", new Date().toString(), requestFile)
            //纸张大小 a4=9
            .addFormDataPart("dmPaperSize", dmPaperSize)
            //缩放 fit=自适应
            .addFormDataPart("jpScale", jpScale)
            //方向 纵向 1  横向 2
            .addFormDataPart("dmOrientation", dmOrientation)
            //对齐方式 z1=左上
            .addFormDataPart("jpAutoAlign", jpAutoAlign)
            //打印份数
            .addFormDataPart("dmCopies", String.valueOf(dmCopies))
            //色彩
            .addFormDataPart("dmColor", dmColor)
            //纸张类型
            .addFormDataPart("dmPaperType", dmPaperType)
            //打印质量
            .addFormDataPart("dmPrintQuality", dmPrintQuality);

    // For custom paper, width is sent as the shorter side. For width 86 and height 54, w becomes
    // 54 and h 86, so dmPaperWidth is "540" and dmPaperLength "860", ten units per mm.
    if ("0".equals(dmPaperSize)) {
      //如果是自定义纸张尺寸 需要传递长宽
      int w = width;
      int h = height;
      if (width > height) {
        w = height;
        h = width;
      }
      builder.addFormDataPart("dmPaperWidth", String.valueOf(w * 10))
              .addFormDataPart("dmPaperLength", String.valueOf(h * 10));
    }

    MultipartBody body = builder.build();
    // The job is sent asynchronously. Neither callback changes any state; each only shows a toast.
    Http.getInstance()
            .getUserAction()
            .addPrintJob("YOUR_API_TOKEN", body).enqueue(new Callback<BaseBean<PrintTaskBean>>() {
              @Override
              public void onResponse(Call<BaseBean<PrintTaskBean>> call, Response<BaseBean<PrintTaskBean>> response) {
                // Success needs a non-null body whose isOK is true. A body that is not OK shows
                // its own msg, and a missing body shows a fixed failure text.
                if (response.body() != null && response.body().isOK()) {
                  ToastUtils.showSucessToast(response.body().msg);
                } else {
                  if (response.body() != null) {
                    ToastUtils.showFailedToast(response.body().msg);
                  } else {
                    ToastUtils.showFailedToast("打印失败：无返回数据");
                  }
                }
              }

              @Override
              public void onFailure(Call<BaseBean<PrintTaskBean>> call, Throwable t) {
                // Reached on network or conversion errors; the exception message is shown.
                ToastUtils.showFailedToast(t.getMessage());

              }
            });
  }


  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // An empty result array, as Android gives when the request is interrupted, does nothing.
    if (grantResults.length <= 0) {
    } else if (requestCode == REQUEST_STORAGE_PERMISSION) {
      // The decision uses the result of the first permission in the requested order.
      if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        showImageCardDialog();
      } else {
        // A rationale flag of true means the permission was denied but can be asked for again.
        // False after a denial means the system will not ask again, so the toast points to the
        // app's settings screen.
        if (ActivityCompat.shouldShowRequestPermissionRationale(CardPrintActivity.this, permissions[0])) {
          ToastUtils.showToast("相册权限已被拒绝,无法选择图片。");
        } else {
          ToastUtils.showToast("相册权限已被拒绝,可在应用权限设置界面中开启。");
        }
      }

    }
  }

  private void showImageCardDialog() {
    // Opens the Matisse picker for a single image, with Glide thumbnails and no camera capture.
    // The result comes back to onActivityResult under REQUEST_CODE_CHOOSE.
    Matisse.from(CardPrintActivity.this)
            .choose(MimeType.ofImage())
            .countable(true)
            .maxSelectable(1)
            .thumbnailScale(0.85f)
            .imageEngine(new GlideEngine())
            .showPreview(false)
            .capture(false)
            .captureStrategy(new CaptureStrategy(true, "com.torvoza.btprinter.fileProvider"))
            .originalEnable(true)
            .autoHideToolbarOnSingleTap(true)
            .theme(com.zhihu.matisse.R.style.Matisse_Dracula)
            .forResult(REQUEST_CODE_CHOOSE);
  }


  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
      // Matisse returns file paths; only the first one is used, which matches maxSelectable(1).
      List<String> mSelected = Matisse.obtainPathResult(data);
      String path = mSelected.get(0);
      // The decoded bitmap is what gets uploaded. Glide then loads the same path into the preview
      // with CenterInside, replacing the image set by setBitmap.
      setBitmap(CardFileUtils.getBitmap(path));
      GlideApp.with(CardPrintActivity.this)
              .load(path).placeholder(R.color.white)
              .apply(new RequestOptions().transform(new CenterInside()))
              .into(imgPaper);
    }
  }


  @Subscribe
  public void onEventMainThread(CardPrinterEvent event) {
    getPrinter();
  }

  public void getPrinter() {
    // An empty list leaves the current printer, labels and parameters as they were.
    int size = CardPrinterManager.getInstance().printerInfoBeanList.size();
    if (size > 0) {
      int selectIndex = CardPrinterManager.getInstance().selectIndex;
      // A selection index past the end of the list falls back to the first printer.
      if (selectIndex >= size) {
        selectIndex = 0;
      }
      List<PrinterInfoBean> printerInfoBeans = CardPrinterManager.getInstance().printerInfoBeanList;
      PrinterInfoBean printerInfoBean = printerInfoBeans.get(selectIndex);
      // The same model as before keeps its loaded params and the settings picked so far.
      boolean sameModel = printerParams != null && this.printerInfoBean != null
              && TextUtils.equals(this.printerInfoBean.getPrinter_name(), printerInfoBean.getPrinter_name());
      // Assigned only after sameModel is worked out, because that check compares against the
      // previously shown printer.
      this.printerInfoBean = printerInfoBean;
      // Live printers show "在线" on the main color; others show "离线" on red.
      pState.setText(printerInfoBean.isLive() ? "在线" : "离线");
      pState.setBackgroundColor(printerInfoBean.isLive() ? getResources().getColor(R.color.mainColor, null) : getResources().getColor(R.color.red, null));
      pName.setText(String.format("USB接口%d | %s", printerInfoBean.getPort(), printerInfoBean.getPrinter_name()));
      // The box index is shown 1-based, so index 0 displays as [1].
      pId.setText(String.format("花友云盒[%d]%s", printerInfoBean.getIndex() + 1, printerInfoBean.getBoxId()));
      // Only another model fetches params again, and updateViews then puts its defaults over the
      // settings picked so far.
      if (!sameModel) {
        getPrinterParams(printerInfoBean.getPrinter_name());
      }
    }
  }

  private void getPrinterParams(String printer_name) {
    // With an empty printer name, nothing is fetched and printerParams keeps its previous value.
    if (StringUtils.isEmpty(printer_name)) {
      return;
    }
    Http.getInstance()
            .getUserAction()
            .getPrinterParams("YOUR_API_TOKEN", printer_name)
            .enqueue(new WrapperCallback<BaseBean<PrinterParams>>() {
              @Override
              public void onSuccess(BaseBean<PrinterParams> data, Response response) {
                // The new parameters replace the old ones before updateViews applies their
                // defaults to every setting field.
                printerParams = data.data;
                updateViews();
              }

              @Override
              public void onFailed(String msg) {
                ToastUtils.showFailedToast(msg);
              }
            });
  }

  private void updateViews() {

    // All three parts are needed, because every step below reads both capabilities and devMode.
    if (printerParams == null || printerParams.getCapabilities() == null || printerParams.getDevMode() == null) {
      return;
    }
    String paperSizeStr = "";
    // A known size decides the paper. An exact match with the BSConstant A4 size gives "9", A5
    // gives "11", and anything else is custom "0" with its mm label.
    if (width > 0 && height > 0) {
      if (width == BSConstant.A4Width && height == BSConstant.A4Hight) {
        paperSizeStr = "A4";
        dmPaperSize = "9";
      } else if (width == BSConstant.A5Width && height == BSConstant.A5Hight) {
        paperSizeStr = "A5";
        dmPaperSize = "11";
      } else {
        paperSizeStr = String.format("自定义...%dx%dmm", width, height);
        dmPaperSize = "0"; //自定义纸型
      }
    } else {
      dmPaperSize = printerParams.getDevMode().getPaperSize();
      // The capability maps go from label to value, so the label is found by matching values. With
      // papers {"A4":"9"} and a default of "9", the label is "A4"; if nothing matches, it is "未知".
      paperSizeStr = printerParams.getCapabilities().getPapers().entrySet().stream()
              .filter(entry -> TextUtils.equals(dmPaperSize, entry.getValue()))
              .map(Map.Entry::getKey)
              .findFirst()
              .orElse("未知");
    }

    paperSize.setText(paperSizeStr);

    // The device default orientation applies unless the known size is wider than tall. For
    // example, 86x54 forces "2" (landscape) and turns the preview 90 degrees.
    dmOrientation = printerParams.getDevMode().getOrientation();
    boolean isLandscape = this.width > 0 && this.height > 0 && this.width > this.height;
    if (isLandscape) {
      imgPaper.setRotation(90);
      dmOrientation = "2"; //横向
    } else {
      imgPaper.setRotation(0);
    }

    String direction = printerParams.getCapabilities().getOrientation().entrySet().stream()
            .filter(entry -> TextUtils.equals(dmOrientation, entry.getValue()))
            .map(Map.Entry::getKey)
            .findFirst()
            .orElse("未知");
    paperDirection.setText(direction);

    dmColor = printerParams.getDevMode().getColor();
    String color = printerParams.getCapabilities().getColor().entrySet().stream()
            .filter(entry -> TextUtils.equals(dmColor, entry.getValue()))
            .map(Map.Entry::getKey)
            .findFirst()
            .orElse("未知");
    paperColor.setText(color);

    dmPaperType = printerParams.getDevMode().getMediaType();
    String mediaTypes = printerParams.getCapabilities().getMediaTypes().entrySet().stream()
            .filter(entry -> TextUtils.equals(dmPaperType, entry.getValue()))
            .map(Map.Entry::getKey)
            .findFirst()
            .orElse("未知");
    paperType.setText(mediaTypes);

    dmPrintQuality = printerParams.getDevMode().getPrintQuality();
    String quality = printerParams.getCapabilities().getQualities().entrySet().stream()
            .filter(entry -> TextUtils.equals(dmPrintQuality, entry.getValue()))
            .map(Map.Entry::getKey)
            .findFirst()
            .orElse("未知");
    paperQuality.setText(quality);

    // Alignment and scale are reset to fixed values rather than taken from devMode.
    jpAutoAlign = "z1";
    paperAlign.setText("左上");
    jpScale = "fit";
    paperScale.setText("自适应");
    //份数
    dmCopies = printerParams.getDevMode().getCopies();
    paperNum.setText(String.valueOf(dmCopies));

  }

  @OnClick(R.id.layout_printer)
  public void onPrinterClick() {
    // Opens the printer list. Returning here triggers onResume, which refreshes the printers, and
    // a following event updates the shown selection.
    startActivity(new Intent(CardPrintActivity.this, CardPrintersActivity.class));
  }


  @OnClick(R.id.tv_more)
  public void onMoreClick() {
    // Opens the same printer list as tapping the printer row.
    startActivity(new Intent(CardPrintActivity.this, CardPrintersActivity.class));
  }

}
