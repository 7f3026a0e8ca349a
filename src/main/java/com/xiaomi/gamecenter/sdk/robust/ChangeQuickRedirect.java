/*
 * A patch answers isSupport for each method number and, when it says yes, runs that method in
 * place of the original through accessDispatch.
 */
package com.xiaomi.gamecenter.sdk.robust;

/**
 * 补丁实现的接口，在运行时设置到类的public static changeQuickRedirect字段
 */
public interface ChangeQuickRedirect {

    boolean isSupport(int methodNumber, Object[] params);

    Object accessDispatch(int methodNumber, Object current, Object[] params);
}
