/*
 * Holds shared defaults and codes: page and element sizes, per-letter glyph sizes, status strings,
 * Bluetooth device names and PIN, storage names, numeric module codes paired with command strings,
 * and string keys. Every field is public static and not final, so any code can reassign one, and
 * all readers then see the new value. The single method joins the three default Bluetooth names
 * into one string.
 */
package com.torvoza.btprinter.utils;

import android.os.Environment;

public class BSConstant {
    /**
     * Default page width and height; the A4 and A5 pairs below match the ISO paper sizes in
     * millimetres, 210×297 and 148×210.
     */
    public static int DefaultWidth = 200;

    public static int DefaultHight = 300;

    public static int A4Width = 210;

    public static int A4Hight = 297;

    public static int A5Width = 148;

    public static int A5Hight = 210;

    public static float DYNAMICAMPLIFICATION = 1;
    /**
     * 打印字具体大小
     */
    public static int AX_SIZE = 8;
    /**
     * Glyph sizes come in X/Y pairs per letter: A to E grow from 8×12 to 32×48, with Y larger than
     * X, while F, G and H are all 24×24.
     */
    public static int AY_SIZE = 12;

    public static int BX_SIZE = 12;
    public static int BY_SIZE = 20;

    public static int CX_SIZE = 16;
    public static int CY_SIZE = 24;

    public static int DX_SIZE = 24;
    public static int DY_SIZE = 32;

    public static int EX_SIZE = 32;
    public static int EY_SIZE = 48;

    public static int FX_SIZE = 24;
    public static int FY_SIZE = 24;

    public static int GX_SIZE = 24;
    public static int GY_SIZE = 24;

    public static int HX_SIZE = 24;
    public static int HY_SIZE = 24;

