package com.hqy.nav2.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /** Today in the form the programme data carries its dates: yyyy-MM-dd. */
    public static String getDateFormatProgram() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
