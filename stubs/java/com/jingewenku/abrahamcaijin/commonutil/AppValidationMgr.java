// Stands in for abrahamcaijin CommonUtil's AppValidationMgr (com.jingewenku.abrahamcaijin.commonutil): input checks
package com.jingewenku.abrahamcaijin.commonutil;

public class AppValidationMgr {
    /** A mainland mobile number: 11 digits starting with 1 and a second digit from 3 to 9. */
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
