/*
 * Builds a sideways scrolling row of tabs from a list of sub tabs, marks the selected one, and
 * reports taps by position. Each setTabs call rebuilds the row from scratch.
 */
package brivotor.general.apps.ui.widget.CategoryTabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import brivotor.general.apps.R;
import brivotor.general.apps.ui.model.apimodel.ConfigBase.LeftMenu;

/**
 * A sideways row of tabs, one per sub tab; the selected one is marked.
 */
public class CategoryTabs extends HorizontalScrollView {
    private final LinearLayout row;

    public CategoryTabs(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setTabs(List<LeftMenu> tabs, int selected, OnTabSelected onTabSelected) {
        // Clearing first means a second call replaces the tabs instead of appending to them. A
        // selected index outside 0 to size-1, such as -1, marks no tab.
        row.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            View tab = LayoutInflater.from(getContext()).inflate(R.layout.category_item, row, false);
            ((TextView) tab.findViewById(R.id.tv_categoryTabsTitle)).setText(tabs.get(i).getTitle());
            tab.setSelected(i == selected);
            tab.setBackgroundResource(i == selected ? R.drawable.shape_category_selected : R.drawable.shape_category_unselected);
            // The lambda cannot capture the changing loop variable i, so each tab keeps its own
            // copy of the index.
            int position = i;
            tab.setOnClickListener(view -> onTabSelected.onTabSelected(position));
            row.addView(tab);
        }
    }

    public interface OnTabSelected {
        void onTabSelected(int position);
    }
}
