package com.zennolio.gamesdk.net.model;

/**
 * 发送验证码的结果
 */
public class CommenHttpResult {
}
