/*
 * A mutable holder that callers fill through setters before handing it over to open a screen.
 * Nothing is checked or required. Unset strings default to "" or null, booleans to false and pos
 * to 0.
 */
package brivotor.general.apps.ui.model.generic.other;

import android.content.Context;

import java.util.List;

import brivotor.general.apps.ui.model.apimodel.ConfigBase.LeftMenu;

/**
 * What GlobalIntent.openCoreNewActivity needs to open a category screen; each value becomes an
 * extra of the same name.
 */
public class IntentParam {
    /**
     * This holds the context by reference for as long as this object lives.
     */
    private Context context;
    /**
     * These strings default to "" so an unset value is passed as an empty string rather than null.
     */
    private String activityType = "";
    private String toolbarTitle = "";
    /**
     * This defaults to 0 when setPos is not called.
     */
    private int pos;
    private boolean categoryBar;
    private boolean icon;
    /**
     * iconUrl and catType have no default and stay null until set.
     */
    private String iconUrl;
    private String categoryID = "";
    private String nameForUrl = "";
    private String catType;
    /**
     * The list is stored by reference, not copied, so later changes to the caller's list show
     * through here. It is null until set.
     */
    private List<LeftMenu> subTabs;
    private String dataKey = "";
    /**
     * This is false unless setStaticPage(true) is called.
     */
    private boolean staticPage;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getToolbarTitle() {
        return toolbarTitle;
    }

    public void setToolbarTitle(String toolbarTitle) {
        this.toolbarTitle = toolbarTitle;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public boolean isCategoryBar() {
        return categoryBar;
    }

    public void setCategoryBar(boolean categoryBar) {
        this.categoryBar = categoryBar;
    }

    public boolean isIcon() {
        return icon;
    }

    public void setIcon(boolean icon) {
        this.icon = icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getNameForUrl() {
        return nameForUrl;
    }

    public void setNameForUrl(String nameForUrl) {
        this.nameForUrl = nameForUrl;
    }

    public String getCatType() {
        return catType;
    }

    public void setCatType(String catType) {
        this.catType = catType;
    }

    public List<LeftMenu> getSubTabs() {
        return subTabs;
    }

    public void setSubTabs(List<LeftMenu> subTabs) {
        this.subTabs = subTabs;
    }

    public String getDataKey() {
        return dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public boolean isStaticPage() {
        return staticPage;
    }

    public void setStaticPage(boolean staticPage) {
        this.staticPage = staticPage;
    }
}
