package android.support.v4.a;

import android.content.Context;
import android.os.Process;

public final class r
{
  public static int a(Context context, String permission)
  {
    return a(context, permission, Process.myPid(), Process.myUid(), context.getPackageName());
  }

  public static int a(Context context, String permission, int pid, int uid, String packageName)
  {
    int i = -1;
    if (context.checkPermission(permission, pid, uid) != -1)
    {
      String mappedPermission = android.support.v4.app.AppOpsManagerCompat.permissionToOp(permission);
      if (mappedPermission == null)
        i = 0;
      else
      {
        if (packageName == null)
        {
          String[] packages = context.getPackageManager().getPackagesForUid(uid);
          if ((packages == null) || (packages.length <= 0))
            return i;
          packageName = packages[0];
        }
        if (android.support.v4.app.AppOpsManagerCompat.noteProxyOp(context, mappedPermission, packageName) != 0)
          return -2;
        i = 0;
      }
    }
    return i;
  }
}
