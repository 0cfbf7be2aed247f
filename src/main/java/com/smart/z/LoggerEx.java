/*
 * Logging helpers whose two flags are always true: eLongText slices texts over 4000 characters
 * into 3000-character pieces, and eLogText has an empty body.
 */
package com.smart.z;

public class LoggerEx {
    //是否显示 LOG 日志
    public static final boolean IS_SHOW_LOG_FLAG = true;

    //是否显示 LOG 日志较长的文本
    public static final boolean IS_SHOW_LOG_LONG_TEXT_FLAG = true;

    //单行打印显示最长的字符
    private final static int MAX_LOG_LENGHT = 4000;

    //单行打印显示识别长度
    private final static int LOG_ARRAY_LENGHT = 3000;


    /**
     * 长文本按段切分（切分结果当前不输出）
     */
    public static void eLongText(String msgFlag, String argMsg) {
        // 字符串长度大于 4000
        if (argMsg.length() > MAX_LOG_LENGHT) {
            // For a 7000-character text the slices are 0–3000, 3000–6000 and 6000–7000; a
            // 4000-character text is not sliced at all.
            for (int i = 0; i < argMsg.length(); i += LOG_ARRAY_LENGHT) {//按段切分
                if (i + LOG_ARRAY_LENGHT < argMsg.length()) {
                    argMsg.substring(i, i + LOG_ARRAY_LENGHT);
                } else {
                    argMsg.substring(i, argMsg.length());
                }
            }
        }
    }

    /**
     * 单行打印信息（当前不输出）
     */
    public static void eLogText(String msgFlag) {
    }

}
