/*
 * A fixed RewardItem that always reports an amount of 1 and an empty type.
 */
package app.ads.rewarded;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.rewarded.RewardItem;

public class StubRewardItem implements RewardItem {
  @Override
  public int getAmount() {
    return 1;
  }

  @Override
  @NonNull
  public String getType() {
    return "";
  }
}
