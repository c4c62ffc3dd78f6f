/*
 * Binds a list of MyContent items to RecyclerView rows. onCreateViewHolder inflates content_item
 * and caches its title and picture views, onBindViewHolder fills them and attaches click handlers,
 * and getItemCount reads the list's current size. Picture URLs are signed before Picasso loads
 * them. Both kinds of click go to the single ItemListener, with the position the row holds when
 * tapped.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import info.restaurant.fastfood.burguer.mods.R;
import info.restaurant.fastfood.burguer.mods.datamodel.MyContent;

import java.util.List;

import signing.UrlSigner;

/**
 * One row per content item, with its title and picture. Clicks are reported with the row's
 * position.
 */
public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ViewHolder> {

    public interface ItemListener {
        void onItemClick(int position, View v);

        void onItemLongClick(int position, View v);
    }

    /**
     * Kept as given, not copied, so changes to the caller's list appear in getItemCount and
     * binding, and the adapter has to be notified of them.
     */
    private final List<MyContent> items;
    private final Context context;
    /**
     * The row handlers call this without a null check, so it has to be set before rows can be
     * clicked.
     */
    private ItemListener itemListener;

    public ContentAdapter(List<MyContent> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.content_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyContent item = items.get(position);
        holder.title.setText(item.getTitle());
        // Pictures are signed like the download screen's.
        Picasso.get().load(new UrlSigner(context.getString(R.string.policy_key)).sign(item.getPicture())).into(holder.picture);
        // The position is read at click time, not captured at bind, so it follows moves made since
        // the row was bound.
        holder.itemView.setOnClickListener(v -> itemListener.onItemClick(holder.getAdapterPosition(), v));
        // Returning true consumes the long press, so no ordinary click follows it.
        holder.itemView.setOnLongClickListener(v -> {
            itemListener.onItemLongClick(holder.getAdapterPosition(), v);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView picture;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.contentTitle);
            picture = itemView.findViewById(R.id.contentPicture);
        }
    }
}
