/*
 * Shows an expandable server list with two row types, ServerGroup headers (type 0) and ServerNode
 * rows (type 1), each filled with flag, load percent, ping and selected state. A tap on a group
 * row goes through ServerGroupClickListener to toggleGroup, which collapses or expands it; taps on
 * check views go through ServerGroupToggleListener and ServerNodeClickListener to onGroupClick and
 * onNodeClick, which report the selection to listener.
 */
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

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;
import java.util.Locale;

public class ServerAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Receives group and node selections; while it is null, taps on check views are ignored.
     */
    public ItemListener listener;

    /**
     * Registers layout R.layout.ew for type 0 groups and R.layout.ey for type 1 nodes.
     */
    public ServerAdapter(List<MultiItemEntity> datas, boolean defaultExpand) {
        super(datas);
        addItemType(0, R.layout.ew);
        addItemType(1, R.layout.ey);
    }

    /**
     * Maps a ping in milliseconds to a colour: up to 200 gives om, 201 to 400 gives on, anything
     * higher gives ol, so 250 picks on.
     */
    public final int latencyColor(long latency) {
        int color = R.color.ol;
        if (latency <= 200) {
            color = R.color.om;
        } else if (latency <= 400) {
            color = R.color.on;
        }
        return mContext.getResources().getColor(color);
    }

    /**
     * A group whose mExpandable is true is collapsed by hand here; otherwise expand(pos) opens it.
     */
    public void toggleGroup(BaseViewHolder helper, ServerGroup item, View view) {
        try {
            int pos = helper.getAdapterPosition();
            // -1 is RecyclerView.NO_POSITION, seen when the holder is no longer bound to a row.
            if (pos != -1 && pos < getItemCount()) {
                if (item.mExpandable) {
                    // Converts the adapter position to a data index by removing the header count
                    // count, then adds it back for notifications.
                    int subPos = pos - getHeaderLayoutCount();
                    IExpandable expandable = getExpandableItem(subPos);
                    if (expandable != null) {
                        // Removes the group's visible children and returns how many, which sizes
                        // the removal notice below.
                        int count = recursiveCollapse(subPos);
                        ((AbstractExpandableItem) expandable).mExpandable = false;
                        // With one header and the group at adapter position 3, subPos is 2, row 3
                        // is redrawn and its children from position 4 on are removed.
                        int adapterPos = getHeaderLayoutCount() + subPos;
                        notifyItemChanged(adapterPos);
                        notifyItemRangeRemoved(adapterPos + 1, count);
                        return;
                    }
                    return;
                }
                expand(pos);
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public void convert(BaseViewHolder helper, Object entity) {
        MultiItemEntity multiItem = (MultiItemEntity) entity;
        int type = multiItem.getItemType();
        if (type == 0) {
            ServerGroup item = (ServerGroup) multiItem;
            ImageView ivIcon = (ImageView) helper.getView(R.id.ig);
            Picasso.get().load(ServerInfo.getCountryFlagAssetsPath(item.countryCode))
                    .placeholder(R.drawable.j2)
                    .into(ivIcon, null);
            // A load of 75 displays as "75%", coloured by speedColor.
            helper.setText(R.id.ih, String.format(Locale.US, "%d%%", item.load));
            helper.setTextColor(R.id.ih, speedColor(item.load));
            helper.setChecked(R.id.if_, item.selected);
            // A ping of -1 leaves the latency text empty and sets no colour.
            if (item.ping == -1) {
                helper.setText(R.id.ie, "");
            } else {
                helper.setText(R.id.ie, String.format(Locale.US, "%dms", item.ping));
                helper.setTextColor(R.id.ie, latencyColor(item.ping));
            }
            TextView textView = (TextView) helper.getView(R.id.id);
            // Groups with sub-items show the child count, as name(3); otherwise the bare name.
            if (item.mSubItems != null) {
                textView.setText(String.format(Locale.US, "%s(%d)", item.name, item.mSubItems.size()));
            } else {
                textView.setText(item.name);
            }
            // setBounds is needed because setCompoundDrawables, unlike its WithIntrinsicBounds
            // variant, draws the drawable at the bounds it already has.
            int expandRes = item.mExpandable ? R.drawable.ew : R.drawable.ev;
            Drawable drawable = androidx.core.content.ContextCompat.getDrawable(helper.itemView.getContext(), expandRes);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
            }
            // Listeners are created on every bind so each one captures the current holder and
            // item.
            helper.itemView.setOnClickListener(new ServerGroupClickListener(this, helper, item));
            helper.setOnClickListener(R.id.if_, new ServerGroupToggleListener(this, item));
        } else if (type == 1) {
            ServerNode node = (ServerNode) multiItem;
            ImageView ivIcon = (ImageView) helper.getView(R.id.ig);
            Picasso.get().load(ServerInfo.getCountryFlagAssetsPath(node.countryCode))
                    .placeholder(R.drawable.j2)
                    .into(ivIcon, null);
            helper.setText(R.id.id, node.name);
            helper.setText(R.id.ih, String.format(Locale.US, "%d%%", node.load));
            helper.setTextColor(R.id.ih, speedColor(node.load));
            helper.setChecked(R.id.if_, node.selected);
            if (node.ping == -1) {
                helper.setText(R.id.ie, "");
            } else {
                helper.setText(R.id.ie, String.format(Locale.US, "%dms", node.ping));
                helper.setTextColor(R.id.ie, latencyColor(node.ping));
            }
            // Node rows get a listener only on the check view, not on the whole row.
            helper.setOnClickListener(R.id.if_, new ServerNodeClickListener(this, node));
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
     * Maps a load percent with the same colours as latencyColor: up to 50 gives om, 51 to 90 gives
     * on, higher gives ol, so 95 picks ol.
     */
    public final int speedColor(int speed) {
        int color = R.color.ol;
        if (speed <= 50) {
            color = R.color.om;
        } else if (speed <= 90) {
            color = R.color.on;
        }
        return mContext.getResources().getColor(color);
    }

    public interface ItemListener {
        void onGroupSelected(ServerGroup serverGroup);

        void onNodeSelected(ServerNode serverNode);
    }
}
