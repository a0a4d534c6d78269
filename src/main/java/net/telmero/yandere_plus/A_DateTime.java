/*
 * Static helpers that read the device's current local time, or parse date strings, and return
 * formatted strings, {month, day} or {hour, minute} pairs, a weekday index, a day-part code, or
 * whole-day and whole-hour differences. Each method builds its own Calendar and SimpleDateFormat
 * per call in the default time zone, so calls share no state. The methods that parse with
 * SimpleDateFormat catch ParseException and fall back to the current time or to 0 instead of
 * throwing.
 */
package net.telmero.yandere_plus;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class A_DateTime {

    public A_DateTime(){

    }

    /**
     * Eight-digit form that week_day and the String overloads of differenceDays and
     * differenceTimes accept.
     */
    public static String yyyymmdd(){

        // 現在日時の取得
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMdd" );
        return sdf.format( cal.getTime());
    }

    public static String yyyy_mm_dd(){

        // 現在日時の取得
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd" );
        return sdf.format( cal.getTime());
    }

    public static String yyyy_MM_dd_HH_mm_ss(){

        // 現在日時の取得
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
        return sdf.format( cal.getTime());
    }

    /**
     * Returns {month, day} for this time tomorrow. The month is 1-based because it comes from the
     * "MM" pattern, and adding to DAY_OF_YEAR rolls over month and year ends, so the day after a
     * month's last day gives the next month with day 1.
     */
    public static int[] next_day(){

        // 現在日時の取得
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, 1);
        SimpleDateFormat sdf = new SimpleDateFormat( "MM:dd" );
        String str[] = sdf.format( cal.getTime()).split(":");
        return new int[]{Integer.parseInt(str[0]),Integer.parseInt(str[1])};
    }

    /**
     * On a ParseException the error is logged and the returned Calendar keeps the current time, so
     * a failed parse looks like a string naming now.
     */
    public static Calendar stringToDate(String yyyy_MM_dd_HH_mm_ss){
        java.util.Date date = null;

        java.text.SimpleDateFormat dateformat = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = new java.util.Date(dateformat.parse(yyyy_MM_dd_HH_mm_ss).getTime());
        } catch (ParseException e) {
            Log.d("時間のパースエラー",e.toString());
        }
        Calendar cal_created = Calendar.getInstance();
        if (date != null) cal_created.setTime(date);

        return cal_created;
    }

    /**
     * Reads the first eight characters as yyyyMMdd. clear() drops the current time fields so only
     * the given date is set, and the month is lowered by one because Calendar months start at 0.
     * Subtracting 1 from DAY_OF_WEEK maps Sunday to 0 through Saturday to 6.
     */
    public static int week_day(String yyyymmdd){
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(Integer.parseInt(yyyymmdd.substring(0, 4)),
                Integer.parseInt(yyyymmdd.substring(4, 6)) - 1,
                Integer.parseInt(yyyymmdd.substring(6, 8)));
        return calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    public static int[] now_time(){
        // 現在日時の取得
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat( "HH:mm" );
        String date_str[] = sdf.format( cal.getTime()).split(":");
        return new int[]{Integer.parseInt(date_str[0]),Integer.parseInt(date_str[1])};
    }

    /**
     * Maps the current HHmm value to a code: 0000–0459 gives 3, 0500–1059 gives 0, 1100–1729 gives
     * 1, and 1730–2329 gives 2. 2330–2359 matches no branch and keeps the initial 3. For example
     * 17:45 is 1745, which fails < 1730 but passes < 2330, giving 2.
     */
    public static int time_area(){
        int area = 3;
        // 現在日時の取得
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat( "HHmm" );
        String date_str = sdf.format( cal.getTime());
        int time = Integer.parseInt(date_str);
        if( 0 <= time && time < 500 ){
            area = 3;
        }else if( time < 1100){
            area = 0;
        }else if( time < 1730){
            area = 1;
        }else if( time < 2330){
            area = 2;
        }

        return area;
    }

    public static String[] get_random_time_str(){
        // 216000 seconds is 60 hours, so the returned {HH, mm} strings name a random clock time
        // from now up to just under 60 hours ahead, with the date dropped.
        int add_val = new Random().nextInt( 216000 );
        // 現在日時の取得
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.SECOND, add_val);
        SimpleDateFormat sdf = new SimpleDateFormat( "HH:mm" );

        return sdf.format( cal.getTime()).split(":");
    }

    /**
     * Both strings parse to midnight of their day; the result is date1 minus date2 in days, and a
     * string that fails to parse gives 0.
     */
    public static int differenceDays(String strDate1, String strDate2) {
        int differenceDays = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date date1 = sdf.parse(strDate1);
            Date date2 = sdf.parse(strDate2);

            differenceDays = differenceDays(date1, date2);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return differenceDays;
    }

    public static int differenceDays(Date date1, Date date2) {
        long datetime1 = date1.getTime();
        long datetime2 = date2.getTime();
        // Integer division truncates toward zero, so 36 hours apart gives 1 and minus 36 hours
        // gives -1.
        long one_date_time = 1000 * 60 * 60 * 24;
        return (int) ((datetime1 - datetime2) / one_date_time);
    }

    public static int differenceTimes(String strDate1, String strDate2) {
        int differenceTimes = 0;
        try {
            // The same date-only pattern puts both instants at midnight, so the hour difference
            // comes in steps of about 24.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date date1 = sdf.parse(strDate1);
            Date date2 = sdf.parse(strDate2);

            differenceTimes = differenceTimes(date1, date2);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return differenceTimes;
    }

    public static int differenceTimes(Date date1, Date date2) {
        long datetime1 = date1.getTime();
        long datetime2 = date2.getTime();
        long one_date_time = 1000 * 60 * 60;
        return (int) ((datetime1 - datetime2) / one_date_time);
    }

    /**
     * Negative minutes go back in time. Only the HH:mm:ss clock part is returned, so a sum past
     * midnight wraps: 23:50 plus 20 gives 00:10 with the current seconds.
     */
    public static String get_added_time(int minute){
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.add(Calendar.MINUTE,minute);

        return String.format("%02d:%02d:%02d",cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
    }
}
