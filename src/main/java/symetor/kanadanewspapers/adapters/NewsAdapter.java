/*
 * Binds a list of NewsItems to news_card_item cards, one card per item in list order, showing the
 * item's title and an icon looked up when the card is bound. A tap on a card goes to the
 * NewsCallbacks with the item and its current position. The constructor keeps the caller's list by
 * reference, so the caller's changes show here once this adapter is notified.
 */
package symetor.kanadanewspapers.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import symetor.kanadanewspapers.callbacks.NewsCallbacks;
import symetor.kanadanewspapers.model.NewsItems;

import karnataka.kannadanewspapers.R;

/**
 * The newspaper list: each paper's title and its icon, the drawable named by its key.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    /**
     * Row positions are indexes into this list, both for binding and for the item handed back on a
     * tap.
     */
    private ArrayList<NewsItems> mItems;
    private NewsCallbacks mNewsCallbacks;

    public NewsAdapter(ArrayList<NewsItems> items, NewsCallbacks newsCallbacks) {
        this.mItems = items;
        this.mNewsCallbacks = newsCallbacks;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_card_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NewsItems item = mItems.get(position);
        Context context = holder.itemView.getContext();
        holder.title.setText(item.getTitle());
        // The thumbnail must be the name of a drawable in this app's package; for any other string
        // getIdentifier returns 0, which names no resource.
        holder.icon.setImageResource(context.getResources()
                .getIdentifier(item.getThumbnail(), "drawable", context.getPackageName()));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView icon;
        public TextView title;

        public ViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.news_icon);
            title = (TextView) view.findViewById(R.id.news_title);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so a row that has moved since it was bound still
            // reports the item it shows now.
            int pos = getAdapterPosition();
            mNewsCallbacks.onCustomClick(mItems.get(pos), pos);
        }
    }
}
