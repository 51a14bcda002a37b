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

  public final void handleMessage(Message paramMessage)
  {
    int i = paramMessage.getData().getInt("total");
    if (1 == i)
      NewsView.showCategoryButtons(newsView);
    if ((2 == i) && (!"".equals(newsView.errorMessage)))
      newsView.showMessageDialog("异常", newsView.errorMessage);
    if (3 == i)
      newsView.showNewsList();
    if (4 == i)
    {
      newsView.showNewsList();
      Toast.makeText(newsView.getApplicationContext(), "数据已更新!", 2000).show();
    }
  }
}
