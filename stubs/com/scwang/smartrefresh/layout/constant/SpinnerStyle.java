// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): how a header moves with the
// content (only the style the program names).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
