// Stands in for EasyFloat's overlay-permission result (com.lzf.easyfloat.interfaces.OnPermissionResult).
package com.lzf.easyfloat.interfaces;

public interface OnPermissionResult {
    void permissionResult(boolean isOpen);
}
