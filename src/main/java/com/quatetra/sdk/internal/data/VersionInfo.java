package com.quatetra.sdk.internal.data;

/**
 * 新版本信息（sdk_init 的 new_version）
 */
public class VersionInfo {
}
