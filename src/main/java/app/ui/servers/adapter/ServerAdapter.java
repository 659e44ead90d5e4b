package app.ui.servers.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.vpn.config.ServerInfo;
import app.vpn.client.core.ui.servers.model.ServerGroup;
import app.vpn.client.core.ui.servers.model.ServerNode;

import com.app.any.vpn.pro.R;
import com.squareup.picasso.Picasso;

import d.d.a.c.a.d_2;

import java.util.List;
import java.util.Locale;

/**
 * Two-level list: type 0 rows are ServerGroup headers, type 1 rows are ServerNode entries.
 */
public class ServerAdapter extends d.d.a.c.a.a_2 {

    public ItemListener listener;

    public ServerAdapter(List<d.d.a.c.a.f.c_2> datas, boolean defaultExpand) {
        super(datas);
        a(0, R.layout.ew);
        a(1, R.layout.ey);
    }

    /**
     * Latency 200 ms or less maps to om, 200 to 400 ms to on, anything above to ol.
     */
    public final int latencyColor(long latency) {
        int color = R.color.ol;
        if (latency <= 200) {
            color = R.color.om;
        } else if (latency <= 400) {
            color = R.color.on;
        }
        return u.getResources().getColor(color);
    }

    /**
     * Collapses an expanded group or expands a collapsed one; any exception is swallowed, so a
     * failed toggle does nothing.
     */
    public void toggleGroup(d_2 helper, ServerGroup item, View view) {
        try {
            int pos = helper.getAdapterPosition();
            // Skips stale holders whose position is -1 or past the item count.
            if (pos != -1 && pos < getItemCount()) {
                if (item.a) {
                    // Converts the adapter position to a data index by removing the header count
                    // g(), then adds it back for notifications.
                    int subPos = pos - g();
                    d.d.a.c.a.f.b_2 expandable = f(subPos);
                    if (expandable != null) {
                        int count = i(subPos);
                        ((d.d.a.c.a.f.a_2) expandable).a = false;
                        int subPos2 = g() + subPos;
                        notifyItemChanged(subPos2);
                        // Removes the group's children from display, starting just after the
                        // header.
                        notifyItemRangeRemoved(subPos2 + 1, count);
                        return;
                    }
                    return;
                }
                d(pos);
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public void a(d_2 helper, Object entity) {
        d.d.a.c.a.f.c_2 multiItem = (d.d.a.c.a.f.c_2) entity;
        int type = multiItem.a();
        if (type == 0) {
            ServerGroup item = (ServerGroup) multiItem;
            ImageView ivIcon = (ImageView) helper.c(R.id.ig);
            Picasso.get().load(ServerInfo.getCountryFlagAssetsPath(item.countryCode))
                    .placeholder(R.drawable.j2)
                    .into(ivIcon, null);
            // Load is shown as a percentage, e.g. 75 becomes "75%".
            helper.a(R.id.ih, String.format(Locale.US, "%d%%", item.load));
            helper.b(R.id.ih, speedColor(item.load));
            helper.b(2131362130, item.selected);
            // A ping of -1 shows no latency text and keeps the previous text color.
            if (item.ping == -1) {
                helper.a(R.id.ie, "");
            } else {
                helper.a(R.id.ie, String.format(Locale.US, "%dms", item.ping));
                helper.b(R.id.ie, latencyColor(item.ping));
            }
            TextView textView = (TextView) helper.c(R.id.id);
            // Shows the child count when the group has children, e.g. "Name(3)".
            if (item.b != null) {
                textView.setText(String.format(Locale.US, "%s(%d)", item.name, item.b.size()));
            } else {
                textView.setText(item.name);
            }
            // The arrow icon follows the expanded flag; bounds must be set for
            // setCompoundDrawables to draw it.
            int expandRes = item.a ? R.drawable.ew : R.drawable.ev;
            Drawable drawable = androidx.core.content.ContextCompat.getDrawable(helper.itemView.getContext(), expandRes);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
            }
            helper.itemView.setOnClickListener(new ServerGroupClickListener(this, helper, item));
            helper.a(2131362130, new ServerGroupToggleListener(this, item));
        } else if (type == 1) {
            ServerNode item2 = (ServerNode) multiItem;
            ImageView ivIcon = (ImageView) helper.c(R.id.ig);
            Picasso.get().load(ServerInfo.getCountryFlagAssetsPath(item2.countryCode))
                    .placeholder(R.drawable.j2)
                    .into(ivIcon, null);
            helper.a(R.id.id, item2.name);
            helper.a(R.id.ih, String.format(Locale.US, "%d%%", item2.load));
            helper.b(R.id.ih, speedColor(item2.load));
            helper.b(2131362130, item2.selected);
            if (item2.ping == -1) {
                helper.a(R.id.ie, "");
            } else {
                helper.a(R.id.ie, String.format(Locale.US, "%dms", item2.ping));
                helper.b(R.id.ie, latencyColor(item2.ping));
            }
            helper.a(2131362130, new ServerNodeClickListener(this, item2));
        }
    }

    public void onGroupClick(ServerGroup serverGroup, View view) {
        ItemListener itemListener = this.listener;
        if (itemListener != null) {
            itemListener.onGroupSelected(serverGroup);
        }
    }

    public void onNodeClick(ServerNode serverNode, View n) {
        ItemListener itemListener = this.listener;
        if (itemListener != null) {
            itemListener.onNodeSelected(serverNode);
        }
    }

    /**
     * Load 50 or less maps to om, 51 to 90 to on, anything above to ol.
     */
    public final int speedColor(int speed) {
        int color = R.color.ol;
        if (speed <= 50) {
            color = R.color.om;
        } else if (speed <= 90) {
            color = R.color.on;
        }
        return u.getResources().getColor(color);
    }

    public interface ItemListener {
        void onGroupSelected(ServerGroup serverGroup);

        void onNodeSelected(ServerNode serverNode);
    }
}
