/*
 * Holds one custom permission name as the constant permission.JPUSH_MESSAGE.
 */
package com.bj.ruiqi.icpos;

//此类为jpush推送的权限
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.bj.ruiqi.icpos.permission.JPUSH_MESSAGE";
    }
}
