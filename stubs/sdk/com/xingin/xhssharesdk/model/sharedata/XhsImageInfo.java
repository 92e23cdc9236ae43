/*
 * Stand-in for com.xingin.xhssharesdk.model.sharedata.XhsImageInfo of the Xiaohongshu (RED) share SDK (an .aar from the vendor, in no Maven
 * registry). Written from the app's caller, support/libsupport/xhsshare/XhsShareController.kt.
 */
package com.xingin.xhssharesdk.model.sharedata;

import java.util.List;

/** The images of a note, in order. */
public class XhsImageInfo {
    private final List<XhsImageResourceBean> images;

    public XhsImageInfo(List<XhsImageResourceBean> images) {
        this.images = images;
    }
}
