// Stand-in for the WeChat open SDK's bitmap helper (Util.bmpToByteArray), under the obfuscated name
// the code calls it by (com.tencent.mm.sdk.platformtools.o.a(bitmap, needRecycle)): the bitmap as
// PNG bytes, recycled afterwards if asked.
package com.tencent.mm.sdk.platformtools;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class o {
    public static byte[] a(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
