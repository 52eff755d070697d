/*
 * Caches the child views of one manor list row so a recycled row can be rebound without further
 * findViewById calls. The adapter stores it as the row's tag and records the bound ApItem and its
 * list position in it.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.freewifi.activity.MyWifiManorActivity;

public class ManorViewHolder {
  public ImageView icon;
  public TextView name;
  public TextView status;
  public Button stopButton;
  public TextView revenueValue;
  public TextView revenueLabel;
  public TextView userCountValue;
  public TextView userCountLabel;
  public ImageView invalidIcon;
  public ApItem item;
  public int position;

  final MyWifiManorActivity activity;

  public ManorViewHolder(MyWifiManorActivity activity) {
    this.activity = activity;
  }
}
