/*
 * Builds the sheet each time it opens. The border takes the colour held in menuColor, and one row
 * is inflated for each stored drawer entry whose type is set. A tap on a row dismisses the sheet
 * and passes the entry to the host activity's singleMenuActions.
 */
package brivotor.general.apps.ui.menu.bottom_sheet_menu;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;

import brivotor.general.apps.R;
import brivotor.general.apps.ui.activity.core.CoreBaseActivity;
import brivotor.general.apps.ui.enums.ApiListEnums;
import brivotor.general.apps.ui.model.apimodel.ConfigBase.LeftMenu;
import brivotor.general.apps.util.Preferences;

/**
 * The menu that the bottom bar's list button opens: the drawer's entries in a sheet, drawn in the
 * colour of the screen shown (changeMenuColor); an entry acts as it does in the drawer.
 */
public class BottomSheetMenu extends BottomSheetDialogFragment {
    /**
     * Static, so one colour is shared by all sheets; changeMenuColor affects the next sheet built,
     * not one already shown. Color.parseColor throws on a string it cannot parse.
     */
    private static String menuColor = "#d10c06";

    public static BottomSheetMenu newInstance() {
        return new BottomSheetMenu();
    }

    public static void changeMenuColor(String hex) {
        menuColor = hex;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_menu, container, false);
        view.findViewById(R.id.menuBorder).setBackgroundColor(Color.parseColor(menuColor));
        LinearLayout list = view.findViewById(R.id.llContainer);
        // The entries are the drawer's JSON as stored in preferences. If the parse yields null,
        // the sheet keeps only its border.
        ArrayList<LeftMenu> menu = new Gson().fromJson(Preferences.getString(requireContext(), ApiListEnums.LEFT_MENU_JSON.getType()),
                new TypeToken<ArrayList<LeftMenu>>() {
                }.getType());
        if (menu != null) {
            for (LeftMenu entry : menu) {
                // Entries without a type get no row.
                if (entry.getType() == null) {
                    continue;
                }
                View row = inflater.inflate(R.layout.menu_sub_item, list, false);
                ((TextView) row.findViewById(R.id.tv_drawerSubMenu)).setText(entry.getTitle());
                // The host must be a CoreBaseActivity; otherwise the cast fails on tap.
                row.setOnClickListener(v -> {
                    dismiss();
                    ((CoreBaseActivity) requireActivity()).singleMenuActions(entry);
                });
                list.addView(row);
            }
        }
        return view;
    }
}
