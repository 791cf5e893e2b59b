/*
 * Backs an ExpandableListView with the drawer entries: each LeftMenu in the list is a group, and
 * its sub links are that group's children. A null list, whether the whole menu or a group's sub
 * links, is read as empty, so counts and lookups never see null. Rows are recycled through
 * convertView, so each bind sets every part it shows.
 */
package brivotor.general.apps.ui.menu.left_menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import brivotor.general.apps.R;
import brivotor.general.apps.ui.model.apimodel.ConfigBase.LeftMenu;

/**
 * The drawer's entries: a group per LeftMenu, its sub links as children.
 */
public class ExpandableDrawerAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<LeftMenu> menu;
    /**
     * Whether groups that have children show an open or closed arrow.
     */
    private final boolean showArrows;

    public ExpandableDrawerAdapter(Context context, List<LeftMenu> menu, boolean showArrows) {
        this.context = context;
        this.menu = menu != null ? menu : new ArrayList<>();
        this.showArrows = showArrows;
    }

    private List<LeftMenu> subLinks(int groupPosition) {
        // Called for every child count and lookup, so a group without sub links always reports
        // zero children.
        List<LeftMenu> subLinks = menu.get(groupPosition).getSubLinks();
        return subLinks != null ? subLinks : new ArrayList<>();
    }

    @Override
    public int getGroupCount() {
        return menu.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return subLinks(groupPosition).size();
    }

    @Override
    public LeftMenu getGroup(int groupPosition) {
        return menu.get(groupPosition);
    }

    @Override
    public LeftMenu getChild(int groupPosition, int childPosition) {
        return subLinks(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, and a child's id is unique only within its group; hasStableIds
        // reports false accordingly.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.menu_header_item, parent, false);
        ((TextView) view.findViewById(R.id.tv_menuListTitle)).setText(getGroup(groupPosition).getTitle());
        ImageView arrow = view.findViewById(R.id.ivMenuArrow);
        // With showArrows true, a group with 3 sub links shows the arrow, while a group with 0 sub
        // links hides it; with showArrows false, every arrow is hidden. Both visibility and image
        // are set on each bind because a recycled row keeps the last group's state.
        arrow.setVisibility(showArrows && getChildrenCount(groupPosition) > 0 ? View.VISIBLE : View.GONE);
        arrow.setImageResource(isExpanded ? R.drawable.ic_up_arrow_drawer_white : R.drawable.ic_down_arrow_drawer_white);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.menu_sub_item, parent, false);
        ((TextView) view.findViewById(R.id.tv_drawerSubMenu)).setText(getChild(groupPosition, childPosition).getTitle());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
