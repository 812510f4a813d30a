// Stand-in for com.ant.liao.R (a library R class). Its values are not in the repository and are not decoded.
// Each field is a name the app code uses; it points at a plain resource the project ships under the same name, of
// the kind its caller needs (drawable.icon -> a PNG drawable; string.app_name and string.hello -> layouts, as the
// code passes them to setContentView). Ids are pinned in res/values/public.xml.
package com.ant.liao;

public final class R {
    public static final class drawable {
        public static final int icon = 0x7f02021e;
    }

    public static final class string {
        public static final int app_name = 0x7f030103;
        public static final int hello = 0x7f030104;
    }
}
