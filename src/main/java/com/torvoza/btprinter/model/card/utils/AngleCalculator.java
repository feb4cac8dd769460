package com.torvoza.btprinter.model.card.utils;

public class AngleCalculator {

    /**
     * 计算点(x, y)相对于中心点(0,0)的角度
     * @param x X坐标
     * @param y Y坐标
     * @return 角度（0-360度）
     */
    public static float calculateAngle(double x, double y) {
        // 1. 使用atan2(-x, y)计算角度（弧度制）
        double angleRadians = Math.atan2(-x, y);

        // 2. 转换为度并归一化到0-360度
        return normalizeAngle(Math.toDegrees(angleRadians));
    }

    /**
     * 使用示例
     */
    public static void main(String[] args) {
        // 测试常见位置的角度
        int[][] testPoints = {
                {0, 1},    // 正上方
                {1, 1},    // 右上方
                {1, 0},    // 正右方
                {1, -1},   // 右下方
                {0, -1},   // 正下方
                {-1, -1},  // 左下方
                {-1, 0},   // 正左方
                {-1, 1}    // 左上方
        };


        for (int[] point : testPoints) {
            double angle = calculateAngle(point[0], point[1]);
            System.out.println("点 (" + point[0] + ", " + point[1] + ") 的角度为: " + angle + "°");
        }

        // 测试归一化功能
        double[] testAngles = {-720, -45, 0, 45, 360, 765};
        for (double testAngle : testAngles) {
            float normalized = normalizeAngle(testAngle);
            System.out.println("原始角度: " + testAngle + ", 归一化角度: " + normalized);
        }
    }

    /**
     * 计算点(x1, y1)相对于中心点(0,0)的角度，并对结果取余360
     * @param x1 点的X坐标
     * @param y1 点的Y坐标
     * @return 角度
     */
    public static float calculateNormalizedAngle(float x1, float y1) {
        // calculateAngle already normalizes through the double overload, so its result is in [0,
        // 360) and the float overload here leaves it unchanged.
        return normalizeAngle(calculateAngle(x1, y1));
    }

    /**
     * 归一化角度到0-360度范围
     * @param angle 原始角度
     * @return 归一化后的角度（0-360度）
     */
    public static float normalizeAngle(double angle) {
        // Loops, so cost grows with distance from the range: 765 takes two passes to reach 45.
        while (angle < 0) {
            angle += 360;
        }
        while (angle >= 360) {
            angle -= 360;
        }
        return (float) angle;
    }

    public static float normalizeAngle(float angle) {
        // % keeps the sign: 765 gives 45 but -45 stays -45, so results lie in (-360, 360).
        angle = angle % 360;
        if (angle < -360) {
            angle = angle % 360;
        }
        return angle;
    }
}
