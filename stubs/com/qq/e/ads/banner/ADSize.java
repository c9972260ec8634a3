/* Stand-in for the GDT (Tencent) ad SDK's ADSize: a plain replacement, not the vendor's code, that names a banner size. */
package com.qq.e.ads.banner;

public class ADSize {

    /** Full width, 50 dp high. */
    public static final ADSize BANNER = new ADSize(-1, 50);

    private final int widthDp;
    private final int heightDp;

    private ADSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    int getWidthDp() {
        return widthDp;
    }

    int getHeightDp() {
        return heightDp;
    }
}
