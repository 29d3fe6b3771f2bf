// Stand-in for Material Components R.styleable: r = MaterialCheckBox {buttonTint, useMaterialThemeColors}.
package o4;

public final class a_2 {
    /**
     * Index 0 is the platform buttonTint. Index 1 (useMaterialThemeColors) is an attribute this
     * app's resources do not declare, so it is left as id 0 and always reads its default.
     */
    public static final int[] r = {android.R.attr.buttonTint, 0};
}
