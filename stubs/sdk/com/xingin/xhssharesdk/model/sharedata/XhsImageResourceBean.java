/*
 * Stand-in for com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean of the Xiaohongshu (RED) share SDK (an .aar from the vendor, in no Maven
 * registry). Written from the app's caller, support/libsupport/xhsshare/XhsShareController.kt.
 */
package com.xingin.xhssharesdk.model.sharedata;

import android.net.Uri;

import java.io.File;

/** One image of a note, by content Uri or by file. */
public class XhsImageResourceBean {
    private final Uri uri;

    public XhsImageResourceBean(Uri uri) {
        this.uri = uri;
    }

    public XhsImageResourceBean(File file) {
        this(Uri.fromFile(file));
    }
}
