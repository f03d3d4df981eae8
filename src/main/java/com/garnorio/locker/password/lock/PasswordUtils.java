/*
 * Saves, reads and checks the lock password through Settings2, and turns pattern selections into
 * the digit strings that are stored and compared. Both static maps key class names by password
 * type, using the numbering savePassword uses: 0 has only the settings activity, 1 maps to the PIN
 * layout and activity, and 2 maps to the pattern ones.
 */
package com.garnorio.locker.password.lock;

import android.text.TextUtils;
import android.util.SparseArray;

import com.garnorio.locker.password.activity.PasswordPatternActivity;
import com.garnorio.locker.password.activity.PasswordPinActivity;
import com.garnorio.locker.password.activity.PwdSettingActivity;
import com.garnorio.locker.password.pattern.PatternDot;
import com.garnorio.locker.password.widget.LockerPatternLayout;
import com.garnorio.locker.password.widget.LockerPinLayout;
import com.garnorio.locker.provider.Settings2;

import java.util.List;

public class PasswordUtils {

    public static SparseArray<String> layoutNames = new SparseArray<>();
    public static SparseArray<String> activityNames;


    static {
        layoutNames.put(1, LockerPinLayout.class.getName());
        layoutNames.put(2, LockerPatternLayout.class.getName());

        activityNames = new SparseArray<>();
        activityNames.put(0, PwdSettingActivity.class.getName());
        activityNames.put(1, PasswordPinActivity.class.getName());
        activityNames.put(2, PasswordPatternActivity.class.getName());
    }

    /**
     * The type is written before the value, and type 0 always stores an empty value, whatever
     * password is passed.
     */
    public static void savePassword(int type, String password) {
        Settings2.setPasswordType(type);
        if (type == 0) {
            Settings2.setPasswordValue("");
        } else {
            Settings2.setPasswordValue(password);
        }
    }

    public static int getPasswordMode() {
        return Settings2.getPasswordType();
    }

    public static String getSavedPassword() {
        return Settings2.getPasswordValue();
    }

    /**
     * Null or empty input returns false before any comparison, so an empty saved value never
     * matches; otherwise the match is exact and case-sensitive.
     */
    public static boolean isPasswordCorrect(String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }

        String savedPassword = getSavedPassword();
        return password.equals(savedPassword);
    }

    /**
     * Appends each dot's index in selection order, so dots 0, 4 and 8 give "048"; a null or empty
     * list gives "".
     */
    public static String patternToString(List<PatternDot> dots) {
        if (dots == null || dots.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (PatternDot dot : dots) {
            builder.append(dot.getIndex());
        }
        return builder.toString();
    }

    /**
     * Values are joined with no separator, so [1, 23] and [12, 3] both give "123".
     */
    public static String intListToString(List<Integer> integers) {
        if (integers == null || integers.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Integer i : integers) {
            builder.append(i);
        }
        return builder.toString();
    }
}
