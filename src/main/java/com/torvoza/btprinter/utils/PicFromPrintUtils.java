/*
 * Turns Android bitmaps into the byte stream sent to a thermal printer, and supplies the image
 * helpers that prepare those bitmaps. Views are captured to bitmaps, optionally scaled, rotated,
 * spliced or sliced, and then draw2PxPoint or draw2PxPoint2 thresholds each pixel through px2Byte
 * and RGB2Gray. It packs eight pixels per byte with changePointPx1 and wraps the rows in raster
 * bands of up to 96 rows, between a fixed prefix and closing bytes. Both encoders read shared
 * static state in Global (density and copy count), and compressPic takes the paper size from
 * ViewConfigManager. The remaining methods move images between content URIs, files, Base64
 * strings, JPEG bytes and the public Pictures folder.
 */
package com.torvoza.btprinter.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.model.Global;
import com.torvoza.btprinter.model.ViewConfigManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PicFromPrintUtils {

    public static byte[] draw2PxPoint(Bitmap bitmap) {
        // 用来存储转换后的 bitmap 数据，多出的空间用于存放指令头和结尾指令
        byte[] data = new byte[bitmap.getWidth() * bitmap.getHeight() / 8 + 10000];
        int k = 0;
        data[k++] = 0x1B;
        data[k++] = 0x40;

        // The density block is skipped when densityPosition is "4". Otherwise the string goes
        // through Integer.parseInt, which throws NumberFormatException on non-numeric text, and
        // its value becomes the block's last byte.
        if (!TextUtils.equals(Global.densityPosition, "4")) {
            // 设置密度
            data[k++] = 0x1D;
            data[k++] = 0x28;
            data[k++] = 0x4B;
            data[k++] = 0x02;
            data[k++] = 0x00;
            data[k++] = 0x31;
            data[k++] = (byte) Integer.parseInt(Global.densityPosition);
        }

        // Integer division drops up to 7 trailing columns when the width is not a multiple of 8.
        // Every loop below uses the same floor, so the header width always matches the bytes
        // written per row.
        int widthByte = bitmap.getWidth() / 8;
        int restRows = bitmap.getHeight() % 96;
        // Example: a height of 250 gives bands = 2 full 96-row bands and restRows = 58 for one
        // shorter final band.
        int bands = bitmap.getHeight() / 96;
        // 按每96行一段输出光栅位图
        for (int i = 0; i < bands; i++) {
            // Each band header is 8 bytes: three command bytes, mode 0, then the width in bytes
            // and the row count, each written as a low byte followed by a zero high byte.
            data[k++] = 0x1D;
            data[k++] = 118;
            data[k++] = 48;
            data[k++] = (byte)0;
            data[k++] = (byte) widthByte;
            data[k++] = (byte)0;
            data[k++] = (byte)96;
            data[k++] = (byte)0;
            int y = 0;
            for (int j = 0; j < 96; j++) {
                int x = 0;
                for (int col = 0; col < bitmap.getWidth() / 8; col++) {
                    byte[] adata = new byte[8];

                    for (int m = 0; m < 8; m++) {
                        // Pixels are stored in reverse because changePointPx1 sets bit j from
                        // adata[j], which puts the leftmost pixel x in bit 7. If only pixel x is
                        // dark, the byte is 0x80.
                        adata[7 - m] = px2Byte(x+m, y+i*96, bitmap);
                    }
                    data[k++] = (byte) changePointPx1(adata);
                    x += 8;
                }
                y += 1;
            }
        }
        // 剩余不足96行的部分
        if (restRows > 0) {
            data[k++] = 0x1D;
            data[k++] = 118;
            data[k++] = 48;
            data[k++] = (byte)0;
            data[k++] = (byte) widthByte;
            data[k++] = (byte)0;
            data[k++] = (byte)restRows;
            data[k++] = (byte)0;
            int y = 0;
            for (int j = 0; j < restRows; j++) {
                int x = 0;
                for (int col = 0; col < bitmap.getWidth() / 8; col++) {
                    byte[] adata = new byte[8];

                    for (int m = 0; m < 8; m++) {
                        // Rows continue from bands * 96, the first row that the full bands did not
                        // cover.
                        adata[7 - m] = px2Byte(x+m, bands * 96 + y, bitmap);
                    }
                    data[k++] = (byte) changePointPx1(adata);
                    x += 8;
                }
                y += 1;
            }
        }
        // 结尾指令，份数不为1时追加份数指令
        data[k++] = 0x1B;
        data[k++] = 0x23;
        data[k++] = 0x4D;
        data[k++] = 0x65;
        // A copy count of 1 adds nothing. Any other value sends fenshu - 1, so 3 copies sends 2.
        if (Global.fenshu != 1) {
            data[k++] = 0x1B;
            data[k++] = 0x23;
            data[k++] = 0x4D;
            data[k++] = 0x63;
            data[k++] = (byte) (Global.fenshu - 1);
        }
        byte[] newData = new byte[k];
        System.arraycopy(data, 0, newData, 0, k);
        return newData;
    }

    /**
     * Encodes bitmap and then secondBitmap into one stream that shares a single prefix, density
     * block and closing sequence. Each image's band headers carry that image's own width, so the
     * two widths need not match.
     */
    public static byte[] draw2PxPoint2(Bitmap bitmap, Bitmap secondBitmap) {
        // 用来存储转换后的 bitmap 数据，多出的空间用于存放指令头和结尾指令
        int size = ((bitmap.getWidth() * bitmap.getHeight() + secondBitmap.getWidth() * secondBitmap.getHeight()) / 8) + 1000;
        // Both bitmaps' areas are counted, then doubled, which leaves room for the band headers.
        byte[] data = new byte[size * 2];
        int k = 0;
        data[k++] = 0x1B;
        data[k++] = 0x40;

        if (!TextUtils.equals(Global.densityPosition, "4")) {
            // 设置密度
            data[k++] = 0x1D;
            data[k++] = 0x28;
            data[k++] = 0x4B;
            data[k++] = 0x02;
            data[k++] = 0x00;
            data[k++] = 0x31;
            data[k++] = (byte) Integer.parseInt(Global.densityPosition);
        }

        int widthByte = bitmap.getWidth() / 8;
        int restRows = bitmap.getHeight() % 96;
        int bands = bitmap.getHeight() / 96;
        for (int i = 0; i < bands; i++) {
            data[k++] = 0x1D;
            data[k++] = 118;
            data[k++] = 48;
            data[k++] = (byte)0;
            data[k++] = (byte) widthByte;
            data[k++] = (byte)0;
            data[k++] = (byte)96;
            data[k++] = (byte)0;
            int y = 0;
            for (int j = 0; j < 96; j++) {
                int x = 0;
                for (int col = 0; col < bitmap.getWidth() / 8; col++) {
                    byte[] adata = new byte[8];

                    for (int m = 0; m < 8; m++) {
                        adata[7 - m] = px2Byte(x+m, y+i*96, bitmap);
                    }
                    data[k++] = (byte) changePointPx1(adata);
                    x += 8;
                }
                y += 1;
            }
        }
        if (restRows > 0) {
            data[k++] = 0x1D;
            data[k++] = 118;
            data[k++] = 48;
            data[k++] = (byte)0;
            data[k++] = (byte) widthByte;
            data[k++] = (byte)0;
            data[k++] = (byte)restRows;
            data[k++] = (byte)0;
            int y = 0;
            for (int j = 0; j < restRows; j++) {
                int x = 0;
                for (int col = 0; col < bitmap.getWidth() / 8; col++) {
                    byte[] adata = new byte[8];

                    for (int m = 0; m < 8; m++) {
                        adata[7 - m] = px2Byte(x+m, bands * 96 + y, bitmap);
                    }
                    data[k++] = (byte) changePointPx1(adata);
                    x += 8;
                }
                y += 1;
            }
        }

        // The second image is split into bands independently, so its final short band depends only
        // on its own height.
        int secondRestRows = secondBitmap.getHeight() % 96;
        int secondBands = secondBitmap.getHeight() / 96;
        for (int i = 0; i < secondBands; i++) {
            data[k++] = 0x1D;
            data[k++] = 118;
            data[k++] = 48;
            data[k++] = (byte)0;
            data[k++] = (byte) (secondBitmap.getWidth() / 8);
            data[k++] = (byte)0;
            data[k++] = (byte)96;
            data[k++] = (byte)0;
            int y = 0;
            for (int j = 0; j < 96; j++) {
                int x = 0;
                for (int col = 0; col < secondBitmap.getWidth() / 8; col++) {
                    byte[] adata = new byte[8];

                    for (int m = 0; m < 8; m++) {
                        adata[7 - m] = px2Byte(x+m, y+i*96, secondBitmap);
                    }
                    data[k++] = (byte) changePointPx1(adata);
                    x += 8;
                }
                y += 1;
            }
        }
        if (secondRestRows > 0) {
            data[k++] = 0x1D;
            data[k++] = 118;
            data[k++] = 48;
            data[k++] = (byte)0;
            data[k++] = (byte) (secondBitmap.getWidth() / 8);
            data[k++] = (byte)0;
            data[k++] = (byte) secondRestRows;
            data[k++] = (byte)0;
            int y = 0;
            for (int j = 0; j < secondRestRows; j++) {
                int x = 0;
                for (int col = 0; col < secondBitmap.getWidth() / 8; col++) {
                    byte[] adata = new byte[8];

                    for (int m = 0; m < 8; m++) {
                        adata[7 - m] = px2Byte(x+m, secondBands * 96 + y, secondBitmap);
                    }
                    data[k++] = (byte) changePointPx1(adata);
                    x += 8;
                }
                y += 1;
            }
        }

        // 结尾指令，并追加份数指令
        data[k++] = 0x1B;
        data[k++] = 0x23;
        data[k++] = 0x4D;
        data[k++] = 0x65;
        // Here the copy sequence is appended for every fenshu of 1 or more, so a single copy still
        // sends the sequence with 0.
        if (Global.fenshu >= 1) {
            data[k++] = 0x1B;
            data[k++] = 0x23;
            data[k++] = 0x4D;
            data[k++] = 0x63;
            data[k++] = (byte) (Global.fenshu-1);
        }
        byte[] newData = new byte[k];
        System.arraycopy(data, 0, newData, 0, k);
        return newData;
    }


    public void init() {
    }

    /** 获取某一点对应的 byte 值，灰度小于128返回1，否则返回0 */
    public static  byte px2Byte(int x, int y, Bitmap bit) {
        byte b = 0;
        try {
            // getPixel throws for coordinates outside the bitmap, and the catch then leaves b at
            // 0, so those points print blank.
            int pixel = bit.getPixel(x, y);
            // The alpha bits are masked away, so a fully transparent black pixel reads as gray 0
            // and prints dark.
            int red = (pixel & 0x00ff0000) >> 16; // 取高两位
            int green = (pixel & 0x0000ff00) >> 8; // 取中两位
            int blue = pixel & 0x000000ff; // 取低两位
            int gray = RGB2Gray(red, green, blue);
            // Example: pure red (255, 0, 0) has gray 76, which is below 128, so it returns 1 and
            // prints as a dot.
            if (gray < 128) {
                b = 1;
            } else {
                b = 0;
            }
        } catch (Exception e) {
        }

        return b;
    }

    /**
     * 按纸张尺寸缩放图片
     */
    public static  Bitmap compressPic(Bitmap bmp, boolean cutPaper) {
        // Both sides are the configured paper sizes times 8, and the target box is used as given,
        // so the aspect ratio is not preserved.
        int width = ViewConfigManager.getInstance().getViewConfig().pagerWith * 8;
        int height = ViewConfigManager.getInstance().getViewConfig().pagerHeight * 8;
        Bitmap afterBitmap = Bitmap.createScaledBitmap(bmp, width, height, true);
        return afterBitmap;
    }


    //将两个bitmap拼合起来
    public static Bitmap splicePic(Bitmap mergeBitmap,Bitmap orBitmap) {
        // The result is as wide as the wider input and as tall as both together, with orBitmap
        // drawn directly below mergeBitmap at the left edge.
        int width = Math.max(mergeBitmap.getWidth(), orBitmap.getWidth());
        int height = mergeBitmap.getHeight() + orBitmap.getHeight();

        Bitmap spliceBp = Bitmap.createBitmap(width, height, mergeBitmap.getConfig());
        Canvas mcanvas = new Canvas(spliceBp);

        mcanvas.drawBitmap(mergeBitmap, 0, 0, null);
        mcanvas.drawBitmap(orBitmap, 0, mergeBitmap.getHeight(), null);
        return spliceBp;
    }

    // 按每1000像素高度切分图片
    public static List<Bitmap> formatterBitmap(Bitmap bitmap){
        List<Bitmap> bitmaps = new ArrayList<>();
        int end = 0, start;
        // Example: a height of 2500 yields slices 0–1000, 1000–2000 and 2000–2500; a height of
        // 2000 yields exactly two. A zero-height bitmap makes createBitmap throw
        // IllegalArgumentException.
        for (int i = 0; ; i++) {
            start = 1000 * i;
            end = Math.min(1000 * (i + 1), bitmap.getHeight());
            Bitmap slice = Bitmap.createBitmap(bitmap, 0, start, bitmap.getWidth(), end - start);
            bitmaps.add(slice);
            if (end == bitmap.getHeight()) {
                break;
            }
        }
        return bitmaps;
    }

    public static Bitmap compressBitmap(Bitmap bitmap){
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        int size = 360;
        // 创建操作图片用的matrix对象
        Matrix ma = new Matrix();
        // 计算缩放倍率
        float sx = ((float) size / bmpWidth);
        float sy = ((float) size / bmpHeight);
        // 缩放图片动作
        ma.postScale(sx, sy);
        Bitmap bit = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, ma, true);
        return bit;
    }

    public static int changePointPx1(byte[] data) {
        int i = 0;
        for (int j = 0; j < data.length; j++) {
            // Only a value of exactly 1 sets a bit, and bit j comes from data[j], so data[7]
            // becomes the most significant bit.
            if (data[j] == 1) {
                i |= 1 << j;
            }

        }
        return i;

    }

    public byte changePointPx(byte[] data) {
        byte b = 0;
        for (int j = 0; j < 8; j++) {
            // Each step computes b = 2b + data[j], which makes data[0] the most significant bit,
            // the reverse of changePointPx1. {1,0,0,0,0,0,0,0} gives 128, which wraps to -128 in a
            // byte.
            b += data[j] + b;
        }
        return b;
    }

    public byte[] getPicPx(Bitmap mBitmap) {
        int[] allpx = new int[mBitmap.getWidth() * mBitmap.getHeight()];
        mBitmap.getPixels(allpx, 0, mBitmap.getWidth(), 0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        for (int i = 0; i < allpx.length; i++) {
            int red = (allpx[i] & 0x00ff0000) >> 16; // 取高两位
            int green = (allpx[i] & 0x0000ff00) >> 8; // 取中两位
            int blue = allpx[i] & 0x000000ff; // 取低两位


            System.out.println("r=" + red + ",g=" + green + ",b=" + blue);
        }
        return null;
    }

    /**
     * 通过View显示图片
     *
     * @param view
     * @return
     */
    public static Bitmap getViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill means transparent parts of the view come out white. The view needs a
        // non-zero laid-out size, or createBitmap throws.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap getRibbonBitMap(View view, int direction) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        // Direction 1 returns the plain capture. Any other value splits the capture into left and
        // right halves and stacks them.
        if (direction == 1) {
            return bitmap;
        } else {
            // 纵向冲切
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap left = Bitmap.createBitmap(bitmap, 0, 0, width / 2, height);
            // For an odd width the right half gets the extra column. A width of 101 gives a left
            // half 50 wide and a right half 51 wide.
            Bitmap right = Bitmap.createBitmap(bitmap, width / 2, 0, width - (width / 2), height);
            // 对图像right进行180度旋转
            Matrix m = new Matrix();
            m.postRotate(180);
            // 得到旋转之后的图像right
            right = Bitmap.createBitmap(right, 0, 0, right.getWidth(), right.getHeight(), m, true);
            // left + right
            Bitmap result = Bitmap.createBitmap(Math.max(left.getWidth(), right.getWidth()), left.getHeight() + right.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas cas = new Canvas(result);
            cas.drawBitmap(right, 0, 0, null);
            cas.drawBitmap(left, 0, right.getHeight(), null);
            return result;
        }
    }


    public static Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {
        Matrix m = new Matrix();
        // The rotation is about the centre, and createBitmap enlarges the output to the rotated
        // bounds, so turning a 400×300 bitmap by 90 degrees yields 300×400.
        m.setRotate(orientationDegree, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);
        try {
            //按照设置的角度进行旋转
            return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
        } catch (OutOfMemoryError ex) {
            // Callers must handle null, which is returned when memory runs out.
            return null;
        }
    }

    /**
     * 根据地址，读取图片并转换为Base64字符串
     * @param context
     * @param uri
     * @return
     */
    public static String convertImageToBase64(Context context, Uri uri) {
        if (uri == null) {
            // A null uri or an IOException both give an empty string, not null.
            return "";
        }
        try (InputStream is = new BufferedInputStream(context.getContentResolver().openInputStream(uri)); ByteArrayOutputStream os = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            byte[] bytes = os.toByteArray();
            // Base64.DEFAULT inserts line breaks, which base64ToBitmap tolerates because it
            // decodes with the same flag.
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * base64->bitmap
     *
     * @param base64
     * @return
     */
    public static Bitmap base64ToBitmap(String base64) {
        try {
            // A null or empty string, invalid Base64 text caught by the handler, or bytes that are
            // not an image all lead to null.
            if (TextUtils.isEmpty(base64)) {
                return null;
            }else {
                byte[] decode = Base64.decode(base64, Base64.DEFAULT);
                return BitmapFactory.decodeByteArray(decode, 0, decode.length);
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 绘制View，返回bitmap
     * @param view
     * @return
     */
    public static Bitmap drawView(View view){
        int viewWidth = view.getMeasuredWidth();
        int viewHeight = 0;
        // For a NestedScrollView the height is the sum of its children's heights, so the capture
        // covers the scrolled content and not only the visible viewport.
        if (view instanceof NestedScrollView){
            for (int i = 0; i < ((NestedScrollView) view).getChildCount(); i++) {
                View childAt = ((NestedScrollView) view).getChildAt(i);
                // The background is set on each child and stays set after this method returns.
                childAt.setBackgroundColor(view.getContext().getResources().getColor(R.color.bg, null));
                viewHeight += childAt.getHeight();
            }
        }else {
            viewHeight = view.getMeasuredHeight();
        }
        // Unlike getViewBitmap, the canvas is not pre-filled, so transparent areas stay
        // transparent.
        Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 保存bitmap到相册
     * @param activity
     * @param bitmap
     * @return
     */
    public static boolean saveBitmap(Activity activity, Bitmap bitmap){
        FileOutputStream fos = null;
        boolean isSuccess = true;
        try {
            // The file is named with the current milliseconds, which keeps saves distinct unless
            // two happen in the same millisecond.
            File dest = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), System.currentTimeMillis()+".jpg");
            fos = new FileOutputStream(dest);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // 通知系统更新相册
            MediaScannerConnection.scanFile(activity, new String[]{dest.getAbsolutePath()}, new String[]{"image/jpeg"}, (path, uri) -> {
            });
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showFailedToast("预览图片保存失败");
            // On failure the error toast is shown here. The success toast waits until after the
            // stream is closed.
            isSuccess = false;
        } finally {
            if (fos != null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (isSuccess){
            ToastUtils.showSucessToast("预览图片保存成功");
            return true;
        }else {
            return false;
        }
    }

    public static byte[] compressedImage(String imgsrc, int size) {
        try {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            // With inJustDecodeBounds false the whole image is decoded into memory, not just its
            // dimensions.
            newOpts.inJustDecodeBounds = false;
            // decodeFile returns null for a missing or unreadable file; the compress call below
            // then throws, which the catch turns into a null result.
            Bitmap bitmap = BitmapFactory.decodeFile(imgsrc, newOpts);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 质量压缩方法
            bitmap.compress(Bitmap.CompressFormat.JPEG, size, baos);

            return baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] compressedImage(Context context, Uri uri, int size) {
        try {
            // 根据获取到的路径获取到bitMap
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            // size is the JPEG quality from 0 to 100. Only I/O errors are caught here.
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, newOpts);
            // The stream is closed only when decoding finishes; an exception thrown before this
            // line leaves it open.
            inputStream.close();
            // content that is no picture decodes to null
            if (bitmap == null) return null;

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 质量压缩方法
            bitmap.compress(Bitmap.CompressFormat.JPEG, size, baos);

            return baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static int RGB2Gray(int r, int g, int b) {
        // These are the standard luma weights. They sum to 1, so the result stays within 0–255 and
        // is truncated toward zero.
        return (int) (r * 0.299 + g * 0.587 + b * 0.114);
    }

}
