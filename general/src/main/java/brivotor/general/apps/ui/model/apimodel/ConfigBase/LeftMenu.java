/*
 * Holds one drawer entry as Gson reads it from the config. Sub links and sub tabs are lists of the
 * same type, so entries nest to any depth. getMenuActionType maps typeCategory to a MenuActionType
 * by searching its values.
 */
package brivotor.general.apps.ui.model.apimodel.ConfigBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import brivotor.general.apps.ui.enums.MenuActionType;

/**
 * One drawer entry: a group with its sub links, or a child. typeCategory names what it opens;
 * type marks the special entries ("readConfig…" custom pages, "savedNews").
 */
public class LeftMenu {

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("typeCategory")
    @Expose
    private String typeCategory;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("apiUrl")
    @Expose
    private String apiUrl;

    @SerializedName("cid")
    @Expose
    private String cid;

    @SerializedName("nameForUrl")
    @Expose
    private String nameForUrl;

    @SerializedName("imgPath")
    @Expose
    private String imgPath;

    @SerializedName("menuIcon")
    @Expose
    private String menuIcon;

    @SerializedName("externalUrl")
    @Expose
    private String externalUrl;

    @SerializedName("primaryColor")
    @Expose
    private String primaryColor;

    @SerializedName("dataKey")
    @Expose
    private String dataKey;

    /**
     * The flags are Boolean objects, not booleans. A missing key leaves them null, so a caller
     * that unboxes one without a null check throws.
     */
    @SerializedName("isIcon")
    @Expose
    private Boolean isIcon;

    @SerializedName("isCategoryBar")
    @Expose
    private Boolean isCategoryBar;

    @SerializedName("isOpenDefault")
    @Expose
    private Boolean isOpenDefault;

    /**
     * Null when absent; the drawer adapter reads a null list as no children.
     */
    @SerializedName("subLinks")
    @Expose
    private List<LeftMenu> subLinks;

    /**
     * Nested tabs of the same type, null when absent.
     */
    @SerializedName("subTabs")
    @Expose
    private List<LeftMenu> subTabs;

    /**
     * Leaves every field null; the parser fills the ones present in the JSON.
     */
    public LeftMenu() {
    }

    /**
     * A tab of the app's own: a titled list at that link.
     */
    public LeftMenu(String title, String apiUrl) {
        // Only title and apiUrl are set; type, typeCategory, the links and all flags stay null.
        this.title = title;
        this.apiUrl = apiUrl;
    }

    /**
     * The action whose type the typeCategory names; null for none.
     */
    public MenuActionType getMenuActionType() {
        // A linear search over all action types: the first whose type equals typeCategory wins,
        // and an unmatched value gives null.
        for (MenuActionType menuActionType : MenuActionType.values()) {
            if (menuActionType.getType().equals(typeCategory)) {
                return menuActionType;
            }
        }
        return null;
    }

    public String getType() {
        return type;
    }

    public String getTypeCategory() {
        return typeCategory;
    }

    public String getTitle() {
        return title;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getCid() {
        return cid;
    }

    public String getNameForUrl() {
        return nameForUrl;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public String getDataKey() {
        return dataKey;
    }

    public Boolean isIcon() {
        return isIcon;
    }

    public Boolean isCategoryBar() {
        return isCategoryBar;
    }

    public Boolean getIsOpenDefault() {
        return isOpenDefault;
    }

    public List<LeftMenu> getSubLinks() {
        return subLinks;
    }

    public List<LeftMenu> getSubTabs() {
        return subTabs;
    }
}
