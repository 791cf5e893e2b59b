/*
 * Wraps a RecyclerView row whose main_layout is bound by ButterKnife and exposed to callers.
 */
package tr.welvonor.custom.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import tr.welvonor.ATVApp;
import tr.welvonor.R;

public class GoogleAdsMediumRectangleViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.main_layout)
    public
    RelativeLayout main_layout;


    private Boolean isHomePage = false;

    public GoogleAdsMediumRectangleViewHolder(View itemView,Boolean isHomePage) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.isHomePage = isHomePage;

        // Outside the home page on tablets the row spans the whole staggered grid; the cast
        // requires itemView to already carry StaggeredGridLayoutManager layout params.
        if(!this.isHomePage) {
            if (ATVApp.isTablet())
                ((StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams()).setFullSpan(true);

        }
    }

}
