// Stands in for EasyFloat's side pattern (com.lzf.easyfloat.enums.SidePattern). RESULT_SIDE: when a
// drag ends, the float snaps to the nearest screen edge.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    RESULT_SIDE
}
