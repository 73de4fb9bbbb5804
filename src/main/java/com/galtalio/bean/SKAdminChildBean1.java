/*
 * Subclass of BaseBean that adds no fields or methods of its own.
 */
package com.galtalio.bean;

public class SKAdminChildBean1 extends BaseBean {
}