    /**
     * 默认初始化的长度和宽度
     */
    public static int QRCODE_DEFAULT_WIDTHSIZE = 3;
    public static int QRCODE_DEFAULT_HEIGHTSIZE = 3;
    public static int RECTANGLE_DEFAULT_WIDTHSIZE = 20;
    public static int RECTANGLE_DEFAULT_HEIGHTSIZE = 20;
    public static int BANCODE_DEFAULT_WIDTHSIZE = 10;
    public static int BANCODE_DEFAULT_HEIGHTSIZE = 5;
    public static int LINE_DEFAULT_WIDTHSIZE = 20;
    public static int LINE_DEFAULT_HEIGHTSIZE = 8;
    /**
     * String keys whose values repeat the constant's own name.
     */
    public static String TEMPLATE_NAME = "TEMPLATE_NAME";
    public static String DOWNLOAD_NAME = "DOWNLOAD_NAME";
    public static int PIXELtoMILLIMETER = 8;
    /**
     * 默认初始化信息
     */
    public static String BANCODE_DEFAULT_CONTENT = "123456";
    /**
     * 下载文件时间延迟
     */
    public static int DOWNLOADDATADELATY = 100;
    /**
     * 成功失败状态
     */
    public static String SUCCESS_STATUS = "0";
    /**
     * Both statuses are Strings, not ints, so callers compare them with equals.
     */
    public static String FAIL_STATUS = "1";
    /**
     * 蓝牙默认密码：1234
     */
    public static String DEFAULT_BLUETOOTH_PIN = "1234";
    /**
     * 蓝牙默认Name标识：HC-05
     */
    public static String DEFAULT_BLUETOOTH_NAME_1 = "HC-05";
    /**
     * 蓝牙默认Name标识：HC-08
     */
    public static String DEFAULT_BLUETOOTH_NAME_2 = "HC-08";
    /**
     * 蓝牙默认Name标识
     */
    public static String DEFAULT_BLUETOOTH_NAME_3 = "示例设备";
    /**
     * 存储的文件夹名
     */
    public static String FILE_NAME = "BLUETOOTHSCALE";
    /**
     * 蓝牙标识
     */
    public static String LINKBLUETOOTH_DEFAULT = "10000";
    /**
     * 蓝牙的绑定状态
     */
    public static String LINKBLUETOOTH_BONDSTATE_10081 = "10081";
    /**
     * The bond-state codes are numeric strings, 10081 to 10083, separate from the default
     * identifier 10000.
     */
    public static String LINKBLUETOOTH_BONDSTATE_10082 = "10082";
    public static String LINKBLUETOOTH_BONDSTATE_10083 = "10083";
    /**
     * 校零
     */
    public static String SETZERO = "Z";
    /**
     * 去皮
     */
    public static String QUPI = "T";
    /**
     * 保存蓝牙连接连接数据信息的路径
     */
    public static String SAVE_BLUETOOTH_WEIGHT_INFO_PATH = Environment.getExternalStorageDirectory() + "/SKR_INFO/";
    /**
     * 文件名称
     */
    public static String WEIGHT_INFO = "/weight_info.txt";
    /**
     * 相关参数值：单位（1：kg）
     */
    public static int LINKBLUETOOTH_Module_1000 = 1000;
    /**
     * 修改蓝牙的名字
     */
    public static int LINKBLUETOOTH_Module_1001 = 1001;
    /**
     * Each numbered module code is followed by its SIGN command string; code and string are
     * separate fields, so changing one does not update the other.
     */
    public static String LINKBLUETOOTH_Module_1001_SIGN = "*0.03.0#";
    /**
     * 修改蓝牙密码
     */
    public static int LINKBLUETOOTH_Module_1002 = 1002;
    public static String LINKBLUETOOTH_Module_1002_SIGN = "*0.04.0#";
    /**
     * 关机/待机时间
     */
    public static int LINKBLUETOOTH_Module_1004 = 1004;
    public static String LINKBLUETOOTH_Module_1004_SIGN = "*0.02.0#";
    /**
     * 选择通讯波特
     */
    public static int LINKBLUETOOTH_Module_1005 = 1005;
    public static String LINKBLUETOOTH_Module_1005_SIGN = "*300800#";
    /**
     * 修改连接密码
     */
    public static int LINKBLUETOOTH_Module_1006 = 1006;
    public static String LINKBLUETOOTH_Module_1006_SIGN = "*0.05.0#";
    /**
     * 恢复出厂设置
     */
    public static int LINKBLUETOOTH_Module_1007 = 1007;
    public static String LINKBLUETOOTH_Module_1007_SIGN = "*0.07.0#";
    /**
     * 毛皮值归零
     */
    public static int LINKBLUETOOTH_Module_1008 = 1008;
    public static String LINKBLUETOOTH_Module_1008_SIGN = "*0.06.0#";
    /**
     * 正向归零范围
     */
    public static int LINKBLUETOOTH_Module_1009 = 1009;
    public static String LINKBLUETOOTH_Module_1009_SIGN = "*1#";
    /**
     * 反向归零范围
     */
    public static int LINKBLUETOOTH_Module_1010 = 1010;
    public static String LINKBLUETOOTH_Module_1010_SIGN = "*2#";
    /**
     * 修改密码
     */
    public static int LINKBLUETOOTH_Module_1011 = 1011;
    public static String LINKBLUETOOTH_Module_1011_SIGN = "*3#";
    /**
     * 脉冲波特
     */
    public static int LINKBLUETOOTH_Module_1012 = 1012;
    /**
     * This command string is the same as the one for code 1005, so the string alone cannot tell
     * the two codes apart.
     */
    public static String LINKBLUETOOTH_Module_1012_SIGN = "*300800#";
    /**
     * 启动波特
     */
    public static int LINKBLUETOOTH_Module_1013 = 1013;
    public static String LINKBLUETOOTH_Module_1013_SIGN = "*400800#";
    /**
     * 联机波特
     */
    public static int LINKBLUETOOTH_Module_1014 = 1014;
    public static String LINKBLUETOOTH_Module_1014_SIGN = "*500800#";
    /**
     * 累计波特
     */
    public static int LINKBLUETOOTH_Module_1015 = 1015;
    public static String LINKBLUETOOTH_Module_1015_SIGN = "*600800#";
    /**
     * 累计波特-联机单位
     */
    public static int LINKBLUETOOTH_Module_1016 = 1016;
    public static String LINKBLUETOOTH_Module_1016_SIGN = "*700800#";
    /**
     * Code 1017 and its command string have no description, unlike the codes around them.
     */
    public static int LINKBLUETOOTH_Module_1017 = 1017;
    public static String LINKBLUETOOTH_Module_1017_SIGN = "*800800#";
    /**
     * 修改相关参数-1018，关闭蓝牙模块
     */
    public static int LINKBLUETOOTH_Module_1018 = 1018;
    public static String LINKBLUETOOTH_Module_1018_SIGN = "*0.01.0#";
    /**
     * Codes 2001 to 15001 rise in steps of 1000 and have no paired command strings.
     */
    public static int LINKBLUETOOTH_Module_2001 = 2001;
    public static int LINKBLUETOOTH_Module_3001 = 3001;
    public static int LINKBLUETOOTH_Module_4001 = 4001;
    public static int LINKBLUETOOTH_Module_5001 = 5001;
    public static int LINKBLUETOOTH_Module_6001 = 6001;
    public static int LINKBLUETOOTH_Module_7001 = 7001;
    public static int LINKBLUETOOTH_Module_8001 = 8001;
    public static int LINKBLUETOOTH_Module_9001 = 9001;
    public static int LINKBLUETOOTH_Module_10001 = 10001;
    public static int LINKBLUETOOTH_Module_11001 = 11001;
    public static int LINKBLUETOOTH_Module_12001 = 12001;
    public static int LINKBLUETOOTH_Module_13001 = 13001;
    public static int LINKBLUETOOTH_Module_14001 = 14001;
    public static int LINKBLUETOOTH_Module_15001 = 15001;
    /**
     * String keys whose values are lowercase forms of their names.
     */
    public static String X_MULTIPLICATION = "x_multiplication";
    public static String Y_MULTIPLICATION = "y_multiplication";

    public static String CLOUD_BOX_EQUIPMENT_INFO = "cloud_box_equipment_info";

    public static String PRINTER_INFO = "printer_info";
    public static String PRINTER_PARAMS = "printer_params";

    public static String CARD_PRINT_INFO = "card_print_info";
    /**
     * Unlike the other keys, this value has no underscore.
     */
    public static String IMAGE_PATH = "imagepath";

    // 获取蓝牙校验标识
    public static String bluetoothSign() {
        // Concatenates the three names in order 1, 2, 3 with no separator, giving
        // "HC-05HC-08示例设备".
        return DEFAULT_BLUETOOTH_NAME_1 + DEFAULT_BLUETOOTH_NAME_2 + DEFAULT_BLUETOOTH_NAME_3;
    }

}
