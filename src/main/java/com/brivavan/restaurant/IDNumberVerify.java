package com.brivavan.restaurant;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;

/**
 * Mainland resident ID numbers: 18 characters (17 digits and a check character, digit or X) or
 * the old 15 digits, with a known province code and a real date of birth that is not in the
 * future; the 18-character form ends in its ISO 7064 MOD 11-2 check character.
 */
public class IDNumberVerify {
    private static final String PROVINCES = "11 12 13 14 15 21 22 23 31 32 33 34 35 36 37 41 42 43 44 45 46 50 51 52 53 54 61 62 63 64 65 71 81 82 91";
    private static final DateTimeFormatter BIRTH = DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT);

    public static boolean isValidIDNumber(String id) {
        return IDCardValidate(id).isEmpty();
    }

    /** "" when valid, else the first fault. */
    public static String IDCardValidate(String id) {
        id = id.toUpperCase();
        if (!id.matches("\\d{15}|\\d{17}[\\dX]")) {
            return "身份证号码应为15位数字，或17位数字加1位校验码";
        }
        if (!PROVINCES.contains(id.substring(0, 2))) {
            return "身份证地区编码错误";
        }
        try {
            if (LocalDate.parse(id.length() == 15 ? "19" + id.substring(6, 12) : id.substring(6, 14), BIRTH).isAfter(LocalDate.now())) {
                return "身份证出生日期无效";
            }
        } catch (DateTimeParseException e) {
            return "身份证出生日期无效";
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
            }
            if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
                return "身份证校验码错误";
            }
        }
        return "";
    }
}
