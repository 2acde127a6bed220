/*
 * Toggles an expandable-list group on click, collapsing it if it is expanded and expanding it
 * otherwise.
 */
package brivaza.androidnin.Menu.Wt_Act;

import android.view.View;
import android.widget.ExpandableListView;

class ActWeightHistoryGroupClickListener implements ExpandableListView.OnGroupClickListener {
   final ActWeightHistory history;

   ActWeightHistoryGroupClickListener(ActWeightHistory history) {
      this.history = history;
   }

   public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
      if(this.history.expandableListView.isGroupExpanded(groupPosition)) {
         this.history.expandableListView.collapseGroup(groupPosition);
      } else {
         this.history.expandableListView.expandGroup(groupPosition);
      }

      // Returning true marks the click as handled, so the list's own default toggle does not run
      // as well.
      return true;
   }
}
