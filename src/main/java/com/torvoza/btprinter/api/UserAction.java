/*
 * Declares the backend endpoints as Retrofit calls, and Http creates the implementation from its
 * base URL. Single results come wrapped in BaseBean and paged lists in TableBaseBean, whose codes
 * WrapperCallback checks. Relative paths go to the backend host, so Http's interceptor adds the
 * stored Authorization token to them.
 */
package com.torvoza.btprinter.api;

import com.torvoza.btprinter.api.bean.AppRequestBody;
import com.torvoza.btprinter.api.bean.PrintTaskBean;
import com.torvoza.btprinter.api.bean.TokenBean;
import com.torvoza.btprinter.model.bean.CloudFont;
import com.torvoza.btprinter.model.bean.MachineBean;
import com.torvoza.btprinter.model.bean.OrderBean;
import com.torvoza.btprinter.model.bean.PrintHistoryBean;
import com.torvoza.btprinter.model.bean.Printer;
import com.torvoza.btprinter.model.bean.PrinterInfoBean;
import com.torvoza.btprinter.model.bean.PrinterParams;
import com.torvoza.btprinter.model.bean.SubUserBean;
import com.torvoza.btprinter.model.bean.TemplateBean;
import com.torvoza.btprinter.model.bean.UploadBean;
import com.torvoza.btprinter.model.bean.UserInfoBean;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface UserAction {

    /**
     * Paths that start with a slash resolve from the host root, so any path in the base URL is
     * dropped. The token returned here is what the interceptor later sends.
     */
    @POST("/app/login/phone-pwd")
    Call<BaseBean<TokenBean>> login(@Body AppRequestBody.Login body);

    /**
     * Uses the same Login body as login but the sub-user path.
     */
    @POST("/app/login/subuser")
    Call<BaseBean<TokenBean>> loginSub(@Body AppRequestBody.Login body);

    /**
     * The raw BaseBean leaves the payload untyped, so callers rely only on code and msg.
     */
    @POST("/app/sms")
    Call<BaseBean> sms(@Body AppRequestBody.SendSms body);

    @POST("/app/register/phone")
    Call<BaseBean> register(@Body AppRequestBody.Register body);

    /**
     * The caller builds the multipart part, which holds the file's name, content type and bytes.
     */
    @Multipart
    @POST("/app/upload")
    Call<BaseBean<UploadBean>> uploadFile(@Part MultipartBody.Part file);

    @POST("/app/machine")
    Call<BaseBean<MachineBean>> addMachine(@Body AppRequestBody.Machine body);

    /**
     * pageNum and pageSize go out as query parameters; the result's total field tells how many
     * items exist across all pages.
     */
    @GET("/app/machine")
    Call<TableBaseBean<MachineBean>> getMachineList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Retrofit leaves out a null query value, so passing null for printType or title sends no
     * filter for it.
     */
    @GET("/app/public-template")
    Call<TableBaseBean<TemplateBean>> getPublicTemplateList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("printType") String printType, @Query("title") String title);

    /**
     * The payload is a list of strings.
     */
    @GET("/app/template/permissionCheck")
    Call<BaseBean<List<String>>> getCanUploadTemplateUser();

    @GET("/app/template")
    Call<TableBaseBean<TemplateBean>> getTemplateList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("printType") String printType);

    /**
     * The response payload is typed as MachineBean even though the body is a print history record.
     */
    @POST("/app/print")
    Call<BaseBean<MachineBean>> addPrintHistroy(@Body AppRequestBody.PrintHistory body);

    /**
     * Only code and msg are typed in the reply.
     */
    @POST("/app/template")
    Call<BaseBean> uploadTemplate(@Body AppRequestBody.UploadTemplate body);

    @GET("/app/print")
    Call<TableBaseBean<PrintHistoryBean>> getPrintHistory(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("/app/order")
    Call<TableBaseBean<OrderBean>> getOrderList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * This is a PUT with a Forgot body, and the reply carries no typed payload.
     */
    @PUT("/app/forgotPassword")
    Call<BaseBean> forgotPassword(@Body AppRequestBody.Forgot body);

    /**
     * The token header is the only thing that identifies the user here.
     */
    @GET("/app/user/info")
    Call<BaseBean<UserInfoBean>> userInfo();

    @GET("/app/subuser")
    Call<TableBaseBean<SubUserBean>> getSubuserList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Only the envelope code and msg come back.
     */
    @POST("/app/subuser")
    Call<BaseBean> addSubuser(@Body AppRequestBody.SubUser body);

    /**
     * A null name sends no name filter.
     */
    @GET("/app/font")
    Call<TableBaseBean<CloudFont>> getFontList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("name") String name);

    /**
     * The payload is a single Boolean.
     */
    @GET("/app/register/needMachineCode")
    Call<BaseBean<Boolean>> registerNeedMachineCode();

    /**
     * This DELETE has no body or parameters, so the token alone picks the account.
     */
    @DELETE("/app/user")
    Call<BaseBean> deleteAccount();

    /**
     * This is a PUT with a ChangePassword body.
     */
    @PUT("/app/changePassword")
    Call<BaseBean> changePassword(@Body AppRequestBody.ChangePassword body);


    /**
     * Absolute URLs bypass API_URL. These requests still go through the shared client, but on
     * another host they carry only the ApiKey header, not the Authorization token.
     */
    @GET("https://cloud.liankenet.com/api/external_api/printer_list")
    Call<BaseBean<Printer>> getPrinterList(@Header("ApiKey") String key, @Query("deviceId") String deviceId, @Query("deviceKey") String deviceKey, @Query("printerType") String printerType);


    /**
     * The ApiKey is passed by the caller on each call, not added by the client.
     */
    @GET("https://cloud.liankenet.com/api/print/printer_params")
    Call<BaseBean<PrinterParams>> getPrinterParams(@Header("ApiKey") String key, @Query("printerModel") String printerModel);


    /**
     * Taking a raw RequestBody means the caller sets both the body's content and its media type.
     */
    @POST("https://cloud.liankenet.com/api/print/job")
    Call<BaseBean<PrintTaskBean>> addPrintJob(@Header("ApiKey") String key, @Body RequestBody body);

    /**
     * Unlike the other cloud calls, this reply is parsed as a paged TableBaseBean.
     */
    @GET("https://cloud.liankenet.com/api/print/job")
    Call<TableBaseBean<PrinterInfoBean>> getPrintJob(@Header("ApiKey") String key, @Query("deviceId") String deviceId, @Query("deviceKey") String deviceKey, @Query("devicePort") String devicePort, @Query("task_id") String task_id);

    @GET
    @Headers("Content-Type:multipart/form-data")
    Call<ResponseBody> download(@Url String url);

}
