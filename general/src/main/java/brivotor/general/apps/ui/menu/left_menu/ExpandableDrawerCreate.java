package brivotor.general.apps.ui.menu.left_menu;

import android.app.Activity;
import android.widget.ExpandableListView;

import java.util.ArrayList;

import brivotor.general.apps.ui.model.apimodel.ConfigBase.LeftMenu;

public class ExpandableDrawerCreate {

    /**
     * The adapter for the drawer's list; showArrows marks the groups that open.
     */
    public static ExpandableDrawerAdapter createLeftMenu(Activity activity, ArrayList<LeftMenu> menu, ExpandableListView listView, boolean showArrows) {
        listView.setGroupIndicator(null);
        return new ExpandableDrawerAdapter(activity, menu, showArrows);
    }
}
