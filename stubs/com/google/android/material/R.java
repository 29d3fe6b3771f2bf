// Stand-in for Material Components R.styleable: MaterialCheckBox {buttonTint, useMaterialThemeColors}.
package com.google.android.material;

public final class R {
    public static final class styleable {
        /**
         * Index 0 is the platform buttonTint. Index 1 (useMaterialThemeColors) is an attribute this
         * app's resources do not declare, so it is left as id 0 and always reads its default.
         */
        public static final int[] MaterialCheckBox = {android.R.attr.buttonTint, 0};
    }
}
