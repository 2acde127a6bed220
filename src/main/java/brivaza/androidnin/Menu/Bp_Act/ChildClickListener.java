/*
 * Opens the result details for a tapped child row of the history list unless the history screen is
 * in delete mode.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;

class ChildClickListener implements OnChildClickListener {

    final BPMeasure_History menu;
    
    ChildClickListener(BPMeasure_History menu){
        this.menu = menu;
    }
    
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
        
        if(!menu.showDeletImg){
            //当前未处于删除状态，则进入结果详情界面
            menu.toResult(groupPosition, childPosition);
        }
        
        // Returning true marks the click as handled in both cases, including delete mode where
        // nothing happens.
        return true;
    }

}
