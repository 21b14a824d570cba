package com.daldara.game.common.code.impl;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

public class JsonObjectCoderTest {

    @Test
    public void integralNumbersStayIntegers() {
        Map<String, ?> data = new JsonObjectCoder().decode("{\"code\":200,\"rate\":1.5,\"data\":{\"user_id\":123}}", null);
        assertEquals("200", String.valueOf(data.get("code")));
        assertEquals("1.5", String.valueOf(data.get("rate")));
        assertEquals("123", String.valueOf(((Map<String, ?>) data.get("data")).get("user_id")));
    }
}
