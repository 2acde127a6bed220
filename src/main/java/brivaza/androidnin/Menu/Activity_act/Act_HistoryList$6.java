package brivaza.androidnin.Menu.Activity_act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class Act_HistoryList$6
  implements AdapterView.OnItemClickListener
{
  final Act_HistoryList historyList;

  Act_HistoryList$6(Act_HistoryList historyList)
  {
    this.historyList = historyList;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Bundle bundle = new Bundle();
    bundle.putString("dataId",(String)this.historyList.dataId.get(position));

    System.out.println(bundle);
    Intent intent = new Intent(this.historyList, Act_R9Frame.class);
    intent.putExtras(bundle);
    this.historyList.jumpStop = true;
    this.historyList.startActivity(intent);
    this.historyList.finish();
  }
}
