/* Stand-in for the AdMob native-ads list wrapper, which is not rebuilt here: it shows no ads and hands every call to the wrapped adapter. */
package nativeads;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class NativeAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    private NativeAdAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        this.adapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    public static class Builder {
        private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

        private Builder(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
            this.adapter = adapter;
        }

        /** The unit id and layout name choose the native ads, which this stand-in does not show. */
        @SuppressWarnings("unchecked")
        public static Builder create(String adUnitId, RecyclerView.Adapter<?> adapter, String layout) {
            return new Builder((RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter);
        }

        public Builder setInterval(int interval) {
            return this;
        }

        public NativeAdAdapter build() {
            return new NativeAdAdapter(adapter);
        }
    }
}
