package com.daldara.game.sdk;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

public class SdkManagerTest {

    @Test
    public void idCardToAgeReadsTheBirthDateOf18And15DigitIds() {
        String birth = LocalDate.now().minusYears(20).format(DateTimeFormatter.BASIC_ISO_DATE);
        assertEquals("20", SdkManager.idCardToAge("110101" + birth + "0011"));
        String tomorrow = LocalDate.now().minusYears(18).plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        assertEquals("17", SdkManager.idCardToAge("110101" + tomorrow + "0011"));
        assertEquals(String.valueOf(LocalDate.now().getYear() - 1980), SdkManager.idCardToAge("110101800101001"));
        assertEquals("0", SdkManager.idCardToAge("11010119801301001X"));
        assertEquals("0", SdkManager.idCardToAge("1101011980"));
        assertEquals("0", SdkManager.idCardToAge(null));
    }
}
