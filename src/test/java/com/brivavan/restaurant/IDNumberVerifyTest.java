/*
 * Checks IDNumberVerify. isValidIDNumber accepts an 18-character number whose check character is X
 * in either case, and also a 15-digit number. IDCardValidate returns a message that names the
 * fault: length, birth date, area code or check character.
 */
package com.brivavan.restaurant;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class IDNumberVerifyTest {
    @Test
    public void validNumbers() {
        assertTrue(IDNumberVerify.isValidIDNumber("11010519491231002X"));
        assertTrue(IDNumberVerify.isValidIDNumber("11010519491231002x"));
        assertTrue(IDNumberVerify.isValidIDNumber("110105491231002"));
    }

    @Test
    public void faults() {
        assertEquals("身份证号码应为15位数字，或17位数字加1位校验码", IDNumberVerify.IDCardValidate("1101051949123100"));
        // An X anywhere but last counts as a length fault, like a 16-digit number.
        assertEquals("身份证号码应为15位数字，或17位数字加1位校验码", IDNumberVerify.IDCardValidate("1101051949123100X2"));
        assertEquals("身份证出生日期无效", IDNumberVerify.IDCardValidate("110105194902300020"));
        // A 2099 birth date is refused with the same message as a 30 February one.
        assertEquals("身份证出生日期无效", IDNumberVerify.IDCardValidate("110105209901010020"));
        assertEquals("身份证地区编码错误", IDNumberVerify.IDCardValidate("99010519491231002X"));
        assertEquals("身份证校验码错误", IDNumberVerify.IDCardValidate("110105194912310021"));
    }
}
