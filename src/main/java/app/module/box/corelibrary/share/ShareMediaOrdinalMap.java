/*
 * Maps each SHARE_MEDIA constant's ordinal to a branch number: QQ gives 1, QZONE gives 2, and
 * every other constant stays 0.
 */
package app.module.box.corelibrary.share;

import com.umeng.socialize.bean.SHARE_MEDIA;

public final class ShareMediaOrdinalMap {
  // 将 SHARE_MEDIA 的序号映射为 switch 分支编号
  public static final int[] $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA = new int[SHARE_MEDIA.values().length];

  static {
    $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA[SHARE_MEDIA.QQ.ordinal()] = 1;
    $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA[SHARE_MEDIA.QZONE.ordinal()] = 2;
  }
}
