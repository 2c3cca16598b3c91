// Stands in for EasyFloat's show pattern (com.lzf.easyfloat.enums.ShowPattern). ALL_TIME: the float is
// an app overlay that stays on screen across the app and in the background.
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    ALL_TIME
}
