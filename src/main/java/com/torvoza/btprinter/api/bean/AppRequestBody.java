/*
 * Plain public-field holders for request payloads, one static nested class per operation: upload,
 * login, registration, password reset and change, sub-account creation, SMS sending, print
 * history, machine binding and template upload. None has behavior; callers fill the fields and
 * pass the object on.
 */
package com.torvoza.btprinter.api.bean;

public class AppRequestBody {

    /**
     * Static nested classes need no outer AppRequestBody instance, so each can be built on its
     * own, e.g. new AppRequestBody.OssUpload().
     */
    public static class OssUpload {
        public String type;
        public String suffix;
    }

    public static class Login {
        public String username;
        public String password;
        public String uuid;
    }

    public static class Register {
        public String username;
        public String password;
        public String code;
        public String machineCode;
    }

    public static class Forgot {
        public String code;
        public String username;
        public String password;
    }

    public static class ChangePassword {
        public String orgPassword;
        public String newPassword;
    }

    public static class SubUser {
        public String username;
        public String password;
    }

    public static class SendSms {
        public String phone;
        public String type;
    }

    public static class PrintHistory {
        public String printerType;
        public String image;
        public String content;
        public String num;
        public String length;
    }

    public static class Machine {
        public String machineCode;
    }

    public static class UploadTemplate {
        public String thumb;
        public String title;
        public String remark;
        public String printerType;
        public String content;
        /**
         * Width and height are primitive ints, so an unset value reads as 0 rather than null,
         * unlike the String fields.
         */
        public int width;
        public int height;
    }

}
