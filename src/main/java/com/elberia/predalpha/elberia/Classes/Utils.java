/*
 * Static helpers for text taken from HTML, and for date and number formatting in the default
 * locale.
 */
package com.elberia.predalpha.elberia.Classes;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    public static String StripTagsCharArray(String source) {
        // Removes every tag, matched non-greedily up to the next '>', plus a fixed set of
        // entities; other entities stay.
        String pattern = "(<.+?>|&nbsp;|&#160;|&#8211;|&#8217;|&#8220;|&#8221;|&#8230;)";
        return source.replaceAll(pattern, "");
    }

    public static String GetFirstImagePathOnHtml(String source) {
        String res = "";
        // Captures the src of the first img tag, quoted with ' or ", and returns an empty string
        // when nothing matches.
        String pattern = "<img.+?src=[\\\"'](.+?)[\\\"'].*?>";
        Pattern patt = Pattern.compile(pattern);
        Matcher matcher = patt.matcher(source);
        if (matcher.find()) {
            res = matcher.group(1);
        }
        return res;
    }

    public static String I18nToString(Calendar c, int dformat){
        return DateFormat.getDateInstance(dformat).format(c.getTime());
    }
    public static String I18nToString(Date d, int dformat){
        return DateFormat.getDateInstance(dformat).format(d);
    }

    public static Calendar I18nStringShortDateToCalendar(String shortDate) {
        // If parsing fails, the calendar keeps the current date and time.
        Calendar c = Calendar.getInstance();
        try {
            java.util.Date d = DateFormat.getDateInstance(DateFormat.SHORT).parse(shortDate);
            c.setTime(d);
        } catch (Exception e) {
        }
        return c;
    }

    public static String I18nFloatToString(Float f){
        NumberFormat NF = DecimalFormat.getNumberInstance();
        // At least two decimals: 3.5 becomes "3.50" in an English locale.
        NF.setMinimumFractionDigits(2);
        return NF.format(f);
    }

    public static String I18nDoubleToString(Double d){
        NumberFormat NF = DecimalFormat.getNumberInstance();
        NF.setMinimumFractionDigits(2);
        return NF.format(d);
    }
}
