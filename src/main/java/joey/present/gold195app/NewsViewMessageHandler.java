/*
 * Acts on loader results by their "total" code. 1 shows the category buttons. 2 shows an error
 * dialog only when errorMessage is non-empty. 3 shows the list, and 4 shows the list plus an
 * update toast. Codes are checked separately, so unknown values do nothing.
 */
package joey.present.gold195app;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class NewsViewMessageHandler extends Handler
{
  final NewsView newsView;

  NewsViewMessageHandler(NewsView view)
  {
    newsView = view;
  }

  public final void handleMessage(Message message)
  {
    int total = message.getData().getInt("total");
    if (1 == total)
      NewsView.showCategoryButtons(newsView);
    if ((2 == total) && (!"".equals(newsView.errorMessage)))
      newsView.showMessageDialog("异常", newsView.errorMessage);
    if (3 == total)
      newsView.showNewsList();
    if (4 == total)
    {
      newsView.showNewsList();
      Toast.makeText(newsView.getApplicationContext(), "数据已更新!", 2000).show();
    }
  }
}
