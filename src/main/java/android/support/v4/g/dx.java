package android.support.v4.g;

import android.view.View;

class dx
{
  public static void a(View view, android.support.v4.view.ViewPropertyAnimatorUpdateListener listener)
  {
    view.animate().setUpdateListener(new dy(listener, view));
  }
}
