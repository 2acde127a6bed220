/*
 * Toggles a date group of the history list on tap. An expanded group collapses; a collapsed group
 * expands after the screen is asked to collapse the other groups.
 */
package brivaza.androidnin.Menu.Bp_Act;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;

class GroupClickListener implements OnGroupClickListener {

    final BPMeasure_History menu;
    
    GroupClickListener(BPMeasure_History menu){
        this.menu = menu;
    }
    
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
            int groupPosition, long id) {
        
        if(menu.expandableList.isGroupExpanded(groupPosition)){
            menu.expandableList.collapseGroup(groupPosition);
        }
        else{
            menu.collapseOtherGroups(groupPosition);
            menu.expandableList.expandGroup(groupPosition);
        }
        // The screen is redrawn after either branch so the list shows the new expansion state.
        menu.repaint();
        
        /**点击事件已处理，此处返回true**/
        return true;
    }

}
