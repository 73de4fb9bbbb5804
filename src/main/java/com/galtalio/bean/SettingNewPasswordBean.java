package com.galtalio.bean;

/**
 * Reply of the password calls; the screens that declare it read the plain BaseBean instead.
 */
public class SettingNewPasswordBean extends BaseBean {
}
