package brivotor.general.apps.ui.enums;

/**
 * The apps built from this code. A flavor is known by its package name where the code names one
 * (ATV: tr.welvonor, ASPOR: com.brivotor.aspor); any other package is DEFAULT.
 */
public enum AllFlavors {
    ATV("tr.welvonor"),
    SABAH(null),
    ASPOR("com.brivotor.aspor"),
    ANEWS(null),
    TAKVIM(null),
    YENIASIR(null),
    KUCUK_ILANLAR(null),
    DINLE(null),
    FIKRIYAT(null),
    VAV_TV(null),
    FIKRIYAT_COCUK(null),
    DEFAULT(null);

    private final String packageName;

    AllFlavors(String packageName) {
        this.packageName = packageName;
    }

    public static AllFlavors fromPackageName(String packageName) {
        for (AllFlavors flavor : values()) {
            if (flavor.packageName != null && flavor.packageName.equals(packageName)) {
                return flavor;
            }
        }
        return DEFAULT;
    }
}
