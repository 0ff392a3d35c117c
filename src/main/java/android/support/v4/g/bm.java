package android.support.v4.g;

import android.view.View;
import android.view.ViewGroup;

public class bm
{
  private final ViewGroup a;
  private int b;

  public bm(ViewGroup viewGroup)
  {
    this.a = viewGroup;
  }

  public int a()
  {
    return this.b;
  }

  public void a(View view, View secondView, int value)
  {
    this.b = value;
  }
}
