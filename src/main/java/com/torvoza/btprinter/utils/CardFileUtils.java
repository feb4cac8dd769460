/*
 * Reads and writes card files under the app's internal files directory, turns URLs into file names
 * and extensions, and uploads a file as a multipart form part. The three save methods share one
 * pattern: create a single subdirectory if it is absent, write a file named from the id or name,
 * and return its absolute path, or null when the directory cannot be made or the write throws.
 */
package com.torvoza.btprinter.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torvoza.btprinter.api.BaseBean;
import com.torvoza.btprinter.api.Http;
import com.torvoza.btprinter.api.WrapperCallback;
import com.torvoza.btprinter.base.BaseConfig;
import com.torvoza.btprinter.model.bean.UploadBean;
import com.torvoza.btprinter.model.card.model.CardConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CardFileUtils {

    /**
     * Writes the bitmap as a quality-100 JPEG to CardSnapshot/<id>.jpg, overwriting any earlier
     * snapshot with the same id.
     */
    public static String saveBitmap(String id, Bitmap bitmap) {
        File appDir = BaseConfig.context.getFilesDir();
        File dir = new File(appDir, "CardSnapshot");
        if (!dir.exists()) {
            // mkdir creates only one level, which is enough here because the files directory is
            // the direct parent.
            if (!dir.mkdir()) {
                return null;
            }
        }
        String fileName = id + ".jpg";
        File file = new File(dir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            System.out.println(file.getAbsolutePath());
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String saveJson(String id, CardConfig config) {
        String json = config.toJson();
        String fileName = id + ".json";
        File appDir = BaseConfig.context.getFilesDir();
        File dir = new File(appDir, "CardJson");
        if (!dir.exists()) {
            if (!dir.mkdir()) {
                return null;
            }
        }
        File file = new File(dir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            fos.write(json.getBytes());
            fos.flush();
            System.out.println(file.getAbsolutePath());
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies a raw resource to Font/<name> in 1 KB chunks; name is used unchanged as the file
     * name.
     */
    public static String saveFont(int res, String name) {
        File appDir = BaseConfig.context.getFilesDir();
        File dir = new File(appDir, "Font");
        if (!dir.exists()) {
            if (!dir.mkdir()) {
                return null;
            }
        }
        File file = new File(dir, name);
        try (InputStream is = BaseConfig.context.getResources()
                .openRawResource(res);
             FileOutputStream fos = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];

            int byteCount;

            // read returns -1 at the end of the stream, which ends the loop.
            while ((byteCount = is.read(buffer)) > 0) {
                fos.write(buffer, 0, byteCount);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getFileNameFromUrl(String url) {
        // Takes the text after the last slash, or the whole string if there is none, then decodes
        // it: ".../fonts/My%20Font.ttf" gives "My Font.ttf", and a query string stays attached.
        String filenameWithParam = url.substring(url.lastIndexOf("/") + 1);

        String decodedFilename = filenameWithParam;
        try {
            decodedFilename = URLDecoder.decode(filenameWithParam, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decodedFilename;
    }

    public static String getFileExtNameFromUrl(String url) {
        // Splits at the last dot, so "a.tar.gz" gives "gz" and "a.png?x=1" gives "png?x=1".
        String filenameWithParam = url.substring(url.lastIndexOf(".") + 1);

        String decodeExt = filenameWithParam;
        try {
            decodeExt = URLDecoder.decode(filenameWithParam, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decodeExt;
    }

    public static Bitmap getBitmap(String path) {
        File file = new File(path);
        // Returns null for a missing path; decodeFile also returns null when the file cannot be
        // decoded.
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return bos.toByteArray();
    }

    public static void deleteSnapshotAndJson(String png, String json) {
        // Either path may be null or empty and is then skipped; the results of delete are ignored.
        if (!StringUtils.isEmpty(png)) {
            new File(png).delete();
        }
        if (!StringUtils.isEmpty(json)) {
            new File(json).delete();
        }
    }


    /**
     * 上传文件
     *
     * @param path 文件的路径
     */
    public static void uploadFile(String path, WrapperCallback<BaseBean<UploadBean>> callback) {
        File file = new File(path);
        // A missing file is reported through onFailed, and no request is sent.
        if (!file.exists()) {
            //文件不存在
            callback.onFailed("文件不存在");
            return;
        }
        RequestBody requestBody = RequestBody.Companion.create(file,
                MediaType.parse("application/octet-stream"));

        // The form field is named "file" and carries the file's own name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                requestBody);
        // enqueue runs the request asynchronously and reports the outcome to callback.
        Http.getInstance().getUserAction().uploadFile(part).enqueue(callback);
    }

}
