package brivotor.general.apps.ui.widget.CategoryTabs;

import android.content.Context;

import java.util.List;

import brivotor.general.apps.ui.model.apimodel.ConfigBase.LeftMenu;

/**
 * The tab row of a screen: its kind, the category and the sub tabs (each a category of its own).
 */
public class ParamTabs {
    private CategoryType catType = CategoryType.DEFAULT;
    private Context context;
    private String cid;
    private List<LeftMenu> subTabs;

    public CategoryType getCatType() {
        return catType;
    }

    public void setCatType(CategoryType catType) {
        this.catType = catType;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public List<LeftMenu> getSubTabs() {
        return subTabs;
    }

    public void setSubTabs(List<LeftMenu> subTabs) {
        this.subTabs = subTabs;
    }
}
