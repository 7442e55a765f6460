/*
 * Holds the fixed values the risk-control screens share: string flags for whether the risk view is
 * shown, integer risk levels, service hosts and endpoint paths, intent extra keys, the class name
 * of the model to load, and activity request and result codes. Every member is static, so callers
 * read them directly without an instance, and all but the theme field are final.
 */
package com.elvano.fengkong.constant;

public class WindControlConstant {

    /**
     * These flags are Strings, so callers must compare them with equals rather than ==.
     */
    public static class HideSdkRiskViewCode {
        public static final String SHOW = "0";//默认状态
        public static final String HIDE = "1";//返回是低风险或禁止访问，直接调用隐藏显示风控
        public static final String SHOW_YD = "2";//是否返回中风险，显示风控
    }

    /**
     * Levels rise with the number, from 0 for no risk to 3 for high risk, so a larger value always
     * means a higher risk.
     */
    public static class ErrorCode {

        public static final int NO_RISK = 0;//sdk检测访问不存在风险！默认值
        public static final int LOW_RISK = 1;//sdk检测访问存在低风险！
        public static final int MEDIUM_RISK = 2;//sdk检测访问存在中风险！
        public static final int HIGH_RISK = 3;//sdk检测访问存在高风险！
    }

    /**
     * Mutable and static, so a value written here is seen by every reader in the process; 0 is the
     * starting theme.
     */
    public static int mThemeType = 0;// 主题
    /**
     * 风控主机
     ***/
    public static final String HOST = "http://fp-na-it-acc.fengkongcloud.com";

    /**
     * 接口: 校验接入有效性
     **/
    public static final String CHECK_URL = "v1/common/check/client";
    /**
     * 接口: 二次验证地址
     **/
    public static final String DOUBLE_CHECK_URL = "validateNECaptcha";
    /**
     * 接口: 上报地址
     **/

    public static final String REPORT_URL = "loginRisk/reportData";
    /**
     * 风控版本
     **/
    public static final String RISK_VERSION = "1.3.0";
    /**
     * 参数 key
     **/
    public static final String PARAMETER = "parameter";
    public static final String KEY_LIST_PARAMETER = "list_parameter";
    /**
     * 易盾风控服务交互
     **/
    public static final String YIDUN_RISK_CONTROL_MODEL = "com.elvano.fengkong.model.ui.YiDunRiskControlModel";

    //域名
    public static final String DOMAIN_HTTPS = "https://risk.maker.example/api/";
    public static final String REPORT_HTTPS = "https://report.maker.example/";
    //海外域名
    public static final String DOMAIN_HW_HTTPS = "https://risk.overseas.example/api/";
    public static final String REPORT_HW_HTTPS = "https://report.overseas.example/";

    //Activity request
    public static final int ACTIVITY_REQUEST_SUCCESS_CODE = 9;
    //Activity result
    public static final int ACTIVITY_RESULT_SUCCESS_CODE = 10;


}
